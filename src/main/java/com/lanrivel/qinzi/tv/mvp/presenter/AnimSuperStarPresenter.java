/*
 * Fetches cartoon-star column info and reports only the first column's background image URL.
 * requestData sends the JSON parameters through AnimSuperStarModel, and the inline callback
 * ignores loading and error events, so the view hears only about a usable result.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.SortEntity;
import com.lanrivel.qinzi.tv.mvp.contract.AnimSuperStarContract;
import com.lanrivel.qinzi.tv.mvp.model.AnimSuperStarModel;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 动漫明星栏目信息
 */
public class AnimSuperStarPresenter extends AnimSuperStarContract.Presenter {

    public AnimSuperStarPresenter(AnimSuperStarContract.View view) {
        mView = view;
        // Each presenter owns its own model instance.
        mModel = new AnimSuperStarModel();
    }

    /**
     * 栏目信息：回传第一个栏目的背景图
     */
    @Override
    public void requestData(String params) {
        mModel.requestData(jsonBody(params), new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                // The checks guard get(0): with three columns only the first one's bgImageUrl
                // reaches onResult, while null data, an empty list or an error leave the view
                // uncalled.
                if (model instanceof SortEntity && ((SortEntity) model).getData() != null
                        && ((SortEntity) model).getData().size() > 0) {
                    mView.onResult(((SortEntity) model).getData().get(0).getBgImageUrl());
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
