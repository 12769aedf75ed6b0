/*
 * Wraps two user-API calls for sign-in: signin posts a check-in and yields a ReSultState, while
 * querySignIn reads sign-in data as a SignInBean. Both hand CacheManager.load a NetworkCache that
 * builds the request Observable and report through the callback. The class keeps no state, so the
 * two may be called in either order.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.SignInBean;
import com.lanrivel.qinzi.tv.mvp.contract.MySignInContract;


import okhttp3.RequestBody;

import rx.Observable;

/**
 * 签到
 */
public class MySignInModel implements MySignInContract.MySignInModel {

    /**
     * The result type is ReSultState; the phone body is final because the anonymous class captures
     * it.
     */
    @Override
    public void signin(final RequestBody phone, AllCallBack.RequestCallback requestCallback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String key, Class<ReSultState> type) {
                        return ApiWrapperUtil.getUserApiWrapper().signin(phone);
                    }
                }, requestCallback, presenter);
    }

    /**
     * Follows the same flow as signin, but sends the body through querySignin and decodes the
     * reply into SignInBean.
     */
    @Override
    public void querySignIn(final RequestBody phone, AllCallBack.RequestCallback requestCallback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", SignInBean.class, new NetworkCache<SignInBean>() {
                    @Override
                    public Observable<SignInBean> get(String key, Class<SignInBean> type) {
                        return ApiWrapperUtil.getUserApiWrapper().querySignin(phone);
                    }
                }, requestCallback, presenter);
    }
}
