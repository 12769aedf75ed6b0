/*
 * Declares the view, presenter and model types for account changes: password, phone, checking a
 * code and requesting a code. Each presenter method takes a RequestBody. Its model counterpart
 * also takes an AllCallBack.RequestCallback and a BasePresenter, and all are void, so results come
 * back through that callback.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;

import okhttp3.RequestBody;

public interface QinZiUserContract {



    interface QinZiUserView extends BaseView{
        void showLoading(String msg);
        void hideLoading();
        void showError(String msg);
        /**
         * None of these success hooks take an argument; any error goes through showError with a
         * message.
         */
        void onUpdatePasswordSuccess();
        void onUpdataPhoneSuccess();
        void onCheckCodeSuccess();
        void onGetCode();

    }
    abstract class QinZiUserPresenter extends BasePresenter<QinZiUserView,QinZiUserModel>{
        public abstract void updatePassword(RequestBody body);
        public abstract void updatePhone(RequestBody body);
        public abstract void checkCode(RequestBody body);
        public abstract void getCode(RequestBody body);
    }
    interface QinZiUserModel extends BaseModel{
        void updatePassword(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter basePresenter);
        void updatePhone(RequestBody body, AllCallBack.RequestCallback callback,BasePresenter basePresenter);
        void checkCode(RequestBody body, AllCallBack.RequestCallback callback,BasePresenter basePresenter);
        void getCode(RequestBody body, AllCallBack.RequestCallback callback,BasePresenter basePresenter);
    }
}
