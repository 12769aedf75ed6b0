package com.lanrivel.m_pay.utils;

import android.app.Activity;
import android.content.Intent;

import com.lanrivel.m_base.user.UserCache;
import com.lanrivel.m_pay.ui.XiaoMiPayActivity;
import com.lanrivel.qinzi.tv.storage.MyStorage;

/**
 * 支付入口
 */
public class PayUtil {

    /**
     * 打开支付页面，支付结果通过 onActivityResult 返回：1 成功，2 失败，-2 取消，-1 参数缺失
     *
     * @param activity    发起支付的页面
     * @param intent      带有 "pay_bundle_name" 参数的 Intent
     * @param requestCode 请求码
     */
    public static void pay(Activity activity, Intent intent, int requestCode) {
        // 支付模块按 UserCache 下单：交给它当前登录的用户
        UserCache.userInfo = MyStorage.user;
        intent.setClass(activity, XiaoMiPayActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
