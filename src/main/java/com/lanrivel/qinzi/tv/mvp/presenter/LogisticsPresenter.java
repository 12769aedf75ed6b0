/*
 * Drives two logistics actions, updating an order's state and reminding the seller to ship, by
 * handing a request body to LogisticsModel and turning its callbacks into view calls. Both methods
 * follow the same path: the model reports loading, errors and a parsed result through an anonymous
 * RequestCallback. A ReSultState whose data carries retCode "0" counts as success, and any other
 * code shows its retMsg. The view and model are set once in the constructor and shared by both
 * requests.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.LogisticsContract;
import com.lanrivel.qinzi.tv.mvp.model.LogisticsModel;

import okhttp3.RequestBody;

/**
 * Description 物流信息
 */
public class LogisticsPresenter extends LogisticsContract.LogisticsPresenter {
    /**
     * Binds the view and creates a fresh LogisticsModel; both fields are dereferenced by the
     * request methods, so they rely on this constructor having run.
     */
    public LogisticsPresenter(LogisticsContract.LogisticsView view) {
        this.mView=view;
        this.mModel=new LogisticsModel();
    }
    @Override
    public void updateState(RequestBody params) {
        mModel.updateState(params, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("正在处理，请稍后...");
            }

            @Override
            public void hideLoading() {
                mView.hideLoading();
            }

            @Override
            public void showError(String msg) {
                // A null message, from the model or from showData below when the response has no
                // data section, is replaced with a generic retry prompt before it reaches the
                // view.
                msg = msg == null ? "操作失败，请重试" : msg;
                mView.showError(msg);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                // Results of any other TextBean type are ignored, so the view then gets neither a
                // success nor an error call.
                if (t instanceof ReSultState) {
                    ReSultState reSultState = (ReSultState) t;
                    // A response without data goes through this callback's own showError(null), so
                    // the view gets the default failure text rather than null.
                    if (reSultState.getData() == null) {
                        showError(null);
                    } else if ("0".equals(reSultState.getData().getRetCode())) {
                        mView.onUpdateStateSuccess();
                    } else {
                        mView.showError(reSultState.getData().getRetMsg());
                    }
                }
            }

            @Override
            public void showSuccess() {

            }
        },this);
    }

    /**
     * 提醒卖家发货
     */
    @Override
    public void alertSendGoods(RequestBody params) {
        // Same flow as updateState, with its own loading text, default error text and success
        // callback.
        mModel.alertSendGoods(params, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("提醒发货中，请稍后...");
            }

            @Override
            public void hideLoading() {
                mView.hideLoading();
            }

            @Override
            public void showError(String msg) {
                msg = msg == null ? "提醒失败，请重试" : msg;
                mView.showError(msg);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                if (t instanceof ReSultState) {
                    ReSultState reSultState = (ReSultState) t;
                    // A missing data section falls back to the default reminder-failure text
                    // through showError above.
                    if (reSultState.getData() == null) {
                        showError(null);
                    } else if ("0".equals(reSultState.getData().getRetCode())) {// 0 成功
                        mView.onAlertSendSuccess();
                    } else {
                        mView.showError(reSultState.getData().getRetMsg());
                    }

                }
            }

            @Override
            public void showSuccess() {

            }
        },this);
    }
}
