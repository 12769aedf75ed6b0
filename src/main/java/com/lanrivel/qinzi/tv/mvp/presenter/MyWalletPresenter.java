/*
 * Backs the wallet screen with three independent requests through MyWalletModel: credits, expense
 * records and score rules. Only the credits request shows a loading message; the other two leave
 * the indicator alone. Each callback checks the result's type and passes the whole bean to its own
 * success method. A wrong type falls back to that callback's showError with null, which supplies a
 * default message for that request. Expense-record failures go to onErrorGetExpenseRecord, and the
 * other two go to the generic showError.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.ConsumptionRecordsBean;
import com.lanrivel.qinzi.tv.bean.CreditsRecordBean;
import com.lanrivel.qinzi.tv.bean.ScoreRuleBean;
import com.lanrivel.qinzi.tv.mvp.contract.MyWalletContract;
import com.lanrivel.qinzi.tv.mvp.model.MyWalletModel;

import okhttp3.RequestBody;

/**
 * 我的钱包：积分、消费记录、积分规则
 */
public class MyWalletPresenter extends MyWalletContract.MyWalletPresenter {

    public MyWalletPresenter(MyWalletContract.MyWalletView view) {
        mView = view;
        mModel = new MyWalletModel();
    }

    @Override
    public void getCreditsInfo(final boolean isOpenNextPage, RequestBody phone) {
        // isOpenNextPage is handed straight to the model; this callback does not read it.
        mModel.getCreditsInfo(isOpenNextPage, phone, new AllCallBack.RequestCallback() {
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
                mView.showError(msg == null ? "获取积分信息失败！" : msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                if (model instanceof CreditsRecordBean) {
                    // The bean is passed whole with no check on its contents, so empty credit
                    // records are for the view to handle.
                    mView.onGetCreditsSuccess((CreditsRecordBean) model);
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
    public void getExpenseRecord(RequestBody phone) {
        mModel.getExpenseRecord(phone, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
                // Failures use the dedicated expense-record method, not the generic showError that
                // the credits and rules requests use.
                mView.onErrorGetExpenseRecord(msg == null ? "获取消费记录失败！" : msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                if (model instanceof ConsumptionRecordsBean) {
                    mView.onGetExpenseRecordSuccesss((ConsumptionRecordsBean) model);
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
    public void getScoreRule(RequestBody phone) {
        mModel.getScoreRule(phone, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
                mView.showError(msg == null ? "获取积分规则失败！" : msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                if (model instanceof ScoreRuleBean) {
                    mView.onGetScoreRuleSuccess((ScoreRuleBean) model);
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
