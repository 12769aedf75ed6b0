/*
 * Fetches a playable address and checks payment status for a VOD item; neither request shows a
 * loading indicator. getRealUrl goes through the contract's generic mModel, while checkPay needs
 * the concrete RealUrlModel held in mRealUrlModel. Every failure, including a wrong result type or
 * missing data, ends in a no-argument error callback, so the view gets no message text.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.RealUrlBean;
import com.lanrivel.qinzi.tv.bean.VodCheckPayBean;
import com.lanrivel.qinzi.tv.mvp.contract.RealUrlContract;
import com.lanrivel.qinzi.tv.mvp.model.RealUrlModel;

import okhttp3.RequestBody;

/**
 * 获取真实播放地址、付费鉴权
 */
public class RealUrlPresenter extends RealUrlContract.RealUrlPresenter {

    /**
     * Refers to the same object as mModel but is typed as RealUrlModel, so checkPay can be called
     * on it.
     */
    private RealUrlModel mRealUrlModel;

    public RealUrlPresenter(RealUrlContract.RealUrlView view) {
        mView = view;
        // One instance is created and assigned to both fields, so both requests go through the
        // same model object.
        mRealUrlModel = new RealUrlModel();
        mModel = mRealUrlModel;
    }

    /**
     * 带 data 的结果交给界面（retCode 由界面判断），否则 onErrorRealUrl
     */
    @Override
    public void getRealUrl(RequestBody requestBody) {
        mModel.getRealUrl(requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
                // The model's message is dropped; the view only learns that the lookup failed.
                mView.onErrorRealUrl();
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                if (model instanceof RealUrlBean && ((RealUrlBean) model).getData() != null) {
                    mView.onSuccessRealUrl((RealUrlBean) model);
                } else {
                    mView.onErrorRealUrl();
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    @Override
    public void checkPay(RequestBody requestBody) {
        mRealUrlModel.checkPay(requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
                mView.onCheckPayFailed();
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                // Success needs a VodCheckPayBean with non-null data and a non-null checkPay
                // value. A wrong type or either null skips this block.
                if (model instanceof VodCheckPayBean) {
                    VodCheckPayBean.DataBean data = ((VodCheckPayBean) model).getData();
                    if (data != null && data.getCheckPay() != null) {
                        mView.onCheckPaySuccess(data.getCheckPay());
                        // The return ensures the failure call below runs only when one of the
                        // checks did not pass.
                        return;
                    }
                }
                mView.onCheckPayFailed();
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }
}
