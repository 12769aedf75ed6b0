/*
 * Serves the test-playback screen with two CMS requests: getTestVideos loads videos as a
 * TestVideoBean, and addVideoClarity submits a clarity entry and returns ReSultState. Both wrap
 * the request in a NetworkCache handed to CacheManager.load and report through requestCallback.
 * They share no state.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.TestVideoBean;
import com.lanrivel.qinzi.tv.mvp.contract.TestPlayerContract;


import okhttp3.RequestBody;

import rx.Observable;

/**
 * 4K 测试播放
 */
public class TestPlayerModel implements TestPlayerContract.TestPlayerModel {

    /**
     * requestBody is final so the anonymous class can capture it inside get.
     */
    @Override
    public void getTestVideos(final RequestBody requestBody, AllCallBack.RequestCallback requestCallback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", TestVideoBean.class, new NetworkCache<TestVideoBean>() {
                    @Override
                    public Observable<TestVideoBean> get(String key, Class<TestVideoBean> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().getTestVideo(requestBody);
                    }
                }, requestCallback, presenter);
    }

    /**
     * Posts via addVideioClarity on the CMS wrapper, and the reply is decoded as ReSultState.
     */
    @Override
    public void addVideoClarity(final RequestBody requestBody, AllCallBack.RequestCallback requestCallback, BasePresenter presenter) {
        // It uses the same false, false and empty key as getTestVideos.
        CacheManager.getInstance().load(false, false,
                "", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String key, Class<ReSultState> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().addVideioClarity(requestBody);
                    }
                }, requestCallback, presenter);
    }
}
