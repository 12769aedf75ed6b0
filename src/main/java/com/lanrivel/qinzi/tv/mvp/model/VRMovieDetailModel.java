/*
 * Backs the video detail screen with twelve independent requests, each wrapped the same way.
 * CacheManager.load receives a bean class and a NetworkCache whose get returns an Observable built
 * from the caller's RequestBody, and the outcome reaches the callback. Reads of recommendations,
 * video details, checks and play times decode into their own beans. Writes to play count,
 * favourites, credits and the blacklist answer with ReSultState. The credits and blacklist calls
 * use the user wrapper and all others use the CMS wrapper; no state is shared between methods.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.AddPlayRecord;
import com.lanrivel.qinzi.tv.bean.DetailRecommendBean;
import com.lanrivel.qinzi.tv.bean.PlayTimeBean;
import com.lanrivel.qinzi.tv.bean.VODBean;
import com.lanrivel.qinzi.tv.bean.VodCheckBean;
import com.lanrivel.qinzi.tv.bean.VodCheckPayBean;
import com.lanrivel.qinzi.tv.mvp.contract.VRMovieDetailContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 影片详情：详情、推荐、鉴权、收藏、黑名单、积分、播放次数与播放记录
 */
public class VRMovieDetailModel implements VRMovieDetailContract.VRMovieDetailModel {

    /**
     * Recommendations come back as DetailRecommendBean, the same bean type that SearchModel and
     * MyCollectionModel use.
     */
    @Override
    public void getRecommendList(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        // Every load call in this class passes false, false and an empty key, so the calls differ
        // only in bean class and in the request issued inside get.
        CacheManager.getInstance().load(false, false,
                "", DetailRecommendBean.class, new NetworkCache<DetailRecommendBean>() {
                    @Override
                    public Observable<DetailRecommendBean> get(String key, Class<DetailRecommendBean> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().getRecommendList(requestBody);
                    }
                }, callback, presenter);
    }

    /**
     * Looks up one video through queryVODById and decodes it as VODBean. The body is final so get
     * can capture it.
     */
    @Override
    public void queryVODById(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", VODBean.class, new NetworkCache<VODBean>() {
                    @Override
                    public Observable<VODBean> get(String key, Class<VODBean> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().queryVODById(requestBody);
                    }
                }, callback, presenter);
    }

    /**
     * vodCheck yields VodCheckBean, a different bean from the VodCheckPayBean that checkPay
     * returns, so callers cannot treat the two results alike.
     */
    @Override
    public void vodCheck(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", VodCheckBean.class, new NetworkCache<VodCheckBean>() {
                    @Override
                    public Observable<VodCheckBean> get(String key, Class<VodCheckBean> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().vodCheck(requestBody);
                    }
                }, callback, presenter);
    }

    /**
     * This play-count write goes through the CMS wrapper and is answered with ReSultState.
     */
    @Override
    public void addPlayCount(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String key, Class<ReSultState> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().addPlayCount(requestBody);
                    }
                }, callback, presenter);
    }

    /**
     * delCollect and addCollect differ only in the wrapper method called; both return ReSultState.
     */
    @Override
    public void delCollect(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String key, Class<ReSultState> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().delCollect(requestBody);
                    }
                }, callback, presenter);
    }

    /**
     * Adds a favourite; it is the counterpart of delCollect above.
     */
    @Override
    public void addCollect(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String key, Class<ReSultState> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().addCollect(requestBody);
                    }
                }, callback, presenter);
    }

    /**
     * This is one of three methods here routed to the user wrapper rather than the CMS wrapper.
     */
    @Override
    public void addCredits(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String key, Class<ReSultState> type) {
                        return ApiWrapperUtil.getUserApiWrapper().addCredits(requestBody);
                    }
                }, callback, presenter);
    }

    /**
     * The contract method is addBlackList, while the wrapper method it calls is addBlacklist; the
     * reply decodes as ReSultState.
     */
    @Override
    public void addBlackList(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String key, Class<ReSultState> type) {
                        return ApiWrapperUtil.getUserApiWrapper().addBlacklist(requestBody);
                    }
                }, callback, presenter);
    }

    /**
     * Counterpart of addBlackList, sent through delBlacklist on the user wrapper.
     */
    @Override
    public void delBlackList(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String key, Class<ReSultState> type) {
                        return ApiWrapperUtil.getUserApiWrapper().delBlacklist(requestBody);
                    }
                }, callback, presenter);
    }

    /**
     * Reads play counts as a PlayTimeBean from the CMS wrapper.
     */
    @Override
    public void getPlayTimes(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", PlayTimeBean.class, new NetworkCache<PlayTimeBean>() {
                    @Override
                    public Observable<PlayTimeBean> get(String key, Class<PlayTimeBean> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().getPlayTimes(requestBody);
                    }
                }, callback, presenter);
    }

    /**
     * Unlike the other writes, the reply decodes into AddPlayRecord rather than ReSultState.
     */
    @Override
    public void addPlayRecord(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", AddPlayRecord.class, new NetworkCache<AddPlayRecord>() {
                    @Override
                    public Observable<AddPlayRecord> get(String key, Class<AddPlayRecord> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().addPlayRecord(requestBody);
                    }
                }, callback, presenter);
    }

    @Override
    public void checkPay(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", VodCheckPayBean.class, new NetworkCache<VodCheckPayBean>() {
                    @Override
                    public Observable<VodCheckPayBean> get(String key, Class<VodCheckPayBean> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().getCheckPay(requestBody);
                    }
                }, callback, presenter);
    }
}
