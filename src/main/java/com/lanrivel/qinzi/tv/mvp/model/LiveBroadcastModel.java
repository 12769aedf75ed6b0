/*
 * Serves the live broadcast presenter with two CMS calls: fetching recommended videos and
 * recording a play. Each wraps the captured request body in an anonymous NetworkCache and passes
 * it, with the callback and presenter, to CacheManager.load with both flags false.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.bean.AddPlayRecord;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.LiveBroadcastContract;
import com.lanrivel.qinzi.tv.storage.MyStorage;

import okhttp3.RequestBody;

import rx.Observable;

public class LiveBroadcastModel implements LiveBroadcastContract.LiveBroadcastModel {


    /**
     * Recommended content is filed under the fixed name AnimatorCartoonStarData and typed as
     * MovieListEntity. MovieDetailModel.getRecommendList uses the same endpoint but lets its
     * caller pick the name.
     */
    @Override
    public void queryVideo(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        CacheManager.getInstance().load(false, false, "AnimatorCartoonStarData", MovieListEntity.class, new NetworkCache<MovieListEntity>() {
            @Override
            public Observable<MovieListEntity> get(String cacheName, Class<MovieListEntity> classBean) {
                return Application.getCmsApiWrapper().queryContentRecommendContentData(requestBody);
            }
        }, callback, mBasePresenter);
    }

    /**
     * The name is addPlayRecord plus the user id, so MyStorage.user must be set first.
     * MovieDetailModel.addPlayCount hits the same endpoint under the bare name addPlayRecord.
     */
    @Override
    public void addPlayRecord(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        CacheManager.getInstance().load(false, false, "addPlayRecord" + MyStorage.user.getId(), AddPlayRecord.class, new NetworkCache<AddPlayRecord>() {
            @Override
            public Observable<AddPlayRecord> get(String cacheName, Class<AddPlayRecord> classBean) {
                return Application.getCmsApiWrapper().addPlayRecord(requestBody);
            }
        }, callback, mBasePresenter);
    }
}
