/*
 * Fetches app information without a request body, passing the call through
 * PayRetrofitUtil.schedule, where the other wrappers use unwrap.
 */
package com.lanrivel.qinzi.tv.api;

import com.lanrivel.m_base.api.PayRetrofitUtil;
import com.lanrivel.qinzi.tv.bean.AppMsg;

import rx.Observable;

/**
 * 当贝应用信息接口（openapi/view.php），后台线程请求，主线程回调。
 */
public class DangbeiApiWrapper {

    public Observable<AppMsg> getAppMsgFromDangbei() {
        return PayRetrofitUtil.schedule(PayRetrofitUtil.getApiService().getAppMsgFromDangbei());
    }
}
