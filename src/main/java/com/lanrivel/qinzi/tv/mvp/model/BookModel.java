/*
 * Two model calls of one shape. Each wraps a single CMS request, getNumberBook or
 * getBookRecommend, in a NetworkCache and passes it to CacheManager.load with two false flags, an
 * empty key and the result class. The callback therefore receives a NumberBookBean or a
 * BookRecommendBean. The class keeps no state, so the two calls do not depend on each other's
 * order.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.BookRecommendBean;
import com.lanrivel.qinzi.tv.bean.book.NumberBookBean;
import com.lanrivel.qinzi.tv.mvp.contract.BookContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 数字绘本
 */
public class BookModel implements BookContract.Model {

    @Override
    public void loadBook(final RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", NumberBookBean.class, new NetworkCache<NumberBookBean>() {
                    @Override
                    public Observable<NumberBookBean> get(String key, Class<NumberBookBean> type) {
                        // Ignores key and type, so the request always comes from the body given to
                        // loadBook.
                        return ApiWrapperUtil.getCmsApiWrapper().getNumberBook(body);
                    }
                }, callback, presenter);
    }

    @Override
    public void loadRecommendBooks(final RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", BookRecommendBean.class, new NetworkCache<BookRecommendBean>() {
                    @Override
                    public Observable<BookRecommendBean> get(String key, Class<BookRecommendBean> type) {
                        // Same pattern with the body given to loadRecommendBooks; the final
                        // parameter is what lets the anonymous class capture it.
                        return ApiWrapperUtil.getCmsApiWrapper().getBookRecommend(body);
                    }
                }, callback, presenter);
    }
}
