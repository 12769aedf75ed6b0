/*
 * Sends a user-info update through the user API and reports the ReSultState reply via the
 * callback. The call is routed through CacheManager.load with a NetworkCache that builds the
 * request Observable.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.mvp.contract.ModifyUserInfoContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 修改用户信息（宝宝性别、生日）
 */
public class ModifyUserInfoModel implements ModifyUserInfoContract.ModifyUserInfoModel {

    /**
     * Returns nothing: the ReSultState arrives through callback, and the presenter is passed on to
     * load together with it.
     */
    @Override
    public void modifyUserInfo(final RequestBody phone_pwd, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String key, Class<ReSultState> type) {
                        // get builds its Observable from the captured body alone, independent of
                        // key and type.
                        return ApiWrapperUtil.getUserApiWrapper().modifyUserInfo(phone_pwd);
                    }
                }, callback, presenter);
    }
}
