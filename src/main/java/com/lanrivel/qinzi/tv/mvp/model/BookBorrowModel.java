/*
 * Runs the lending-count request through CacheManager. A NetworkCache supplies the CMS API call,
 * and the outcome goes to the given RequestCallback and presenter.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.book.BookBorrowBean;
import com.lanrivel.qinzi.tv.mvp.contract.BookBorrowContract;

import okhttp3.RequestBody;

import rx.Observable;

public class BookBorrowModel implements BookBorrowContract.BookBorrowModel {

    @Override
    public void findLendBookNum(RequestBody requestBody, AllCallBack.RequestCallback rc, BasePresenter rp) {
        // Both flags are false, and no key comes from the caller. The request body is captured by
        // the anonymous NetworkCache, so the API call is built only when CacheManager calls get.
        CacheManager.getInstance().load(false, false, "", BookBorrowBean.class, new NetworkCache<BookBorrowBean>() {
            @Override
            public Observable<BookBorrowBean> get(String key, Class<BookBorrowBean> cls) {
                // Ignores the key and cls arguments and sends the same captured body each time get
                // runs.
                return ApiWrapperUtil.getCmsApiWrapper().findLendBookNum(requestBody);
            }
        }, rc, rp);
    }
}
