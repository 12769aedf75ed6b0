/*
 * Fetches hot-search data as a HotSearchBean by handing CacheManager a NetworkCache whose get
 * method issues the CMS hotSearch request. The outcome reaches the caller only through the
 * supplied callback.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.HotSearchBean;
import com.lanrivel.qinzi.tv.mvp.contract.MainSearchContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 热搜
 */
public class MainSearchModel implements MainSearchContract.MainSearchModel {

    /**
     * hotSerachDto is final so the anonymous NetworkCache can capture it. The callback and
     * presenter are forwarded to load untouched.
     */
    @Override
    public void getHotSearchData(final RequestBody hotSerachDto, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", HotSearchBean.class, new NetworkCache<HotSearchBean>() {
                    @Override
                    public Observable<HotSearchBean> get(String key, Class<HotSearchBean> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().hotSearch(hotSerachDto);
                    }
                }, callback, presenter);
    }
}
