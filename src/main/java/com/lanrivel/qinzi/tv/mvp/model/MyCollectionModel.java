/*
 * Loads the user's collection list as a DetailRecommendBean from the CMS API. CacheManager.load
 * receives a NetworkCache whose get returns the request Observable, and the result reaches
 * requestCallback.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.DetailRecommendBean;
import com.lanrivel.qinzi.tv.mvp.contract.MyCollectionContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 我的收藏
 */
public class MyCollectionModel implements MyCollectionContract.MyCollectionModel {

    /**
     * The body is final so the anonymous class can capture it. The presenter is forwarded to load
     * alongside the callback.
     */
    @Override
    public void getCollection(final RequestBody phone_pwd, AllCallBack.RequestCallback requestCallback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", DetailRecommendBean.class, new NetworkCache<DetailRecommendBean>() {
                    @Override
                    public Observable<DetailRecommendBean> get(String key, Class<DetailRecommendBean> type) {
                        // key and type are not consulted; the Observable depends only on the
                        // captured body.
                        return ApiWrapperUtil.getCmsApiWrapper().getCollection(phone_pwd);
                    }
                }, requestCallback, presenter);
    }
}
