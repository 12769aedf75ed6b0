/*
 * Groups the account calls: sending and checking verification codes, registering, logging in by
 * password or by a scanned code, recovering the password, changing phone or password, and buying
 * credits. Every method has one shape: it hands CacheManager a NetworkCache whose get ignores its
 * arguments and returns a single user-API Observable, with both flags false and the shared "wu"
 * key. Results reach the caller's callback as a ReSultState, except for getLoginTwoCode, which
 * yields a TwoCodeLoginBean. queryLoginTwoCode takes a token string instead of a body.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.TwoCodeLoginBean;
import com.lanrivel.qinzi.tv.mvp.contract.LoginAndRegistContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 登录注册
 */
public class LoginRegistModel implements LoginAndRegistContract.LoginRegistModel {
    /**
     * 获取验证码
     * @param body
     * @param requestCallback
     * @param baseP
     */
    @Override
    public void getCode(RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter baseP) {
        CacheManager.getInstance().load(false, false,
                "wu", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String s, Class<ReSultState> loginInfoClass) {
                        // The get parameters, including the one named loginInfoClass, are not
                        // read; only the captured body reaches the endpoint.
                        return ApiWrapperUtil.getUserApiWrapper().getCode(body);
                    }
                }, requestCallback, baseP);
    }

    /**
     * 注册
     *
     * @param requestBody
     * @param requestCallback
     * @param baseP
     */
    @Override
    public void regist(RequestBody requestBody, AllCallBack.RequestCallback requestCallback, BasePresenter baseP) {
        CacheManager.getInstance().load(false, false,
                "wu", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String s, Class<ReSultState> loginInfoClass) {
                        return ApiWrapperUtil.getUserApiWrapper().regist(requestBody);
                    }
                }, requestCallback, baseP);
    }
    /**
     * 找回密码
     *
     * @param requestBody
     * @param requestCallback
     * @param baseP
     */
    @Override
    public void findPassword(RequestBody requestBody, AllCallBack.RequestCallback requestCallback, BasePresenter baseP) {
        CacheManager.getInstance().load(false, false,
                "wu", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String s, Class<ReSultState> loginInfoClass) {
                        return ApiWrapperUtil.getUserApiWrapper().findPassword(requestBody);
                    }
                }, requestCallback, baseP);
    }
    /**
     * 登录
     * @param requestBody
     * @param requestCallback
     * @param baseP
     */
    @Override
    public void login(RequestBody requestBody, AllCallBack.RequestCallback requestCallback, BasePresenter baseP) {
        // Login uses the same "wu" key as every other call here, so the key does not tell one
        // account's result apart from another's.
        CacheManager.getInstance().load(false, false,
                "wu", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String s, Class<ReSultState> loginInfoClass) {
                        return ApiWrapperUtil.getUserApiWrapper().login(requestBody);
                    }
                }, requestCallback, baseP);
    }

    /**
     * 活动购买
     *
     * @param body
     * @param requestCallback
     * @param baseP
     */
    @Override
    public void addCredits(RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter baseP) {
        // Calls the same addCredits endpoint as BuyVIPModel.addCredits with the same key and
        // flags, so both classes send identical requests for the same body.
        CacheManager.getInstance().load(false, false,
                "wu", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String s, Class<ReSultState> loginInfoClass) {
                        return ApiWrapperUtil.getUserApiWrapper().addCredits(body);
                    }
                }, requestCallback, baseP);
    }

    @Override
    public void getLoginTwoCode(AllCallBack.RequestCallback requestCallback, BasePresenter basePresenter) {
        // The code-login request needs no body; twoCodeLogin is called with no arguments, and the
        // result is parsed as a TwoCodeLoginBean.
        CacheManager.getInstance().load(false, false,
                "wu", TwoCodeLoginBean.class, new NetworkCache<TwoCodeLoginBean>() {
                    @Override
                    public Observable<TwoCodeLoginBean> get(String s, Class<TwoCodeLoginBean> loginInfoClass) {
                        return ApiWrapperUtil.getUserApiWrapper().twoCodeLogin();
                    }
                }, requestCallback, basePresenter);
    }

    @Override
    public void queryLoginTwoCode(String token, AllCallBack.RequestCallback requestCallback, BasePresenter basePresenter) {
        CacheManager.getInstance().load(false, false,
                "wu", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String s, Class<ReSultState> loginInfoClass) {
                        // The token goes straight to queryH5LoginState instead of into a
                        // RequestBody. Each call makes one request and returns a ReSultState.
                        return ApiWrapperUtil.getUserApiWrapper().queryH5LoginState(token);
                    }
                }, requestCallback, basePresenter);
    }

    @Override
    public void checkCode(RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter basePresenter) {
        CacheManager.getInstance().load(false, false,
                "wu", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String s, Class<ReSultState> loginInfoClass) {
                        // checkCode maps to the testCode endpoint; the caller's body is sent
                        // unchanged.
                        return ApiWrapperUtil.getUserApiWrapper().testCode(body);
                    }
                }, requestCallback, basePresenter);
    }

    @Override
    public void updatePhone(RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter basePresenter) {
        CacheManager.getInstance().load(false, false,
                "wu", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String s, Class<ReSultState> loginInfoClass) {
                        // updatePhone and updatePassword below differ only in the endpoint they
                        // call.
                        return ApiWrapperUtil.getUserApiWrapper().updatePhone(body);
                    }
                }, requestCallback, basePresenter);
    }

    @Override
    public void updatePassword(RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter basePresenter) {
        CacheManager.getInstance().load(false, false,
                "wu", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String s, Class<ReSultState> loginInfoClass) {
                        return ApiWrapperUtil.getUserApiWrapper().updatePassword(body);
                    }
                }, requestCallback, basePresenter);
    }
}
