/*
 * Loads sub-column home data for a view. The constructor stores the view and creates a
 * SubColumnsHomeModel. querySubColumnsCartoonMoviesData passes the request body and a cache name
 * to the model, together with a callback. The callback logs each error under the presenter's tag
 * before showing it, and hands a SubColumnsEntitty result to onSucessGetHomeData.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.qinzi.tv.bean.SubColumnsEntitty;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.SubColumnsHomeContract;
import com.lanrivel.qinzi.tv.mvp.model.SubColumnsHomeModel;
import com.lanrivel.qinzi.tv.utils.Utils;

import okhttp3.RequestBody;

public class SubColumnsHomePresenter extends SubColumnsHomeContract.SubColumnsHomePresenter {

    public SubColumnsHomePresenter(SubColumnsHomeContract.SubColumnsHomeView mView) {
        this.mView = mView;
        mModel = new SubColumnsHomeModel();
    }

    @Override
    public void querySubColumnsCartoonMoviesData(RequestBody body, String cacheName) {
        // cacheName is passed through unchanged to the model after the callback and the presenter;
        // this presenter does not read it.
        mModel.querySubColumnsCartoonMoviesData(body, new AllCallBack.RequestCallback() {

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
                // The message is logged before the view sees it and is forwarded unchanged, so it
                // can be null.
                Utils.s_log("SubColumnsHomePresenter", msg);
                mView.showError(msg);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                // A null result or a result of another type falls through with no view call, so
                // the view gets neither data nor an error for it.
                if (t != null && t instanceof SubColumnsEntitty) {
                    SubColumnsEntitty data = (SubColumnsEntitty) t;
                    Utils.s_log("SubColumnsHomePresenter", "showData:" + data.getTotal());
                    if (data != null) {
                        mView.onSucessGetHomeData(data);
                    } else {
                        mView.showError("没有数据");
                    }
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this, cacheName);
    }

}
