/*
 * Resolves a playable address as a RealUrlBean and checks paid access as a VodCheckPayBean, both
 * through the CMS API. Each method hands CacheManager.load a NetworkCache whose get issues the
 * request with the caller's body, and results arrive via the callback. The two calls share no
 * state, so callers decide their order.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.RealUrlBean;
import com.lanrivel.qinzi.tv.bean.VodCheckPayBean;
import com.lanrivel.qinzi.tv.mvp.contract.RealUrlContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 播放地址（带签名）和付费鉴权
 */
public class RealUrlModel implements RealUrlContract.RealUrlModel {

    /**
     * Implements the contract method; the body is final so the anonymous NetworkCache can capture
     * it.
     */
    @Override
    public void getRealUrl(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", RealUrlBean.class, new NetworkCache<RealUrlBean>() {
                    @Override
                    public Observable<RealUrlBean> get(String key, Class<RealUrlBean> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().getRealUrl(requestBody);
                    }
                }, callback, presenter);
    }

    /**
     * 付费鉴权（api/app/play/authentication）
     */
    public void checkPay(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        // Without @Override, this method is callable through the contract type only if the
        // contract declares it. VRMovieDetailModel.checkPay makes the same getCheckPay request.
        CacheManager.getInstance().load(false, false,
                "", VodCheckPayBean.class, new NetworkCache<VodCheckPayBean>() {
                    @Override
                    public Observable<VodCheckPayBean> get(String key, Class<VodCheckPayBean> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().getCheckPay(requestBody);
                    }
                }, callback, presenter);
    }
}
