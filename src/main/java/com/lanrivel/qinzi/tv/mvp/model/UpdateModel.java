/*
 * Looks up newer app versions from two sources. One request goes through the wrapper from
 * getDangbeiApiWrapper and is decoded as AppMsg; the other goes through the CMS wrapper and is
 * decoded as ApplicationBean. Both go through CacheManager.load with a NetworkCache supplying the
 * Observable, and the callback receives the result.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.AppMsg;
import com.lanrivel.qinzi.tv.bean.ApplicationBean;
import com.lanrivel.qinzi.tv.mvp.contract.UpdateContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 版本更新：当贝市场或自家后台
 */
public class UpdateModel implements UpdateContract.UpdateModel {

    /**
     * Takes no body: the request Observable is built without caller input, so the anonymous class
     * captures nothing.
     */
    @Override
    public void getNewVersionFromDangbei(AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", AppMsg.class, new NetworkCache<AppMsg>() {
                    @Override
                    public Observable<AppMsg> get(String key, Class<AppMsg> type) {
                        return ApiWrapperUtil.getDangbeiApiWrapper().getAppMsgFromDangbei();
                    }
                }, callback, presenter);
    }

    /**
     * requestBody is final for capture, and updateAPK on the CMS wrapper supplies the Observable.
     */
    @Override
    public void getNewVersionFromCMS(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", ApplicationBean.class, new NetworkCache<ApplicationBean>() {
                    @Override
                    public Observable<ApplicationBean> get(String key, Class<ApplicationBean> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().updateAPK(requestBody);
                    }
                }, callback, presenter);
    }
}
