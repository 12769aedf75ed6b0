/*
 * Contract for claiming a welfare offer: the presenter takes a params string and the model sends a
 * RequestBody, and the view gets the outcome as a string through onReceiveResult or
 * onReceiveError.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;

import okhttp3.RequestBody;

/**
 * 领取福利
 */
public interface WelfareContract {
    interface View extends BaseView {
        void onReceiveResult(String result);
        void onReceiveError(String result);
    }

    interface Model extends BaseModel {
        void receiveWelfare(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void receiveWelfare(String params);
    }
}
