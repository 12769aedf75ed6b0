/*
 * Requests a book's detail and its recommendations from the CMS API. Each method hands
 * CacheManager a NetworkCache whose get ignores its arguments and sends the caller's prebuilt
 * body. The result is delivered as a BookDetailBean or a BookRecommendBean, with an empty key and
 * both flags false.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.BookRecommendBean;
import com.lanrivel.qinzi.tv.bean.book.BookDetailBean;
import com.lanrivel.qinzi.tv.mvp.contract.BookDetailContract;

import okhttp3.RequestBody;

import rx.Observable;

public class BookDetailModel implements BookDetailContract.BookDetailModel{
    @Override
    public void getBookDetail(RequestBody body, AllCallBack.RequestCallback r, BasePresenter baseP) {
        CacheManager.getInstance().load(false, false,
                "", BookDetailBean.class, new NetworkCache<BookDetailBean>() {
                    @Override
                    public Observable<BookDetailBean> get(String s, Class<BookDetailBean> bookDetailBeanClass) {
                        // The anonymous class captures body from getBookDetail, so the caller must
                        // build the full request before calling; nothing is added here.
                        return ApiWrapperUtil.getCmsApiWrapper().getBookDetail(body);
                    }
                }, r, baseP);
    }

    @Override
    public void getBookRecommend(RequestBody body, AllCallBack.RequestCallback r, BasePresenter baseP) {
        CacheManager.getInstance().load(false, false,
                "", BookRecommendBean.class, new NetworkCache<BookRecommendBean>() {
                    @Override
                    public Observable<BookRecommendBean> get(String s, Class<BookRecommendBean> bookDetailBeanClass) {
                        // Same pattern as getBookDetail; only the endpoint and the result type
                        // differ.
                        return ApiWrapperUtil.getCmsApiWrapper().getBookRecommend(body);
                    }
                }, r, baseP);
    }
}
