/*
 * Runs a search through SearchModel and returns the results to the search view. They come back
 * with the serverCurrentTime, isLoadMore and partitionCode the request was made with. A first-page
 * search shows a loading message; a load-more request does not.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.DetailRecommendBean;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;
import com.lanrivel.qinzi.tv.mvp.contract.SearchContract;
import com.lanrivel.qinzi.tv.mvp.model.SearchModel;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * 搜索：结果带回请求时的页码、是否加载更多和搜索词，界面据此丢弃过期的结果
 */
public class SearchPresenter extends SearchContract.SearchPresenter {

    public SearchPresenter(SearchContract.SearchView view) {
        mView = view;
        mModel = new SearchModel();
    }

    @Override
    public void getSearchData(final String serverCurrentTime, final boolean isLoadMore, final String partitionCode, RequestBody requestBody) {
        // serverCurrentTime is not sent to the model. It is only captured so the success callback
        // can echo it back.
        mModel.getSearchData(isLoadMore, partitionCode, requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                // Both loading callbacks test isLoadMore the same way, so show and hide stay
                // paired for each request.
                if (!isLoadMore) mView.showLoading("搜索中");
            }

            @Override
            public void hideLoading() {
                if (!isLoadMore) mView.hideLoading();
            }

            @Override
            public void showError(String msg) {
                mView.showError(msg == null ? "搜索失败！" : msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                if (model instanceof DetailRecommendBean) {
                    DetailRecommendBean bean = (DetailRecommendBean) model;
                    ArrayList<RecommendVOD> vods = bean.getData() == null ? null : bean.getData().getContents();
                    // A non-empty page goes to onGetSearchData along with the reported total.
                    if (vods != null && vods.size() > 0) {
                        mView.onGetSearchData(serverCurrentTime, isLoadMore, partitionCode, vods, bean.getTotal());
                    } else if (!isLoadMore) {
                        mView.haveNoSearchData();
                    }
                } else {
                    // A wrong result type shows the default search-failure text through
                    // showError(null).
                    showError(null);
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }
}
