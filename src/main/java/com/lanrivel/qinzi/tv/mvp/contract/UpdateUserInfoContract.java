/*
 * Declares the view, presenter and model roles for looking up a user by a request body. The model
 * reports through a RequestCallback, and the view ends with a User.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.m_base.bean.User;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;

import okhttp3.RequestBody;

public interface UpdateUserInfoContract {
    interface UpdateUserInfoView extends BaseView {

        /**
         * Loading calls carry an int type here, unlike the other contracts;
         * UpdateUserInfoPresenter does not call either of them.
         */
        void showLoading(int type,String msg);

        void hideLoading(int type);

        /**
         * Gets the User taken out of the response, not the response itself.
         */
        void onQueryUsereInfoSuccess(User listBean);

    }

    abstract class UpdateUserInfoPresenter extends BasePresenter<UpdateUserInfoView, UpdateUserInfoModel> {
        public abstract void queryUserInfoByUserId(RequestBody requestBody);

    }

    interface UpdateUserInfoModel extends BaseModel {
        void queryUserInfoByUserId(RequestBody requestBody, AllCallBack.RequestCallback rc, BasePresenter rp);

    }
}
