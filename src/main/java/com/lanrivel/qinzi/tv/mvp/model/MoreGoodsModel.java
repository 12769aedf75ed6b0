/*
 * Queries shop goods from the user API as GoodsInfo. The request is wrapped in a NetworkCache
 * passed to CacheManager.load, so the result is delivered through the request callback.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.GoodsInfo;
import com.lanrivel.qinzi.tv.mvp.contract.MoreGoodsContract;


import okhttp3.RequestBody;

import rx.Observable;

/**
 * 商城商品
 */
public class MoreGoodsModel implements MoreGoodsContract.MoreGoodsModel {

    /**
     * phone_pwd is final because the anonymous NetworkCache reads it inside get.
     */
    @Override
    public void queryGoods(String type, final RequestBody phone_pwd, AllCallBack.RequestCallback requestCallback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", GoodsInfo.class, new NetworkCache<GoodsInfo>() {
                    @Override
                    public Observable<GoodsInfo> get(String key, Class<GoodsInfo> type) {
                        return ApiWrapperUtil.getUserApiWrapper().queryGoods(phone_pwd);
                    }
                }, requestCallback, presenter);
    }
}
