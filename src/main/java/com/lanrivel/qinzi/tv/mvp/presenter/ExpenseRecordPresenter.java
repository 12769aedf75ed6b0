/*
 * Fetches the user's expense records through ExpenseRecordModel and turns the model's callbacks
 * into calls on the expense-record view. While the request runs, the view shows a loading message;
 * on success it receives the parsed ConsumptionRecordsBean, and otherwise it gets an error text.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.qinzi.tv.bean.ConsumptionRecordsBean;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.ExpenseRecordContract;
import com.lanrivel.qinzi.tv.mvp.model.ExpenseRecordModel;

import okhttp3.RequestBody;

public class ExpenseRecordPresenter extends ExpenseRecordContract.ExpenseRecordPresenter {
    public ExpenseRecordPresenter(ExpenseRecordContract.ExpenseRecordView view) {
        mView =view;
        mModel = new ExpenseRecordModel();
    }


    /**
     * The isLoading flag is handed to the model unchanged, together with the request body, and the
     * presenter itself is passed as the last argument.
     */
    @Override
    public void getExpenseRecord(boolean isLoading,RequestBody body) {
        mModel.getExpenseRecord(isLoading,body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading( "正在查询消费记录，请稍后");
            }

            @Override
            public void hideLoading() {
                mView.hideLoading();
            }

            @Override
            public void showError(String msg) {
                // A null message from the model is replaced with a fixed fallback text, so the
                // view never receives null from this callback.
                msg = msg == null ? "查询消费记录失败" : msg;
                mView.showError(msg);
            }

            @Override
            public <T extends TextBean> void showData(T t) {

                if (t instanceof ConsumptionRecordsBean) {
                    ConsumptionRecordsBean c = (ConsumptionRecordsBean) t;
                    mView.onGetExpenseRecordSuccesss(c);
                }else {
                    // Any other result, including null, goes through this callback's own showError
                    // with a parse-failure text.
                    showError("解析异常");
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }


}
