/*
 * Implements MainContract.Model with six calls of the same shape. Each wraps one API observable in
 * an anonymous NetworkCache and passes it to CacheManager.load with two false flags, an empty key,
 * the result class, the callback and the presenter. Column data, hot search, collect and version
 * go through the CMS wrapper, while active promotion and the user lookup go through the user
 * wrapper. No state is shared, so the calls can be made in any order.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.ActivePromotionBean;
import com.lanrivel.qinzi.tv.bean.ApplicationBean;
import com.lanrivel.qinzi.tv.bean.ColumnDataBean;
import com.lanrivel.qinzi.tv.bean.HotSearchBean;
import com.lanrivel.qinzi.tv.mvp.contract.MainContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 首页栏目、热搜、活动、收藏、新版本、用户信息
 */
public class MainModel implements MainContract.Model {

    @Override
    public void getColumnData(boolean isOpen, int menuIndex, final RequestBody columnId, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", ColumnDataBean.class, new NetworkCache<ColumnDataBean>() {
                    @Override
                    public Observable<ColumnDataBean> get(String key, Class<ColumnDataBean> type) {
                        // Key and type passed to get are ignored; each load builds its request
                        // solely from the captured body.
                        return ApiWrapperUtil.getCmsApiWrapper().getColumnData(columnId);
                    }
                }, callback, presenter);
    }

    @Override
    public void getHotSearchData(boolean isOpen, final RequestBody hotSerachDto, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", HotSearchBean.class, new NetworkCache<HotSearchBean>() {
                    @Override
                    public Observable<HotSearchBean> get(String key, Class<HotSearchBean> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().hotSearch(hotSerachDto);
                    }
                }, callback, presenter);
    }

    @Override
    public void getActivePromotion(boolean isOpen, final RequestBody promotionDto, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", ActivePromotionBean.class, new NetworkCache<ActivePromotionBean>() {
                    @Override
                    public Observable<ActivePromotionBean> get(String key, Class<ActivePromotionBean> type) {
                        // Goes through the user wrapper, unlike the column and hot-search calls
                        // above, with ActivePromotionBean as the result type.
                        return ApiWrapperUtil.getUserApiWrapper().getActivePromotionBean(promotionDto);
                    }
                }, callback, presenter);
    }

    @Override
    public void addCollect(final RequestBody movieNatureDto, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        // Adding a collect is answered with ReSultState, the same result type as the user lookup
        // at the end of this class.
        CacheManager.getInstance().load(false, false,
                "", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String key, Class<ReSultState> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().addCollect(movieNatureDto);
                    }
                }, callback, presenter);
    }

    @Override
    public void getNewVersion(final RequestBody appVerDto, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        // Same updateAPK request and ApplicationBean result type as HomeModel.getNewVersion.
        CacheManager.getInstance().load(false, false,
                "", ApplicationBean.class, new NetworkCache<ApplicationBean>() {
                    @Override
                    public Observable<ApplicationBean> get(String key, Class<ApplicationBean> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().updateAPK(appVerDto);
                    }
                }, callback, presenter);
    }

    @Override
    public void queryUserInfoByPhone(final RequestBody phone, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        // Same queryUserInfoByPhone request and ReSultState type as HomeModel.queryUserInfo; the
        // parameter named phone is a RequestBody, not a raw number.
        CacheManager.getInstance().load(false, false,
                "", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String key, Class<ReSultState> type) {
                        return ApiWrapperUtil.getUserApiWrapper().queryUserInfoByPhone(phone);
                    }
                }, callback, presenter);
    }
}
