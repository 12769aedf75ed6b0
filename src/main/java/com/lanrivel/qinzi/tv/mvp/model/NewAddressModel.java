/*
 * Manages shipping addresses through the user API: getIndentInfo02 reads them as an IndentInfo,
 * while addIndentInfo02 and updateIndentInfo write and return a ReSultState. Every method sends
 * the caller's body unchanged inside a NetworkCache handed to CacheManager.load. The outcome is
 * reported through the request callback rather than returned.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.IndentInfo;
import com.lanrivel.qinzi.tv.mvp.contract.NewAddressContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 收货地址：查询、新增、修改
 */
public class NewAddressModel implements NewAddressContract.NewAddressModel {

    /**
     * This is the read path; useMsgDto is final so get can capture it.
     */
    @Override
    public void getIndentInfo02(final RequestBody useMsgDto, AllCallBack.RequestCallback requestCallback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", IndentInfo.class, new NetworkCache<IndentInfo>() {
                    @Override
                    public Observable<IndentInfo> get(String key, Class<IndentInfo> type) {
                        return ApiWrapperUtil.getUserApiWrapper().getIndentInfo02(useMsgDto);
                    }
                }, requestCallback, presenter);
    }

    /**
     * This is the add path; it decodes the reply as ReSultState, not IndentInfo.
     */
    @Override
    public void addIndentInfo02(final RequestBody useMsgDto, AllCallBack.RequestCallback requestCallback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String key, Class<ReSultState> type) {
                        return ApiWrapperUtil.getUserApiWrapper().addIndentInfo02(useMsgDto);
                    }
                }, requestCallback, presenter);
    }

    /**
     * This is the update path, calling updateIndentInfo on the user wrapper with the same body
     * handling as the add path.
     */
    @Override
    public void updateIndentInfo(final RequestBody useMsgDto, AllCallBack.RequestCallback requestCallback, BasePresenter presenter) {
        // It passes the same false, false and empty key as the other two load calls here.
        CacheManager.getInstance().load(false, false,
                "", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String key, Class<ReSultState> type) {
                        return ApiWrapperUtil.getUserApiWrapper().updateIndentInfo(useMsgDto);
                    }
                }, requestCallback, presenter);
    }
}
