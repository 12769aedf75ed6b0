/*
 * Declares the MVP roles for the wallet screen: credits records, expense records and score rules,
 * each fetched with the phone body. Presenter and model methods share names and arguments, and
 * each model method also takes a RequestCallback and a BasePresenter. Only expense records have
 * their own error callback; the other two have the shared showError.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.ConsumptionRecordsBean;
import com.lanrivel.qinzi.tv.bean.CreditsRecordBean;
import com.lanrivel.qinzi.tv.bean.ScoreRuleBean;

import okhttp3.RequestBody;

public interface MyWalletContract {

    interface MyWalletView extends BaseView {
        void showLoading(String msg);
        void hideLoading();
        void showError(String errorMsg);
        /**
         * The parameter is named scoreRuleBean, but its type is CreditsRecordBean; score rules
         * arrive separately in onGetScoreRuleSuccess.
         */
        void onGetCreditsSuccess(CreditsRecordBean scoreRuleBean);


        void onGetExpenseRecordSuccesss(ConsumptionRecordsBean consumptionRecordsBean);
        void onErrorGetExpenseRecord(String errorMsg);


        void onGetScoreRuleSuccess(ScoreRuleBean scoreRuleBean);
    }

    interface MyWalletModel extends BaseModel {
        /**
         * isOpenNextPage reaches the model as well, so the paging choice travels with the request.
         */
        void getCreditsInfo(boolean isOpenNextPage, RequestBody phone, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
        void getExpenseRecord(RequestBody phone, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
        void getScoreRule(RequestBody phone, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
    }

    abstract class MyWalletPresenter extends BasePresenter<MyWalletView, MyWalletModel> {
        public abstract void getCreditsInfo(boolean isOpenNextPage, RequestBody phone);
        public abstract void getExpenseRecord(RequestBody phone);
        public abstract void getScoreRule(RequestBody phone);

    }
}
