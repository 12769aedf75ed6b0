/*
 * Supports order confirmation: it looks up goods by code as a GoodsDetail and submits the order,
 * getting back a ReSultState. Both calls go through the user API via a NetworkCache passed to
 * CacheManager with both flags false and the shared "wu" key. The class keeps no state, so the
 * caller decides the order of the two calls.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.GoodsDetail;
import com.lanrivel.qinzi.tv.mvp.contract.IndentConfirmContract;

import okhttp3.RequestBody;

import rx.Observable;

public class IndentConfirmtModel implements IndentConfirmContract.IndentConfirmModel {
    @Override
    public void createOrder(RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter basePresenter) {
        CacheManager.getInstance().load(false, false,
                "wu", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String key, Class<ReSultState> type) {
                        // The order is described entirely by the caller's body; nothing is added
                        // or checked here.
                        return ApiWrapperUtil.getUserApiWrapper().createOrder(body);
                    }
                }, requestCallback, basePresenter);
    }

    @Override
    public void queryGoodsInfoByCode(RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter basePresenter) {
        // Although this returns goods details rather than a status, it uses the same "wu" key as
        // createOrder.
        CacheManager.getInstance().load(false, false,
                "wu", GoodsDetail.class, new NetworkCache<GoodsDetail>() {
                    @Override
                    public Observable<GoodsDetail> get(String key, Class<GoodsDetail> type) {
                        // The endpoint method is named queryGoodInfoByCode, while this model
                        // method is queryGoodsInfoByCode.
                        return ApiWrapperUtil.getUserApiWrapper().queryGoodInfoByCode(body);
                    }
                }, requestCallback, basePresenter);
    }
}
