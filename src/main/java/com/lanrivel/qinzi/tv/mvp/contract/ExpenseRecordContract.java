/*
 * Declares the MVP contract for consumption records. The presenter passes a flag and a RequestBody
 * to the model, which reports through a RequestCallback bound to the presenter, and the view
 * receives a ConsumptionRecordsBean or an error message, with loading shown around the request.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.ConsumptionRecordsBean;

import okhttp3.RequestBody;

/**
 * @describe 消费记录的View层
 */

public interface ExpenseRecordContract {

    interface ExpenseRecordModel extends BaseModel {
        /**
         * The flag reuses the isLocalGetAddress name from the address contract and is passed
         * through from the presenter.
         */
        void getExpenseRecord(boolean isLocalGetAddress, RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
    }

    interface ExpenseRecordView extends BaseView {
        /**
         * 获取消费数据成功
         *
         * @param consumptionRecordsBean
         */
        void onGetExpenseRecordSuccesss(ConsumptionRecordsBean consumptionRecordsBean);

        /**
         * 显示加载页面
         *
         * @param erro
         */
        void showLoading(String erro);

        /**
         * 隐藏加载页面
         */
        void hideLoading();

        /**
         * 显示错误
         *
         * @param erro
         */
        void showError(String erro);
    }

    /**
     * There is a single operation, so the view's showError covers every failure.
     */
    abstract class ExpenseRecordPresenter extends BasePresenter<ExpenseRecordView, ExpenseRecordModel> {
        public abstract void getExpenseRecord(boolean isLocalGetAddress, RequestBody body);
    }
}
