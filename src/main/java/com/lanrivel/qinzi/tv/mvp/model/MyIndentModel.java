/*
 * Queries the user's orders from the user API as an OrderBean. CacheManager.load is given a
 * NetworkCache that creates the request Observable and a callback that receives the result.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.OrderBean;
import com.lanrivel.qinzi.tv.mvp.contract.MyIndentContract;


import okhttp3.RequestBody;

import rx.Observable;

/**
 * 我的订单
 */
public class MyIndentModel implements MyIndentContract.MyIndentModel {

    /**
     * The phone body is final so the anonymous NetworkCache can capture it. The order result goes
     * to requestCallback rather than being returned.
     */
    @Override
    public void queryIndent(boolean error, String from, final RequestBody phone, AllCallBack.RequestCallback requestCallback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", OrderBean.class, new NetworkCache<OrderBean>() {
                    @Override
                    public Observable<OrderBean> get(String key, Class<OrderBean> type) {
                        return ApiWrapperUtil.getUserApiWrapper().queryOrder(phone);
                    }
                }, requestCallback, presenter);
    }
}
