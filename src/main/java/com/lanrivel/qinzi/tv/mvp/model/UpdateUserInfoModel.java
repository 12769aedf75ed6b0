/*
 * Queries user info through CacheManager. It uses the user API wrapper rather than the CMS one and
 * types the response as ReSultState for UpdateUserInfoPresenter.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.mvp.contract.UpdateUserInfoContract;

import okhttp3.RequestBody;

import rx.Observable;

public class UpdateUserInfoModel implements UpdateUserInfoContract.UpdateUserInfoModel {

    @Override
    public void queryUserInfoByUserId(RequestBody requestBody, AllCallBack.RequestCallback rc, BasePresenter rp) {
        // Both flags are false and the key is a fixed literal, so every call shares that same key
        // whatever body is sent. ReSultState here must match the presenter's instanceof check.
        CacheManager.getInstance().load(false, false, "wu", ReSultState.class, new NetworkCache<ReSultState>() {
            @Override
            public Observable<ReSultState> get(String key, Class<ReSultState> cls) {
                // The body captured from the enclosing call is sent unchanged each time get runs.
                return ApiWrapperUtil.getUserApiWrapper().queryUserInfoByUserId(requestBody);
            }
        }, rc, rp);
    }
}
