/*
 * Backs a full-picture detail page. It looks up an item as a VODBean and fetches its
 * recommendation list as a DetailRecommendBean, both from the CMS API. Each method builds a
 * NetworkCache that sends the caller's body and passes it to CacheManager with an empty key and
 * both flags false.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.DetailRecommendBean;
import com.lanrivel.qinzi.tv.bean.VODBean;
import com.lanrivel.qinzi.tv.mvp.contract.DetailFullPicContract;

import okhttp3.RequestBody;

import rx.Observable;

public class DetailFullPicModel implements DetailFullPicContract.DetailFullPicModel {

    @Override
    public void queryVODById(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", VODBean.class, new NetworkCache<VODBean>() {
                    @Override
                    public Observable<VODBean> get(String key, Class<VODBean> type) {
                        // The id to look up must already be in the body; this method adds nothing
                        // to it.
                        return ApiWrapperUtil.getCmsApiWrapper().queryVODById(body);
                    }
                }, callback, presenter);
    }

    @Override
    public void getRecommendList(RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter basePresenter) {
        CacheManager.getInstance().load(false, false,
                "", DetailRecommendBean.class, new NetworkCache<DetailRecommendBean>() {
                    @Override
                    public Observable<DetailRecommendBean> get(String key, Class<DetailRecommendBean> type) {
                        // Follows the same pattern as queryVODById; only the endpoint and the
                        // result type differ.
                        return ApiWrapperUtil.getCmsApiWrapper().getRecommendList(requestBody);
                    }
                }, callback, basePresenter);
    }
}
