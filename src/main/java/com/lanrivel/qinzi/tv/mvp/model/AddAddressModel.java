/*
 * Fetches address data as an AddressBean through the shared CacheManager. CacheManager gets the
 * caller's cache key, callback and presenter, and calls the NetworkCache below to reach the user
 * API.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.AddressBean;
import com.lanrivel.qinzi.tv.mvp.contract.AddAddressContract;

import okhttp3.RequestBody;

import rx.Observable;

public class AddAddressModel implements AddAddressContract.AddAddressModel {
    @Override
    public void queryAddressInfo(String cacheKey, RequestBody body, AllCallBack.RequestCallback callback, BasePresenter basePresenter) {
        // The second flag is true here, while most other models in this package pass false; what
        // it changes is decided inside CacheManager.
        CacheManager.getInstance().load(false, true, cacheKey, AddressBean.class, new NetworkCache<AddressBean>() {
            @Override
            public Observable<AddressBean> get(String key, Class<AddressBean> type) {
                // The key and type arguments are not read; the request sends the body captured
                // from queryAddressInfo.
                return ApiWrapperUtil.getUserApiWrapper().queryAddressInfo(body);
            }
        }, callback, basePresenter);
    }
}
