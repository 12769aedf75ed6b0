/*
 * Implements the five home-screen model calls in one pattern. Each wraps a single API observable
 * in an anonymous NetworkCache and passes it to CacheManager.load with two false flags, an empty
 * key, the expected result class, the callback and the presenter. Version, program list and quit
 * recommend go through the CMS wrapper, while welfare promotion and user info go through the user
 * wrapper. The class keeps no state, so the calls are independent of one another.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.ApplicationBean;
import com.lanrivel.qinzi.tv.bean.ProgramListInfoBean;
import com.lanrivel.qinzi.tv.bean.QuitRecommend;
import com.lanrivel.qinzi.tv.bean.WelfarePromotionInfo;
import com.lanrivel.qinzi.tv.mvp.contract.HomePresenterContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 应用首页
 */
public class HomeModel implements HomePresenterContract.Model {

    @Override
    public void getNewVersion(final RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        // Uses the same updateAPK request and ApplicationBean result type as
        // MainModel.getNewVersion.
        CacheManager.getInstance().load(false, false,
                "", ApplicationBean.class, new NetworkCache<ApplicationBean>() {
                    @Override
                    public Observable<ApplicationBean> get(String key, Class<ApplicationBean> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().updateAPK(body);
                    }
                }, callback, presenter);
    }

    @Override
    public void getProgramList(final RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        // The cacheKey that the presenter's loadProgramList receives does not reach this method;
        // CacheManager gets an empty key here, as for every call in this class.
        CacheManager.getInstance().load(false, false,
                "", ProgramListInfoBean.class, new NetworkCache<ProgramListInfoBean>() {
                    @Override
                    public Observable<ProgramListInfoBean> get(String key, Class<ProgramListInfoBean> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().getProgramList(body);
                    }
                }, callback, presenter);
    }

    @Override
    public void getQuitRecommend(final RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", QuitRecommend.class, new NetworkCache<QuitRecommend>() {
                    @Override
                    public Observable<QuitRecommend> get(String key, Class<QuitRecommend> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().quitRecommend(body);
                    }
                }, callback, presenter);
    }

    @Override
    public void getWelfarePromotionInfo(final RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        // Unlike the three calls above, this one goes through getUserApiWrapper, with
        // WelfarePromotionInfo as the result type.
        CacheManager.getInstance().load(false, false,
                "", WelfarePromotionInfo.class, new NetworkCache<WelfarePromotionInfo>() {
                    @Override
                    public Observable<WelfarePromotionInfo> get(String key, Class<WelfarePromotionInfo> type) {
                        return ApiWrapperUtil.getUserApiWrapper().getWelfarePromotionInfo(body);
                    }
                }, callback, presenter);
    }

    @Override
    public void queryUserInfo(final RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        // Parsed as ReSultState from the m_base module, while the view callback onUserInfoReceived
        // takes a User, so turning one into the other happens outside this class.
        CacheManager.getInstance().load(false, false,
                "", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String key, Class<ReSultState> type) {
                        return ApiWrapperUtil.getUserApiWrapper().queryUserInfoByPhone(body);
                    }
                }, callback, presenter);
    }
}
