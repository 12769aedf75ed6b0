/*
 * Requests a video list for a child column as a MovieListEntity through the CMS
 * findByChildColumnId call. CacheManager.load is handed a NetworkCache that supplies the
 * Observable, and the callback receives the result.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.mvp.contract.VideoListContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 超级明星列表
 */
public class VideoListModel implements VideoListContract.Model {

    /**
     * body is final so the anonymous NetworkCache can capture it. The presenter is forwarded to
     * load untouched.
     */
    @Override
    public void requestVideoList(final RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", MovieListEntity.class, new NetworkCache<MovieListEntity>() {
                    @Override
                    public Observable<MovieListEntity> get(String key, Class<MovieListEntity> type) {
                        // key and type are not read; only the captured body shapes the request.
                        return ApiWrapperUtil.getCmsApiWrapper().findByChildColumnId(body);
                    }
                }, callback, presenter);
    }
}
