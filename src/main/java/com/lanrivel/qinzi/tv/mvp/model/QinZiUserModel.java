/*
 * Sends the user-account requests (fetching a code, checking it, and changing the phone number or
 * password) by handing each to CacheManager.load with a NetworkCache whose get issues the matching
 * call on the user API wrapper. All four methods pass the same fixed key "wu", the same two false
 * flags and ReSultState as the result type. The presenter receives every outcome through the
 * RequestCallback it supplies.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.bean.ReSultState;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.QinZiUserContract;

import okhttp3.RequestBody;

import rx.Observable;

public class QinZiUserModel implements QinZiUserContract.QinZiUserModel {
    @Override
    public void getCode(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        // The request body is captured from this method. get ignores the cacheKey and cacheName it
        // is given and issues getCode with that captured body on every call.
        CacheManager.getInstance().load(false, false, "wu", ReSultState.class, new NetworkCache<ReSultState>() {
            @Override
            public Observable<ReSultState> get(String cacheKey, Class<ReSultState> cacheName) {
                return Application.getUserApiWrapper().getCode(body);
            }
        }, callback, presenter);
    }

    @Override
    public void checkCode(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        // The names differ here: checkCode is served by the wrapper's testCode call, not by a call
        // named checkCode.
        CacheManager.getInstance().load(false, false, "wu", ReSultState.class, new NetworkCache<ReSultState>() {
            @Override
            public Observable<ReSultState> get(String cacheKey, Class<ReSultState> cacheName) {
                return Application.getUserApiWrapper().testCode(body);
            }
        }, callback, presenter);
    }

    @Override
    public void updatePhone(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false, "wu", ReSultState.class, new NetworkCache<ReSultState>() {
            @Override
            public Observable<ReSultState> get(String cacheKey, Class<ReSultState> cacheName) {
                return Application.getUserApiWrapper().updatePhone(body);
            }
        }, callback, presenter);
    }

    @Override
    public void updatePassword(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        // This method follows the same pattern as the other three, and only the wrapper call
        // changes. To add another account request, copy one method and swap that call.
        CacheManager.getInstance().load(false, false, "wu", ReSultState.class, new NetworkCache<ReSultState>() {
            @Override
            public Observable<ReSultState> get(String cacheKey, Class<ReSultState> cacheName) {
                return Application.getUserApiWrapper().updatePassword(body);
            }
        }, callback, presenter);
    }
}
