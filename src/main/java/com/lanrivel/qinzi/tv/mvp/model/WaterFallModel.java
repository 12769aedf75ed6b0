/*
 * Fetches the data behind the waterfall screen and its related features: layout, live-play info,
 * exit recommendations, app update info, user lookups, city classifications and welfare
 * promotions. Each request goes through CacheManager.load with an anonymous NetworkCache whose get
 * calls either the CMS or the user API wrapper. The methods differ only in the key, the result
 * class and the wrapper call, and every call passes the same two false flags. Results and errors
 * reach the presenter through the RequestCallback passed in, with the presenter itself handed
 * along as the last argument.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.bean.AppMessage;
import com.lanrivel.qinzi.tv.bean.ClassifysEntity;
import com.lanrivel.qinzi.tv.bean.DrawWelfare;
import com.lanrivel.qinzi.tv.bean.ExitRecommend;
import com.lanrivel.qinzi.tv.bean.LivePlayBean;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.bean.ReSultState;
import com.lanrivel.qinzi.tv.bean.WaterFallBean;
import com.lanrivel.qinzi.tv.bean.WelfarePromotionInfo;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.WaterFallContract;

import okhttp3.RequestBody;

import rx.Observable;

public class WaterFallModel implements WaterFallContract.WaterFallModel {
    @Override
    public void getWaterFallData(String activityKey, RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        // activityKey comes from the caller, so each screen supplies its own key to CacheManager
        // instead of a fixed one. The only other caller-chosen key in this class is the cacheName
        // of the last method.
        CacheManager.getInstance().load(false, false, activityKey, WaterFallBean.class, new NetworkCache<WaterFallBean>() {
            @Override
            public Observable<WaterFallBean> get(String cacheKey, Class<WaterFallBean> cacheName) {
                return Application.getCmsApiWrapper().getWaterFallData(requestBody);
            }
        }, callback, presenter);
    }

    @Override
    public void getLivePlayInfo(RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        // Unlike the overload at the end of the class, this version takes no cache name. It calls
        // getLivePlayInfo and yields LivePlayBean.
        CacheManager.getInstance().load(false, false, "", LivePlayBean.class, new NetworkCache<LivePlayBean>() {
            @Override
            public Observable<LivePlayBean> get(String cacheKey, Class<LivePlayBean> cacheName) {
                return Application.getCmsApiWrapper().getLivePlayInfo(requestBody);
            }
        }, callback, presenter);
    }

    @Override
    public void queryExitRecommendData(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false, "", ExitRecommend.class, new NetworkCache<ExitRecommend>() {
            @Override
            public Observable<ExitRecommend> get(String cacheKey, Class<ExitRecommend> cacheName) {
                return Application.getCmsApiWrapper().queryExitRecommendData(body);
            }
        }, callback, presenter);
    }

    @Override
    public void queryExitRecommendContentData(AllCallBack.RequestCallback callback, BasePresenter presenter) {
        // This is the only request in the class without a body. get calls
        // queryExitRecommendContentData with no arguments, and the result is read as
        // MovieListEntity.
        CacheManager.getInstance().load(false, false, "", MovieListEntity.class, new NetworkCache<MovieListEntity>() {
            @Override
            public Observable<MovieListEntity> get(String cacheKey, Class<MovieListEntity> cacheName) {
                return Application.getCmsApiWrapper().queryExitRecommendContentData();
            }
        }, callback, presenter);
    }

    @Override
    public void getNewVersion(RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false, "wu", AppMessage.class, new NetworkCache<AppMessage>() {
            @Override
            public Observable<AppMessage> get(String cacheKey, Class<AppMessage> cacheName) {
                // The method and wrapper names differ: getNewVersion is served by updateAPK, and
                // its result arrives as AppMessage.
                return Application.getCmsApiWrapper().updateAPK(requestBody);
            }
        }, callback, presenter);
    }

    @Override
    public void queryUserInfoByUserId(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false, "wu", ReSultState.class, new NetworkCache<ReSultState>() {
            @Override
            public Observable<ReSultState> get(String cacheKey, Class<ReSultState> cacheName) {
                // Both user lookups go through the user API wrapper rather than the CMS one, and
                // both share the result type ReSultState. The result class alone therefore does
                // not show which lookup produced it.
                return Application.getUserApiWrapper().queryUserInfoByUserId(body);
            }
        }, callback, presenter);
    }

    @Override
    public void queryUserInfoByPhone(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false, "wu", ReSultState.class, new NetworkCache<ReSultState>() {
            @Override
            public Observable<ReSultState> get(String cacheKey, Class<ReSultState> cacheName) {
                return Application.getUserApiWrapper().queryUserInfoByPhone(body);
            }
        }, callback, presenter);
    }

    @Override
    public void getCity(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        // getCity is the only method with its own fixed key, "getcity". It is served by the
        // wrapper's getClassifys call and yields ClassifysEntity.
        CacheManager.getInstance().load(false, false, "getcity", ClassifysEntity.class, new NetworkCache<ClassifysEntity>() {
            @Override
            public Observable<ClassifysEntity> get(String cacheKey, Class<ClassifysEntity> cacheName) {
                return Application.getCmsApiWrapper().getClassifys(body);
            }
        }, callback, presenter);
    }

    @Override
    public void getWelfarePromotionInfo(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false, "wu", WelfarePromotionInfo.class, new NetworkCache<WelfarePromotionInfo>() {
            @Override
            public Observable<WelfarePromotionInfo> get(String cacheKey, Class<WelfarePromotionInfo> cacheName) {
                // The two welfare requests use the user API wrapper with the fixed key "wu". They
                // return WelfarePromotionInfo and DrawWelfare respectively.
                return Application.getUserApiWrapper().getWelfarePromotionInfo(body);
            }
        }, callback, presenter);
    }

    @Override
    public void getDrawWelfare(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false, "wu", DrawWelfare.class, new NetworkCache<DrawWelfare>() {
            @Override
            public Observable<DrawWelfare> get(String cacheKey, Class<DrawWelfare> cacheName) {
                return Application.getUserApiWrapper().getDrawWelfare(body);
            }
        }, callback, presenter);
    }

    @Override
    public void getLivePlayInfo(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter, String cacheName) {
        // This four-argument overload shares the name getLivePlayInfo with the method above, but
        // it calls findByChildColumnId, yields MovieListEntity and is keyed by the caller's
        // cacheName. Java picks the overload by argument count, so a call without cacheName
        // reaches the other method.
        CacheManager.getInstance().load(false, false, cacheName, MovieListEntity.class, new NetworkCache<MovieListEntity>() {
            @Override
            public Observable<MovieListEntity> get(String cacheKey, Class<MovieListEntity> cacheName) {
                return Application.getCmsApiWrapper().findByChildColumnId(body);
            }
        }, callback, presenter);
    }
}
