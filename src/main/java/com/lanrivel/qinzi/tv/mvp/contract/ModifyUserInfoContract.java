/*
 * Declares the MVP roles for one request that modifies user info. The presenter takes the body,
 * and the model method also takes a RequestCallback and a BasePresenter. The view reports the
 * result through modifyUserInfoSuccess or the shared showError, alongside showLoading and
 * hideLoading.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;

import okhttp3.RequestBody;

public interface ModifyUserInfoContract {


    interface ModifyUserInfoView extends BaseView {
        void showLoading(String msg);
        void hideLoading();
        void showError(String errorMsg);

        void modifyUserInfoSuccess();
    }

    interface ModifyUserInfoModel extends BaseModel {
        void modifyUserInfo(RequestBody phone_pwd, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
    }

    abstract class ModifyUserInfoPresenter extends BasePresenter<ModifyUserInfoView, ModifyUserInfoModel> {
        public abstract void modifyUserInfo(RequestBody phone_pwd);
    }

}
