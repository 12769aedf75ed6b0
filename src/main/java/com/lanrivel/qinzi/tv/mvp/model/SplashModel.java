/*
 * Supplies the launch screen with three requests: login against the user API returning
 * ReSultState, top-level categories as SortEntity, and the startup advert as ADBean. Each method
 * gives CacheManager.load a NetworkCache whose get returns the wrapper's Observable for the
 * caller's body, so results come back through the callback. No state is kept between calls, so any
 * ordering is set by the caller.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.ADBean;
import com.lanrivel.qinzi.tv.bean.SortEntity;
import com.lanrivel.qinzi.tv.mvp.contract.SplashContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 启动页：自动登录、一级栏目、开机广告
 */
public class SplashModel implements SplashContract.SplashModel {

    /**
     * This is the only method here that uses the user wrapper; the other two go through the CMS
     * wrapper.
     */
    @Override
    public void login(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String key, Class<ReSultState> type) {
                        return ApiWrapperUtil.getUserApiWrapper().login(requestBody);
                    }
                }, callback, presenter);
    }

    /**
     * Category data is fetched with getSecondSortsList and decoded as SortEntity.
     */
    @Override
    public void getFirstSortData(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", SortEntity.class, new NetworkCache<SortEntity>() {
                    @Override
                    public Observable<SortEntity> get(String key, Class<SortEntity> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().getSecondSortsList(requestBody);
                    }
                }, callback, presenter);
    }

    /**
     * Advert data comes from getAdData on the CMS wrapper as an ADBean.
     */
    @Override
    public void getAD(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", ADBean.class, new NetworkCache<ADBean>() {
                    @Override
                    public Observable<ADBean> get(String key, Class<ADBean> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().getAdData(requestBody);
                    }
                }, callback, presenter);
    }
}
