/*
 * Loads one topic page through PrefectureModel and gives the view one of three outcomes: contents
 * present, contents empty, or failure. A loading message is shown and hidden around the request.
 * Failures go to onErrorGetPrefectureData, with a default text when the model gives no message.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.PrefectureBean;
import com.lanrivel.qinzi.tv.mvp.contract.PrefectureContract;
import com.lanrivel.qinzi.tv.mvp.model.PrefectureModel;

import okhttp3.RequestBody;

/**
 * 专题（导播）页
 */
public class PrefecturePresenter extends PrefectureContract.PrefecturePresenter {

    public PrefecturePresenter(PrefectureContract.PrefectureView view) {
        mView = view;
        mModel = new PrefectureModel();
    }

    @Override
    public void getPrefectureData(RequestBody requestBody) {
        mModel.getPrefectureData(requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("数据加载中");
            }

            @Override
            public void hideLoading() {
                mView.hideLoading();
            }

            @Override
            public void showError(String msg) {
                mView.onErrorGetPrefectureData(msg == null ? "获取专题失败！" : msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                // The data check comes first, so the getContents() calls below never run on a null
                // DataBean. A missing data block counts as an error, while present data with an
                // empty list counts as no content.
                if (model instanceof PrefectureBean && ((PrefectureBean) model).getData() != null) {
                    PrefectureBean.DataBean data = ((PrefectureBean) model).getData();
                    if (data.getContents() != null && data.getContents().size() > 0) {
                        // The first argument is always an empty string here. The topic name and
                        // contents both come from the response's data block.
                        mView.onGetPrefectureDataSuccess("", data.getName(), data.getContents());
                    } else {
                        mView.haveNoPrefectureData();
                    }
                } else {
                    // A wrong type or missing data goes through showError(null) and so reaches
                    // onErrorGetPrefectureData with the default text.
                    showError(null);
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }
}
