/*
 * Static helper for the app update flow, with no state. checkUpdate checks the storage permission
 * and, for one fixed channel code, starts the store update. startUpdate passes its arguments
 * straight to UpdateUtils.goToUpdate.
 */
package com.lanrivel.qinzi.tv.util;

import android.Manifest;
import android.app.Activity;

import com.lanrivel.qinzi.tv.bean.AppMsg;
import com.lanrivel.qinzi.tv.common.permission.PermissionsCheckerUtil;
import com.lanrivel.qinzi.tv.constant.MyConfigConstant;
import com.lanrivel.qinzi.tv.dialog.UpdateDialog;
import com.lanrivel.qinzi.tv.utils.UpdateUtils;

/**
 * 应用首页（HomeActivity）的版本更新。新版本信息由首页的 presenter 取得（onVersionReceived），
 * 这里负责存储权限、当贝渠道的商店更新和打开更新页。
 */
public class AppUpdateHelper {

    /**
     * The private constructor keeps this helper from being instantiated.
     */
    private AppUpdateHelper() {
    }

    /**
     * 没有存储权限时用 requestCode 申请；有权限且是当贝渠道时走当贝商店更新
     */
    public static void checkUpdate(int requestCode, Activity activity) {
        boolean isThrough = PermissionsCheckerUtil.chechPermission(requestCode, activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        // If the permission check fails, or the channel code differs, this call does nothing more.
        if (isThrough && "dangbei".equals(MyConfigConstant.CHANNELCODE)) {
            UpdateUtils.dangbeiUpdate(activity);
        }
    }

    /**
     * 打开更新页；非强制更新时先关掉提示框
     */
    public static void startUpdate(boolean forceUpdate, UpdateDialog dialog, AppMsg appMsg, Activity activity) {
        // All four arguments are passed on unchanged.
        UpdateUtils.goToUpdate(forceUpdate, dialog, appMsg, activity);
    }
}
