/*
 * Loads a book's detail and its recommendations as two independent requests that share no state in
 * this presenter. Each forwards the caller's request body to the model and answers the view
 * through its own success or error method. Neither request drives a loading indicator. A transport
 * error, a null result and a result of an unexpected type all call the same no-argument error
 * method, so the view only learns that the request failed, not why.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.BookRecommendBean;
import com.lanrivel.qinzi.tv.bean.book.BookDetailBean;
import com.lanrivel.qinzi.tv.mvp.contract.BookDetailContract;
import com.lanrivel.qinzi.tv.mvp.model.BookDetailModel;

import okhttp3.RequestBody;

/**
 * 功    能：书籍详情
 */

public class BookDetailPresenter extends BookDetailContract.BookDetailPresenter {
    public BookDetailPresenter(BookDetailContract.BookDetailView view) {
        mView = view;
        mModel = new BookDetailModel();
    }

    @Override
    public void getBookDetail(RequestBody body) {
        mModel.getBookDetail(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String msg) {
                mView.onErrorBookDetail();
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                // The null check returns early with the error callback, and instanceof below would
                // also reject null, so both paths end the same way.
                if (model == null) {
                    mView.onErrorBookDetail();
                    return;
                }

                // Only a BookDetailBean is passed through, cast, to the view's success method.
                if (model instanceof BookDetailBean) {
                    mView.onSuccessBookDetail((BookDetailBean) model);
                } else {
                    mView.onErrorBookDetail();
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }

    @Override
    public void getBookRecommend(RequestBody body) {
        mModel.getBookRecommend(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String msg) {
                mView.onErrorBookRecommend();
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                // Applies the same null-then-type checks as the detail request, here against
                // BookRecommendBean.
                if (model == null) {
                    mView.onErrorBookRecommend();
                    return;
                }

                if (model instanceof BookRecommendBean) {
                    mView.onSuccessBookRecommend((BookRecommendBean) model);
                } else {
                    mView.onErrorBookRecommend();
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }
}
