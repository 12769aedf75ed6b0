/*
 * Implements the main waterfall page's model by wrapping one remote call per method in
 * CacheManager.load. Each method builds an anonymous NetworkCache whose get ignores its key and
 * type arguments and returns the Observable from the CMS or user API wrapper, using the request
 * body captured from the method parameter. Every call passes false, false, an empty key, the
 * expected result class, the caller's RequestCallback and the BasePresenter, so results and errors
 * reach the caller only through that callback. No state is kept between calls.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.ApplicationBean;
import com.lanrivel.qinzi.tv.bean.QuitRecommend;
import com.lanrivel.qinzi.tv.mvp.contract.MainWaterFallContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 首页（MainActivity）：收藏、退出推荐、详情页广告、新版本、用户信息
 */
public class WaterFallMainModel implements MainWaterFallContract.WaterFallMainModel {

    /**
     * The result class is ReSultState, so requestCallback receives that type and the caller reads
     * the outcome from it.
     */
    @Override
    public void addCollect(final RequestBody columnId, AllCallBack.RequestCallback requestCallback, BasePresenter presenter) {
        // columnId is final so the anonymous NetworkCache can capture it; the API call is only
        // built when CacheManager calls get.
        CacheManager.getInstance().load(false, false,
                "", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String key, Class<ReSultState> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().addCollect(columnId);
                    }
                }, requestCallback, presenter);
    }

    @Override
    public void getQuitRecommend(final RequestBody detailsAdDto, AllCallBack.RequestCallback requestCallback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", QuitRecommend.class, new NetworkCache<QuitRecommend>() {
                    @Override
                    public Observable<QuitRecommend> get(String key, Class<QuitRecommend> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().quitRecommend(detailsAdDto);
                    }
                }, requestCallback, presenter);
    }

    /**
     * Declares QuitRecommend as the result type and sends detailsAdDto to quitRecommend, the same
     * endpoint getQuitRecommend uses; only the body the caller builds differs.
     */
    @Override
    public void getDetailPageAd(final RequestBody detailsAdDto, AllCallBack.RequestCallback requestCallback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", QuitRecommend.class, new NetworkCache<QuitRecommend>() {
                    @Override
                    public Observable<QuitRecommend> get(String key, Class<QuitRecommend> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().quitRecommend(detailsAdDto);
                    }
                }, requestCallback, presenter);
    }

    /**
     * The version check goes to updateAPK and is parsed as ApplicationBean.
     */
    @Override
    public void getNewVersion(final RequestBody appVerDto, AllCallBack.RequestCallback requestCallback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", ApplicationBean.class, new NetworkCache<ApplicationBean>() {
                    @Override
                    public Observable<ApplicationBean> get(String key, Class<ApplicationBean> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().updateAPK(appVerDto);
                    }
                }, requestCallback, presenter);
    }

    @Override
    public void delCollect(final RequestBody delCollectDto, AllCallBack.RequestCallback requestCallback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String key, Class<ReSultState> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().delCollect(delCollectDto);
                    }
                }, requestCallback, presenter);
    }

    /**
     * The only call here that goes through the user API wrapper rather than the CMS one.
     */
    @Override
    public void queryUserInfoByPhone(final RequestBody phone, AllCallBack.RequestCallback requestCallback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String key, Class<ReSultState> type) {
                        return ApiWrapperUtil.getUserApiWrapper().queryUserInfoByPhone(phone);
                    }
                }, requestCallback, presenter);
    }
}
