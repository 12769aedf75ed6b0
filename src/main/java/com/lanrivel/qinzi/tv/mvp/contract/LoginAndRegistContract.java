/*
 * Declares the MVP roles for account screens. LoginRegistPresenter is a BasePresenter typed to the
 * view and model declared here, and each of its methods has a model counterpart that takes the
 * same arguments plus an AllCallBack.RequestCallback and a BasePresenter. Every method returns
 * void, so results reach the screen only through the view's callbacks. Most requests carry an
 * okhttp RequestBody built by the caller, while the TwoCode login steps take either no argument or
 * a device id.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.m_base.bean.User;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.TwoCodeLoginBean;

import okhttp3.RequestBody;

public interface LoginAndRegistContract {
    /**
     * Callbacks the screen implements. Apart from showLoading, hideLoading and showError, each one
     * reports the outcome of one kind of request.
     */
    interface LoginRegistView extends BaseView {
        void showLoading(String msg);
        void hideLoading();
        void showError(String errorMsg);

        void onCheckCodeSuccess();
        void onGetCode();
        void onSuccessRegist();
        void onSuccessLogin(User user);
        void onSuccessFindPassword();


        /**
         * The TwoCode fetch and adding credits are the only requests here with their own error
         * callback; the other requests have only the shared showError.
         */
        void onSuccessGetLoginTwoCode(TwoCodeLoginBean.TwoCodeLogin twoCodeLogin);
        void onErrorGetLoginTwoCode();
        void onSuccessQueryH5LoginState(ReSultState reSultState);

        void onUpdatePasswordSuccess();
        void onUpdataPhoneSuccess();



        void onSuccessAddCredits();
        void onErrorAddCredits();
    }

    /**
     * Network side. Each method receives the caller's callback and presenter and returns void, so
     * a reply can only come back through the RequestCallback.
     */
    interface LoginRegistModel extends BaseModel {
        void checkCode(RequestBody phone, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
        void getCode(RequestBody phone, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
        void login(RequestBody phone_pwd, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
        void regist(RequestBody phone_pwd, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
        void findPassword(RequestBody phone_pwd, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
        void getLoginTwoCode(AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
        /**
         * Takes a device id string rather than a RequestBody; getLoginTwoCode, just above, takes
         * no request argument at all.
         */
        void queryLoginTwoCode(String deviceId, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);

        void updatePassword(RequestBody requestBody, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
        void updatePhone(RequestBody requestBody, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);


        void addCredits(RequestBody requestBody, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
    }

    /**
     * Presenter the screen calls. Each abstract method mirrors a model method but drops the
     * callback and presenter arguments.
     */
    abstract class LoginRegistPresenter extends BasePresenter<LoginRegistView, LoginRegistModel> {
        public abstract void checkCode(RequestBody phone_code);
        public abstract void getCode(RequestBody phone);
        public abstract void login(RequestBody phone_pwd);
        public abstract void regist(RequestBody phone_pwd);
        public abstract void findPassword(RequestBody phone_pwd);
        public abstract void getLoginTwoCode();
        public abstract void queryLoginTwoCode(String deviceId);

        public abstract void updatePassword(RequestBody requestBody);
        public abstract void updatePhone(RequestBody requestBody);


        /**
         * Pairs with the model's addCredits and with the view's onSuccessAddCredits and
         * onErrorAddCredits.
         */
        public abstract void addCreits(RequestBody requestBody);
    }


}
