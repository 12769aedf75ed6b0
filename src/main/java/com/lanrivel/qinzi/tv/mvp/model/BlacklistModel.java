/*
 * Lists and removes entries of a user's blacklist. Each method first turns its arguments into an
 * OkHttp RequestBody with RequestBodyUtils. It then hands CacheManager a NetworkCache whose get
 * sends that body through the user API. The list arrives as a BlacklistBean and the delete result
 * as a ReSultState, both through the caller's callback.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.BlacklistBean;
import com.lanrivel.qinzi.tv.mvp.contract.BlacklistContract;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 黑名单
 */
public class BlacklistModel implements BlacklistContract.BlacklistModel {
    /**
     * 获取黑名单
     *
     * @param blacklistKey
     * @param userId
     * @param pageNo
     * @param pageSize
     * @param requestCallback
     * @param baseP
     */
    @Override
    public void getBlacklists(String blacklistKey, String userId, int pageNo, int pageSize, AllCallBack.RequestCallback requestCallback, BasePresenter baseP) {
        // Page values travel as text, so pageNo 2 and pageSize 20 become "2" and "20". The body is
        // built once here and captured by the anonymous NetworkCache below.
        RequestBody body = RequestBodyUtils.getBlacklists(userId, String.valueOf(pageNo), String.valueOf(pageSize));
        // The cache entry is named by the caller's blacklistKey; this method does not build a key
        // itself.
        CacheManager.getInstance().load(false, false,
                blacklistKey, BlacklistBean.class, new NetworkCache<BlacklistBean>() {
                    @Override
                    public Observable<BlacklistBean> get(String key, Class<BlacklistBean> type) {
                        return ApiWrapperUtil.getUserApiWrapper().getBlacklists(body);
                    }
                }, requestCallback, baseP);
    }

    /**
     * 删除黑名单
     *
     * @param userId
     * @param blacksOption
     * @param requestCallback
     * @param baseP
     */
    @Override
    public void delBlacklist(String userId, String blacksOption, AllCallBack.RequestCallback requestCallback, BasePresenter baseP) {
        // blacksOption is handed unchanged to RequestBodyUtils together with the user id.
        RequestBody body = RequestBodyUtils.blacklistRequest(userId, blacksOption);
        // Deletion passes an empty cache key, unlike getBlacklists, which uses the caller's key.
        CacheManager.getInstance().load(false, false,
                "", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String key, Class<ReSultState> type) {
                        return ApiWrapperUtil.getUserApiWrapper().delBlacklist(body);
                    }
                }, requestCallback, baseP);
    }
}
