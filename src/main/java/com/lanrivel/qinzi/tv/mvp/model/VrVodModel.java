/*
 * Feeds the list and panorama screens with three CMS requests: a video list as
 * DetailRecommendBean, panorama city categories as FullViewClassifyEntity and a city's image set
 * as FullViewCityImageEntity. Each passes CacheManager.load a NetworkCache whose get returns the
 * wrapper's Observable for the caller's body, and results reach the callback. The presenter
 * arrives as vrVodPre and is forwarded unchanged.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.DetailRecommendBean;
import com.lanrivel.qinzi.tv.bean.FullViewCityImageEntity;
import com.lanrivel.qinzi.tv.bean.FullViewClassifyEntity;
import com.lanrivel.qinzi.tv.mvp.contract.VrVodContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 影片列表、全景图城市分类与城市图集
 */
public class VrVodModel implements VrVodContract.VrVodModel {

    /**
     * requestBody is final so the anonymous class can capture it, and getVodList supplies the
     * Observable.
     */
    @Override
    public void getVrVodList(String partitionCode, final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter vrVodPre) {
        CacheManager.getInstance().load(false, false,
                "", DetailRecommendBean.class, new NetworkCache<DetailRecommendBean>() {
                    @Override
                    public Observable<DetailRecommendBean> get(String key, Class<DetailRecommendBean> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().getVodList(requestBody);
                    }
                }, callback, vrVodPre);
    }

    /**
     * City categories come from getFullViewPicCityClassifys and decode as FullViewClassifyEntity.
     */
    @Override
    public void getFullViewPicCityClassifys(String city, final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter vrVodPre) {
        CacheManager.getInstance().load(false, false,
                "", FullViewClassifyEntity.class, new NetworkCache<FullViewClassifyEntity>() {
                    @Override
                    public Observable<FullViewClassifyEntity> get(String key, Class<FullViewClassifyEntity> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().getFullViewPicCityClassifys(requestBody);
                    }
                }, callback, vrVodPre);
    }

    /**
     * The image set comes from getFullViewPicCity and decodes as FullViewCityImageEntity.
     */
    @Override
    public void getFullViewPicCity(String type, final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter vrVodPre) {
        CacheManager.getInstance().load(false, false,
                "", FullViewCityImageEntity.class, new NetworkCache<FullViewCityImageEntity>() {
                    // The Class parameter is named clazz rather than type. This way, inside get
                    // the name type still refers to the outer String parameter instead of being
                    // shadowed.
                    @Override
                    public Observable<FullViewCityImageEntity> get(String key, Class<FullViewCityImageEntity> clazz) {
                        return ApiWrapperUtil.getCmsApiWrapper().getFullViewPicCity(requestBody);
                    }
                }, callback, vrVodPre);
    }
}
