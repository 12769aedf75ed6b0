/*
 * Handles the logistics side of an order: changing its status and asking for shipment. Both
 * methods send the caller's body through the user API via a NetworkCache given to CacheManager
 * with both flags false and the "wu" key. Each reports a ReSultState to the callback.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.mvp.contract.LogisticsContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 订单物流
 */
public class LogisticsModel implements LogisticsContract.LogisticsModel{
    /**
     * 修改订单状态
     * @param body
     * @param requestCallback
     * @param baseP
     */
    @Override
    public void updateState(RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter baseP) {
        CacheManager.getInstance().load(false, false,
                "wu", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String key, Class<ReSultState> type) {
                        // updateState maps to the updateOrder endpoint, so the new status and the
                        // order to change must already be in the body.
                        return ApiWrapperUtil.getUserApiWrapper().updateOrder(body);
                    }
                }, requestCallback, baseP);
    }

    @Override
    public void alertSendGoods(RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter basePresenter) {
        CacheManager.getInstance().load(false, false,
                "wu", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String key, Class<ReSultState> type) {
                        // The shipping reminder uses a separate endpoint from updateOrder, and the
                        // body is sent unchanged.
                        return ApiWrapperUtil.getUserApiWrapper().alertSendGoods(body);
                    }
                }, requestCallback, basePresenter);
    }
}
