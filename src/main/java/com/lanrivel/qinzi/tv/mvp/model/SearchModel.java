/*
 * Runs a CMS search and delivers the result as a DetailRecommendBean. CacheManager.load is given a
 * NetworkCache that posts requestBody through search, and the callback and presenter are passed
 * along.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.DetailRecommendBean;
import com.lanrivel.qinzi.tv.mvp.contract.SearchContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 搜索
 */
public class SearchModel implements SearchContract.SearchModel {

    /**
     * requestBody is final so get can capture it. The search result reaches the caller only
     * through callback.
     */
    @Override
    public void getSearchData(boolean isLoadMore, String partitionCode, final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", DetailRecommendBean.class, new NetworkCache<DetailRecommendBean>() {
                    @Override
                    public Observable<DetailRecommendBean> get(String key, Class<DetailRecommendBean> type) {
                        // key and type are not read; the Observable comes from the captured body
                        // alone.
                        return ApiWrapperUtil.getCmsApiWrapper().search(requestBody);
                    }
                }, callback, presenter);
    }
}
