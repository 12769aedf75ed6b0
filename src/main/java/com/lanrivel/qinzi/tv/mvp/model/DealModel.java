/*
 * Loads transaction data for the deal screen. It wraps the CMS getDealData call in an anonymous
 * NetworkCache and passes it to CacheManager.load with both flags false and DealEntity as the bean
 * type.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.bean.DealEntity;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.DealContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 交易
 */
public class DealModel implements DealContract.DealModel {
    /**
     * requestBody is final so the anonymous NetworkCache can capture it. get ignores its own
     * cacheName argument and only sends the body.
     */
    @Override
    public void getDealData(final RequestBody requestBody ,AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        CacheManager.getInstance().load(false, false, "", DealEntity.class, new NetworkCache<DealEntity>() {


            @Override
            public Observable<DealEntity> get(String cacheName, Class<DealEntity> classBean) {
                return Application.getCmsApiWrapper().getDealData(requestBody);
            }
        },callback, mBasePresenter);
    }
}
