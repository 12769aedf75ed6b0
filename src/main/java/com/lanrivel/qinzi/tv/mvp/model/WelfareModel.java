/*
 * Requests a welfare draw: receiveWelfare wraps getDrawWelfare from the user API wrapper in a
 * NetworkCache and hands it to CacheManager.load with both flags false, an empty key and
 * DrawWelfare as the result type, so the outcome reaches the given callback.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.DrawWelfare;
import com.lanrivel.qinzi.tv.mvp.contract.WelfareContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 领取福利
 */
public class WelfareModel implements WelfareContract.Model {

    @Override
    public void receiveWelfare(final RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        // body must be final for the anonymous NetworkCache to capture it; get ignores its key and
        // type arguments.
        CacheManager.getInstance().load(false, false,
                "", DrawWelfare.class, new NetworkCache<DrawWelfare>() {
                    @Override
                    public Observable<DrawWelfare> get(String key, Class<DrawWelfare> type) {
                        return ApiWrapperUtil.getUserApiWrapper().getDrawWelfare(body);
                    }
                }, callback, presenter);
    }
}
