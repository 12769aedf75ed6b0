/*
 * Backs the home page presenter with calls to two API wrappers. Home data, exit recommendations
 * and the version check go through the CMS wrapper, while login, promotions and phone lookup go
 * through the user wrapper. The loading methods follow one pattern: an anonymous NetworkCache
 * captures the request body and returns the wrapper's observable, and CacheManager.load gets it
 * with a cache name, bean class, callback and presenter. queryHomePageData is the only call here
 * that passes true for both flags; the rest pass false for both.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.bean.ActivePromotionEntitty;
import com.lanrivel.qinzi.tv.bean.AppMessage;
import com.lanrivel.qinzi.tv.bean.HomePagerEntity;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.bean.ReSultState;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.HomePageContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Function: 首页的模型
 */
public class HomePageModel implements HomePageContract.HomePageModel {


    /**
     * Results are typed as HomePagerEntity and filed under the fixed name queryHomePageData. That
     * name does not depend on the request body, so different bodies share one name.
     */
    @Override
    public void queryHomePageData(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        CacheManager.getInstance().load(true, true, "queryHomePageData", HomePagerEntity.class, new NetworkCache<HomePagerEntity>() {
            @Override
            public Observable<HomePagerEntity> get(String cacheName, Class<HomePagerEntity> classBean) {
                return Application.getCmsApiWrapper().queryHomePageData(requestBody);
            }
        }, callback, mBasePresenter);
    }

    @Override
    public void queryHomePageWeather(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
    }


    /**
     * login, getNewVersion and queryUserInfoByPhone all pass the same name "wu". login and
     * queryUserInfoByPhone also share ReSultState as the bean type.
     */
    @Override
    public void login(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        CacheManager.getInstance().load(false, false, "wu", ReSultState.class, new NetworkCache<ReSultState>() {
            @Override
            public Observable<ReSultState> get(String cacheName, Class<ReSultState> classBean) {
                return Application.getUserApiWrapper().login(requestBody);
            }
        }, callback, mBasePresenter);
    }

    /**
     * Promotion data comes from the user wrapper, not the CMS one, and is typed as
     * ActivePromotionEntitty.
     */
    @Override
    public void getActivePromotion(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        CacheManager.getInstance().load(false, false, "", ActivePromotionEntitty.class, new NetworkCache<ActivePromotionEntitty>() {

            @Override
            public Observable<ActivePromotionEntitty> get(String cacheName, Class<ActivePromotionEntitty> classBean) {
                return Application.getUserApiWrapper().getActivePromotion(requestBody);
            }
        }, callback, mBasePresenter);
    }


    /**
     * Takes no request body, because the exit recommendation endpoint is called with no arguments
     * and nothing needs to be captured.
     */
    @Override
    public void queryExitRecommendContentData(AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        CacheManager.getInstance().load(false, false, "", MovieListEntity.class, new NetworkCache<MovieListEntity>() {
            @Override
            public Observable<MovieListEntity> get(String cacheName, Class<MovieListEntity> classBean) {
                return Application.getCmsApiWrapper().queryExitRecommendContentData();
            }
        }, callback, mBasePresenter);
    }

    /**
     * The observable behind this version check is the CMS updateAPK call, typed as AppMessage.
     */
    @Override
    public void getNewVersion(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        CacheManager.getInstance().load(false, false, "wu", AppMessage.class, new NetworkCache<AppMessage>() {
            @Override
            public Observable<AppMessage> get(String cacheName, Class<AppMessage> classBean) {
                return Application.getCmsApiWrapper().updateAPK(requestBody);
            }
        }, callback, mBasePresenter);
    }

    /**
     * Looks up a user through the user wrapper. The body is passed through unchanged, so whatever
     * identifies the user must already be inside it.
     */
    @Override
    public void queryUserInfoByPhone(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        CacheManager.getInstance().load(false, false, "wu", ReSultState.class, new NetworkCache<ReSultState>() {
            @Override
            public Observable<ReSultState> get(String cacheName, Class<ReSultState> classBean) {
                return Application.getUserApiWrapper().queryUserInfoByPhone(requestBody);
            }
        }, callback, mBasePresenter);
    }
}
