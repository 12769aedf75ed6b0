package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;

import okhttp3.RequestBody;

public interface VRUserContract {
    /**
     * All four operations report failure through the single showError, so the callback alone does
     * not say which step failed.
     */
    interface VRUserView extends BaseView {
        void showLoading(String loadMsg);

        void hideLoading();

        void showError(String error);


        /**
         * The verification code itself is not passed back to the view.
         */
        void onGetCode();

        void onCheckCodeSuccess();

        /**
         * The spelling is part of the method name and must match in every implementation.
         */
        void onUpdataPhoneSuccess();

        void onUpdatePasswordSuccess();

    }

    interface VRUserModel extends BaseModel {
        /**
         * 请求验证码
         *
         * @param requestBody 正文
         * @param callback    回调
         * @param presenter   回调
         */
        void getCode(RequestBody requestBody, final AllCallBack.RequestCallback callback, BasePresenter presenter);

        /**
         * 校验验证码
         *
         * @param requestBody 正文
         * @param callback    回调
         * @param presenter   回调
         */
        void checkCode(RequestBody requestBody, final AllCallBack.RequestCallback callback, BasePresenter presenter);

        /**
         * 更换手机号码
         *
         * @param requestBody 正文
         * @param callback    回调
         * @param presenter   回调
         */
        void updatePhone(RequestBody requestBody, final AllCallBack.RequestCallback callback, BasePresenter presenter);

        /**
         * 修改密码
         *
         * @param requestBody 正文
         * @param callback    回调
         * @param presenter   回调
         */
        void updatePassword(RequestBody requestBody, final AllCallBack.RequestCallback callback, BasePresenter presenter);
    }


    /**
     * Each presenter method maps one to one onto the model method of the same name.
     */
    abstract class VRUserPresenter extends BasePresenter<VRUserView, VRUserModel> {
        public abstract void getCode(RequestBody requestBody);

        public abstract void checkCode(RequestBody requestBody);

        public abstract void updatePhone(RequestBody requestBody);

        public abstract void updatePassword(RequestBody requestBody);

    }
}
