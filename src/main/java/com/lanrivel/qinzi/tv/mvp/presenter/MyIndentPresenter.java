/*
 * Queries the user's orders through MyIndentModel. The whole OrderBean goes to the order view
 * together with the caller's from tag. isOpen only controls the loading indicator. Any result that
 * is not an OrderBean is reported as an error with a default message.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.OrderBean;
import com.lanrivel.qinzi.tv.mvp.contract.MyIndentContract;
import com.lanrivel.qinzi.tv.mvp.model.MyIndentModel;

import okhttp3.RequestBody;

/**
 * 我的订单
 */
public class MyIndentPresenter extends MyIndentContract.MyIndentPresenter {

    public MyIndentPresenter(MyIndentContract.MyIndentView view) {
        mView = view;
        mModel = new MyIndentModel();
    }

    @Override
    public void queryIndent(final boolean isOpen, final String from, RequestBody phone) {
        // The model's first argument is fixed to false, whatever isOpen is. isOpen only gates the
        // view's loading calls below.
        mModel.queryIndent(false, from, phone, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                if (isOpen) mView.showLoading("数据加载中");
            }

            @Override
            public void hideLoading() {
                if (isOpen) mView.hideLoading();
            }

            @Override
            public void showError(String msg) {
                mView.showError(msg == null ? "获取订单失败！" : msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                if (model instanceof OrderBean) {
                    // The OrderBean is passed on without checking its data, so an empty or missing
                    // order list is left for the view to handle.
                    mView.onQueryIndentSuccess(from, (OrderBean) model);
                } else {
                    showError(null);
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }
}
