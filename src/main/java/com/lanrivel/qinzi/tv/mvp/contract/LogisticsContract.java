/*
 * Declares the MVP roles for two logistics requests, alertSendGoods and updateState.
 * LogisticsPresenter is typed to the view and model declared here, and each presenter method has a
 * model method of the same name that also takes a RequestCallback and a BasePresenter. The view
 * offers onAlertSendSuccess and onUpdateStateSuccess beside the shared loading and error calls.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;

import okhttp3.RequestBody;

public interface LogisticsContract {


    interface LogisticsView extends BaseView {
        void showLoading(String msg);
        void hideLoading();
        void showError(String errorMsg);

        void onAlertSendSuccess();
        void onUpdateStateSuccess();
    }

    interface LogisticsModel extends BaseModel {
        void alertSendGoods(RequestBody phone_pwd, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
        void updateState(RequestBody phone_pwd, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
    }

    abstract class LogisticsPresenter extends BasePresenter<LogisticsView, LogisticsModel> {
        public abstract void alertSendGoods(RequestBody phone_pwd);
        public abstract void updateState(RequestBody phone_pwd);
    }
}
