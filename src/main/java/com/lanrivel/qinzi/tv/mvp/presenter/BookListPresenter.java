/*
 * Fetches pages of waterfall items for a book list and sorts each outcome into first-load or
 * load-more callbacks on the view. The caller's isLoadMore flag picks which family of view methods
 * receives the result or error. The type string is passed back to the loading methods so the view
 * can show progress for the right section. Every callback checks mView for null before using it.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.qinzi.tv.bean.WaterFall;
import com.lanrivel.qinzi.tv.bean.WaterFallBean;
import com.lanrivel.qinzi.tv.mvp.contract.BookListContract;
import com.lanrivel.qinzi.tv.mvp.model.BookListModel;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * 功    能：获取分页书籍数据
 */

public class BookListPresenter extends BookListContract.BookListPresenter {

    public BookListPresenter(BookListContract.BookListView view) {
        mView = view;
        mModel = new BookListModel();
    }

    @Override
    public void getWaterFallData(String tag, final boolean isLoadMore, final String type, RequestBody requestBody) {
        mModel.getWaterFallData(tag, requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                if (mView != null) {
                    mView.showLoading(type,"数据加载中");
                }
            }

            @Override
            public void hideLoading() {
                if (mView != null) {
                    mView.hideLoading(type);
                }
            }

            @Override
            public void showError(String msg) {
                if (mView != null) {
                    // Replaces a null message with a default text, so the view's error methods
                    // always receive one. This includes the showError(null) call made from
                    // showData.
                    if (msg == null) {
                        msg = "获取信息失败！";
                    }
                    if (isLoadMore) {
                        mView.onErrorLoadMoreWaterFallData(msg);
                    } else {
                        mView.onErrorFirstGetWaterFallData(msg);
                    }
                }
            }

            @Override
            public <T extends TextBean> void showData(T datamodel) {
                if (mView != null) {
                    if (datamodel instanceof WaterFallBean) {
                        WaterFallBean model = (WaterFallBean) datamodel;
                        // Logs the server creation time that the first page also hands to the
                        // view.
                        LogUtil.d("TBG", model.getmCreateTime() + "获取到的时间");
                        int total = model.getTotal();
                        // A missing data section and an empty list both become the "no data" case.
                        // For example, an empty second page calls haveNoLoadMoreWaterFallData.
                        ArrayList<WaterFall> temp = model.getData() == null ? null : model.getData().getWaterFalls();
                        if (temp == null || temp.size() == 0) {
                            if (isLoadMore) {
                                mView.haveNoLoadMoreWaterFallData();
                            } else {
                                mView.haveNoWaterFallData();
                            }
                        } else {
                            if (isLoadMore) {
                                mView.onLoadMoreWaterFallDataSuccess(temp);
                            } else {
                                // Only the first page reports the creation time and total, and
                                // load-more pages deliver just the items.
                                mView.onFirstGetWaterFallDataSuccess(model.getmCreateTime(), total, temp);
                            }
                        }
                    } else {
                        // A result of another type, including null, goes through showError with
                        // null, which becomes the default failure text for the matching first-load
                        // or load-more method.
                        showError(null);
                    }
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }
}
