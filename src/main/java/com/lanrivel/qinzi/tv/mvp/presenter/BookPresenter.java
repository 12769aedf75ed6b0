/*
 * Loads a digital picture book and its recommended books for the view. Each public method turns
 * the JSON parameter string into a request body, calls the matching BookModel method and maps the
 * typed result or failure onto its own view callbacks. The two requests are independent and report
 * errors through separate view methods.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.BookRecommendBean;
import com.lanrivel.qinzi.tv.bean.book.NumberBookBean;
import com.lanrivel.qinzi.tv.mvp.contract.BookContract;
import com.lanrivel.qinzi.tv.mvp.model.BookModel;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 数字绘本
 */
public class BookPresenter extends BookContract.Presenter {

    public BookPresenter(BookContract.View2 view) {
        mView = view;
        // Each presenter owns its own BookModel instance.
        mModel = new BookModel();
    }

    @Override
    public void loadBook(String params) {
        mModel.loadBook(jsonBody(params), new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading();
            }

            @Override
            public void hideLoading() {
                mView.hideLoading();
            }

            @Override
            public void showError(String msg) {
                // A null message from the load layer is replaced by a fixed failure text.
                mView.showError(msg == null ? "获取绘本失败" : msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                // Any other model type is routed to showError(null), so the view sees the same
                // default text as for a failed request.
                if (model instanceof NumberBookBean) {
                    mView.showBook((NumberBookBean) model);
                } else {
                    showError(null);
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    @Override
    public void loadRecommendBooks(String params) {
        // The recommendation request shows no loading state, and its failures go to
        // showRecommendError rather than showError.
        mModel.loadRecommendBooks(jsonBody(params), new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
                mView.showRecommendError(msg == null ? "获取推荐失败" : msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                if (model instanceof BookRecommendBean) {
                    mView.showRecommendBooks((BookRecommendBean) model);
                } else {
                    // Non-BookRecommendBean results end in the default recommendation error text.
                    showError(null);
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    /**
     * ApiParams 给的是 JSON 字符串，按 JSON 请求体发出
     */
    private static RequestBody jsonBody(String params) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params == null ? "{}" : params);
    }
}
