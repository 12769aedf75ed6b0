/*
 * Declares the splash screen's contract for three requests: login, first-level sort data and ads.
 * Each presenter method has a model method of the same name that takes the RequestBody, a
 * RequestCallback and the presenter.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.m_base.bean.User;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.ADEntity;
import com.lanrivel.qinzi.tv.bean.Sort;

import java.util.ArrayList;

import okhttp3.RequestBody;

public interface SplashContract {
    interface SplashView extends BaseView {
        /**
         * Login reports a User on success, while onErrorLogin takes no message, unlike the
         * string-bearing error callbacks below.
         */
        void onLoginSuccess(User user);
        void onErrorLogin();
        void onGetFirstSortData(ArrayList<Sort> list);
        void onGetAD(ArrayList<ADEntity> list);
        /**
         * No presenter or model method in this contract is named for first-page data.
         */
        void onErrorGetFirstPageData(String errorMsg);
        void onErrorGetFirstSortData(String errorMsg);
        /**
         * Lets an empty ad list be reported apart from onErrorGetAD.
         */
        void haveNoAD();
        void onErrorGetAD(String errorMsg);
        void showLoading(String msg);
        void hideLoading();
    }

    interface SplashModel extends BaseModel{
        void login(RequestBody requestBody, final AllCallBack.RequestCallback callback, BasePresenter presenter);
        void getFirstSortData(RequestBody requestBody, final AllCallBack.RequestCallback callback, BasePresenter presenter);
        void getAD(RequestBody requestBody, final AllCallBack.RequestCallback callback, BasePresenter presenter);
    }

    abstract class SplashPresenter extends BasePresenter<SplashView,SplashModel>{
        public abstract void login(RequestBody requestBody);
        public abstract void getFirstSortData(RequestBody requestBody);
        public abstract void getAD(RequestBody requestBody);
    }
}
