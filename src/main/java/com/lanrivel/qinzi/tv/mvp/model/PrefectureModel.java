/*
 * Fetches topic-page data from the CMS API as a PrefectureBean. CacheManager.load is passed a
 * NetworkCache that issues getPrefectureData with the caller's body, and the result goes to
 * requestCallback.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.PrefectureBean;
import com.lanrivel.qinzi.tv.mvp.contract.PrefectureContract;


import okhttp3.RequestBody;

import rx.Observable;

/**
 * 专题（导播）页
 */
public class PrefectureModel implements PrefectureContract.PrefectureModel {

    /**
     * requestBody is final so the anonymous class can capture it. The presenter is forwarded to
     * load unchanged.
     */
    @Override
    public void getPrefectureData(final RequestBody requestBody, AllCallBack.RequestCallback requestCallback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", PrefectureBean.class, new NetworkCache<PrefectureBean>() {
                    @Override
                    public Observable<PrefectureBean> get(String key, Class<PrefectureBean> type) {
                        // key and type are not read here.
                        return ApiWrapperUtil.getCmsApiWrapper().getPrefectureData(requestBody);
                    }
                }, requestCallback, presenter);
    }
}
