/*
 * Fetches the animated-star column list for a presenter. The request body is captured by an
 * anonymous NetworkCache whose get returns the CMS API observable. CacheManager.load receives that
 * object along with a caller-chosen cache name, MovieListEntity as the bean type, the callback and
 * the presenter.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.AnimatorStarContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Function: 动画明星
 */
public class AnimatorStarModel implements AnimatorStarContract.AnimatorStarModel {

    /**
     * The cache name comes from the caller, so each caller picks the name this load is filed
     * under. body is final so the anonymous NetworkCache can capture it.
     */
    @Override
    public void getAnimatorStarData(final RequestBody body, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter,String cacheName) {
        CacheManager.getInstance().load(false, false, cacheName, MovieListEntity.class, new NetworkCache<MovieListEntity>() {
            @Override
            public Observable<MovieListEntity> get(String cacheName, Class<MovieListEntity> classBean) {
                // get ignores both of its parameters and only forwards the captured body to
                // querySubColumnsCartoonStarData.
                return Application.getCmsApiWrapper().querySubColumnsCartoonStarData(body);
            }
        }, callback, mBasePresenter);
    }

}
