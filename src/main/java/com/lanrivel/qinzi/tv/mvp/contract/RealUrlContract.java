/*
 * Declares the contract for fetching a playable URL and checking payment: the presenter exposes
 * getRealUrl and checkPay, and the view receives a RealUrlBean or a CheckPayBean on success.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.CheckPayBean;
import com.lanrivel.qinzi.tv.bean.RealUrlBean;

import okhttp3.RequestBody;

/**
 * @packname com.lanrivel.qinzi.tv.mvp.contract
 */
public interface RealUrlContract {
    interface RealUrlView extends BaseView {
        void onSuccessRealUrl(RealUrlBean realUrlBean);

        void onErrorRealUrl();

        void onCheckPaySuccess(CheckPayBean checkPayResponse);

        void onCheckPayFailed();
    }

    /**
     * The model declares only getRealUrl; no model method here matches the presenter's checkPay.
     */
    interface RealUrlModel extends BaseModel {
        void getRealUrl(RequestBody requestBody, final AllCallBack.RequestCallback callback, BasePresenter presenter);
    }

    abstract class RealUrlPresenter extends BasePresenter<RealUrlView, RealUrlModel> {
        public abstract void getRealUrl(RequestBody requestBody);

        public abstract void checkPay(RequestBody requestBody);
    }
}
