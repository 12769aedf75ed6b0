/*
 * Loads home-page data from the CMS API: a column's waterfall blocks as a WaterFallBean and a
 * child column's items as a MovieListEntity. Both methods take the cache key from the caller and
 * pass both flags false to CacheManager. Each uses a NetworkCache that sends the caller's body.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.bean.WaterFallBean;
import com.lanrivel.qinzi.tv.mvp.contract.MainCommonConstant;

import okhttp3.RequestBody;

import rx.Observable;

public class MainCommonModel implements MainCommonConstant.MainCommonModel{
    @Override
    public void getWaterFallData(String cacheKey, RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter basePresenter) {
        // BookListModel.getWaterFallData calls the same endpoint but passes true as the second
        // flag instead of false.
        CacheManager.getInstance().load(false, false,
                cacheKey, WaterFallBean.class, new NetworkCache<WaterFallBean>() {
                    @Override
                    public Observable<WaterFallBean> get(String key, Class<WaterFallBean> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().getWaterFallData(requestBody);
                    }
                }, callback, basePresenter);
    }

    /**
     * The cache key arrives as the last parameter, cache, not first as in getWaterFallData, so
     * callers must keep that order.
     */
    @Override
    public void getLivePlayInfo(RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter basePresenter,String cache) {
        CacheManager.getInstance().load(false, false,
                cache, MovieListEntity.class, new NetworkCache<MovieListEntity>() {
                    @Override
                    public Observable<MovieListEntity> get(String s, Class<MovieListEntity> loginInfoClass) {
                        // The live-play info is fetched through findByChildColumnId and parsed as
                        // a MovieListEntity.
                        return ApiWrapperUtil.getCmsApiWrapper().findByChildColumnId(body);
                    }
                }, requestCallback, basePresenter);
    }
}
