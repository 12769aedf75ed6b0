/*
 * Declares the MVP roles for sign-in. signin performs a sign-in, and querySignIn reads entries as
 * SignInBean.SignInInfo.SignIn items. Each has its own success and error callback, and
 * haveNoSignInInfo covers an empty query. Both model methods take the phone body with a
 * RequestCallback and a BasePresenter.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.SignInBean;

import java.util.ArrayList;

import okhttp3.RequestBody;

public interface MySignInContract {

    interface MySignInView extends BaseView {
        void showLoading(String msg);
        void hideLoading();
        void showError(String errorMsg);

        void onQuereySignInSuccess(ArrayList<SignInBean.SignInInfo.SignIn> signIns);
        void onSuccessSignIn();
        void onErrorQuerySignIn(String errorMsg);
        void onErrorSignIn(String errorMsg);

        /**
         * Kept separate from onErrorQuerySignIn, so an empty result can be shown differently from
         * a failed query.
         */
        void haveNoSignInInfo();
    }

    interface MySignInModel extends BaseModel {
        void signin(RequestBody phone, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
        void querySignIn(RequestBody phone, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
    }

    abstract class MySignInPresenter extends BasePresenter<MySignInView, MySignInModel> {
        public abstract void signin(RequestBody phone);
        public abstract void querySignIn(RequestBody phone);
    }
}
