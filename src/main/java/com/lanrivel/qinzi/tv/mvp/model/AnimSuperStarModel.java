/*
 * Fetches column info by handing CacheManager.load a NetworkCache whose get returns the CMS
 * wrapper's getSecondSortsList observable for the given body. SortEntity is the result type. The
 * load passes two false flags, an empty key, the callback and the presenter.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.SortEntity;
import com.lanrivel.qinzi.tv.mvp.contract.AnimSuperStarContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 动漫明星栏目信息
 */
public class AnimSuperStarModel implements AnimSuperStarContract.Model {

    @Override
    public void requestData(final RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", SortEntity.class, new NetworkCache<SortEntity>() {
                    @Override
                    public Observable<SortEntity> get(String key, Class<SortEntity> type) {
                        // Ignores key and type and builds the request from the captured body; the
                        // parameter is final so the anonymous class can capture it.
                        return ApiWrapperUtil.getCmsApiWrapper().getSecondSortsList(body);
                    }
                }, callback, presenter);
    }
}
