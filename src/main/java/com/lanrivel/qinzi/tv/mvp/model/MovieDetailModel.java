/*
 * Gathers the movie detail screen's server calls: payment codes and status, detail lookup, play
 * counting, favouriting, playback authorisation, recommendations and play times. Payment calls go
 * through the user wrapper and the others through the CMS wrapper. Each loading method captures
 * the request body in an anonymous NetworkCache whose get returns the wrapper's observable. It
 * then hands that object, with a cache name, bean class, callback and presenter, to
 * CacheManager.load, always with both flags false. No state is kept between calls, so the methods
 * can be called in any order.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.bean.AddPlayRecord;
import com.lanrivel.qinzi.tv.bean.MovieDetailsEntity;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.bean.PayCode;
import com.lanrivel.qinzi.tv.bean.PlayTimeBean;
import com.lanrivel.qinzi.tv.bean.ReSultState;
import com.lanrivel.qinzi.tv.bean.VodCheckBean;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.MovieDetailContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 影片详情
 */
public class MovieDetailModel implements MovieDetailContract.VRMovieDetailModel {


    /**
     * Requests a PayCode through the user wrapper. The result type differs from queryPayCode,
     * which checks status and yields ReSultState.
     */
    @Override
    public void getPayCode(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        CacheManager.getInstance().load(false, false, "", PayCode.class, new NetworkCache<PayCode>() {
            @Override
            public Observable<PayCode> get(String cacheName, Class<PayCode> classBean) {
                return Application.getUserApiWrapper().getPayCode(requestBody);
            }
        }, callback, mBasePresenter);
    }

    /**
     * Detail lookups take their cache name from the caller, so the caller decides which name a
     * movie's details are filed under. The inner get's own cacheName parameter shadows the outer
     * one and is not used; only the body is sent.
     */
    @Override
    public void queryVODById(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter, String cacheName) {
        CacheManager.getInstance().load(false, false, cacheName, MovieDetailsEntity.class, new NetworkCache<MovieDetailsEntity>() {

            @Override
            public Observable<MovieDetailsEntity> get(String cacheName, Class<MovieDetailsEntity> classBean) {
                return Application.getCmsApiWrapper().queryMoviesDetailsData(requestBody);
            }
        }, callback, mBasePresenter);
    }


    @Override
    public void addCredits(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
    }

    /**
     * Counts a play by calling addPlayRecord under the fixed name addPlayRecord, without the user
     * id that LiveBroadcastModel appends.
     */
    @Override
    public void addPlayCount(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        CacheManager.getInstance().load(false, false, "addPlayRecord", AddPlayRecord.class, new NetworkCache<AddPlayRecord>() {

            @Override
            public Observable<AddPlayRecord> get(String cacheName, Class<AddPlayRecord> classBean) {
                return Application.getCmsApiWrapper().addPlayRecord(requestBody);
            }
        }, callback, mBasePresenter);
    }

    /**
     * collect and cancelCollect differ only in name (addMovieCollection versus
     * cancelMovieCollection) and endpoint, and both expect ReSultState.
     */
    @Override
    public void collect(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        CacheManager.getInstance().load(false, false, "addMovieCollection", ReSultState.class, new NetworkCache<ReSultState>() {
            @Override
            public Observable<ReSultState> get(String cacheName, Class<ReSultState> classBean) {
                return Application.getCmsApiWrapper().addMovieCollection(requestBody);
            }
        }, callback, mBasePresenter);
    }

    @Override
    public void cancelCollect(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        CacheManager.getInstance().load(false, false, "cancelMovieCollection", ReSultState.class, new NetworkCache<ReSultState>() {
            @Override
            public Observable<ReSultState> get(String cacheName, Class<ReSultState> classBean) {
                return Application.getCmsApiWrapper().cancelMovieCollection(requestBody);
            }
        }, callback, mBasePresenter);
    }

    /**
     * Playback authorisation maps to the CMS vodCheck endpoint, under the name playAuth and typed
     * as VodCheckBean.
     */
    @Override
    public void playAuth(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        CacheManager.getInstance().load(false, false, "playAuth", VodCheckBean.class, new NetworkCache<VodCheckBean>() {

            @Override
            public Observable<VodCheckBean> get(String cacheName, Class<VodCheckBean> classBean) {
                return Application.getCmsApiWrapper().vodCheck(requestBody);
            }
        }, callback, mBasePresenter);
    }

    /**
     * As with queryVODById, the caller supplies the name. Results are MovieListEntity from the
     * same recommendation endpoint that LiveBroadcastModel.queryVideo uses.
     */
    @Override
    public void getRecommendList(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter, String cacheName) {
        CacheManager.getInstance().load(false, false, cacheName, MovieListEntity.class, new NetworkCache<MovieListEntity>() {
            @Override
            public Observable<MovieListEntity> get(String cacheName, Class<MovieListEntity> classBean) {
                return Application.getCmsApiWrapper().queryContentRecommendContentData(requestBody);
            }
        }, callback, mBasePresenter);
    }

    /**
     * Checks payment status via queryPayStatus on the user wrapper, yielding ReSultState rather
     * than a PayCode.
     */
    @Override
    public void queryPayCode(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        CacheManager.getInstance().load(false, false, "", ReSultState.class, new NetworkCache<ReSultState>() {
            @Override
            public Observable<ReSultState> get(String cacheName, Class<ReSultState> classBean) {
                return Application.getUserApiWrapper().queryPayStatus(requestBody);
            }
        }, callback, mBasePresenter);
    }

    /**
     * Play times share the name wu with three HomePageModel calls but are typed as PlayTimeBean.
     */
    @Override
    public void getPlayTimes(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        CacheManager.getInstance().load(false, false, "wu", PlayTimeBean.class, new NetworkCache<PlayTimeBean>() {
            @Override
            public Observable<PlayTimeBean> get(String cacheName, Class<PlayTimeBean> classBean) {
                return Application.getCmsApiWrapper().getPlayTimes(requestBody);
            }
        }, callback, mBasePresenter);
    }
}
