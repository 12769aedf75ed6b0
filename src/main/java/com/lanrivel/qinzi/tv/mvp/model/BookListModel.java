/*
 * Loads the waterfall data for a home-page book column from the CMS API as a WaterFallBean. It
 * goes through CacheManager with the caller's cache key and a NetworkCache that sends the caller's
 * request body.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.WaterFallBean;
import com.lanrivel.qinzi.tv.mvp.contract.BookListContract;

import okhttp3.RequestBody;

import rx.Observable;

public class BookListModel implements BookListContract.BookListModel{
    /**
     * 主页栏目图书板块数据
     */
    @Override
    public void getWaterFallData(String cacheKey, RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter basePresenter) {
        // MainCommonModel.getWaterFallData calls the same endpoint but passes false as the second
        // flag, so the same request is loaded with different CacheManager settings in the two
        // classes.
        CacheManager.getInstance().load(false, true,
                cacheKey, WaterFallBean.class, new NetworkCache<WaterFallBean>() {
                    @Override
                    public Observable<WaterFallBean> get(String key, Class<WaterFallBean> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().getWaterFallData(requestBody);
                    }
                }, callback, basePresenter);
    }
}
