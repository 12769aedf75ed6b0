/*
 * Handles login, registration, password and phone changes, verification codes, QR-code login and
 * credit rewards. Most calls share ResultCallback, which shows a loading message, treats retCode
 * "0" as success and hands anything else to the view as an error, leaving each caller to say only
 * what success means in onOk. QR-code fetching, polling and credits use their own callbacks with
 * quieter error handling. Request bodies come from the caller and are passed through to
 * LoginRegistModel unchanged.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.TwoCodeLoginBean;
import com.lanrivel.qinzi.tv.mvp.contract.LoginAndRegistContract;
import com.lanrivel.qinzi.tv.mvp.model.LoginRegistModel;

import okhttp3.RequestBody;

/**
 * 登录注册
 */
public class LoginRegistPresenter extends LoginAndRegistContract.LoginRegistPresenter {

    public LoginRegistPresenter(LoginAndRegistContract.LoginRegistView view) {
        mView = view;
        mModel = new LoginRegistModel();
    }

    /**
     * ReSultState 的公共回调：retCode "0" 走 onOk，其它把服务端的 retMsg 交给 showError
     */
    private abstract class ResultCallback implements AllCallBack.RequestCallback {
        /**
         * A null message turns off both showLoading and hideLoading; every subclass in this class
         * passes a non-null text.
         */
        private final String loadingMsg;

        ResultCallback(String loadingMsg) {
            this.loadingMsg = loadingMsg;
        }

        /**
         * Called only after the model is a ReSultState with non-null data and retCode "0", so
         * implementations may read getData() without a null check.
         */
        abstract void onOk(ReSultState reSultState);

        @Override
        public void showLoading() {
            if (loadingMsg != null) mView.showLoading(loadingMsg);
        }

        @Override
        public void hideLoading() {
            if (loadingMsg != null) mView.hideLoading();
        }

        @Override
        public void showError(String msg) {
            mView.showError(msg == null ? "请求失败，请稍后再试！" : msg);
        }

        @Override
        public <T extends TextBean> void showData(T model) {
            // A non-ReSultState or null data goes to showError(null), which shows the default
            // failure text.
            if (model instanceof ReSultState && ((ReSultState) model).getData() != null) {
                ReSultState reSultState = (ReSultState) model;
                if ("0".equals(reSultState.getData().getRetCode())) {
                    onOk(reSultState);
                } else {
                    // The server's retMsg goes straight to the view, bypassing the default text.
                    mView.showError(reSultState.getData().getRetMsg());
                }
            } else {
                showError(null);
            }
        }

        @Override
        public void showSuccess() {
        }
    }

    @Override
    public void checkCode(RequestBody phone_code) {
        // Success here only means the code was accepted; nothing from the response is read.
        mModel.checkCode(phone_code, new ResultCallback("验证中") {
            @Override
            void onOk(ReSultState reSultState) {
                mView.onCheckCodeSuccess();
            }
        }, this);
    }

    @Override
    public void getCode(RequestBody phone) {
        mModel.getCode(phone, new ResultCallback("发送验证码中") {
            @Override
            void onOk(ReSultState reSultState) {
                mView.onGetCode();
            }
        }, this);
    }

    @Override
    public void login(RequestBody phone_pwd) {
        mModel.login(phone_pwd, new ResultCallback("登录中") {
            @Override
            void onOk(ReSultState reSultState) {
                // retCode "0" with no user object is still treated as a failed login.
                if (reSultState.getData().getUser() != null) {
                    mView.onSuccessLogin(reSultState.getData().getUser());
                } else {
                    mView.showError("登录失败！");
                }
            }
        }, this);
    }

    @Override
    public void regist(RequestBody phone_pwd) {
        mModel.regist(phone_pwd, new ResultCallback("注册中") {
            @Override
            void onOk(ReSultState reSultState) {
                mView.onSuccessRegist();
            }
        }, this);
    }

    @Override
    public void findPassword(RequestBody phone_pwd) {
        mModel.findPassword(phone_pwd, new ResultCallback("找回密码中") {
            @Override
            void onOk(ReSultState reSultState) {
                mView.onSuccessFindPassword();
            }
        }, this);
    }

    /**
     * 获取扫码登录的二维码
     */
    @Override
    public void getLoginTwoCode() {
        // The QR-code fetch shows no loading state, and every failure, including null data, ends
        // in onErrorGetLoginTwoCode.
        mModel.getLoginTwoCode(new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
                mView.onErrorGetLoginTwoCode();
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                if (model instanceof TwoCodeLoginBean && ((TwoCodeLoginBean) model).getData() != null) {
                    mView.onSuccessGetLoginTwoCode(((TwoCodeLoginBean) model).getData());
                } else {
                    mView.onErrorGetLoginTwoCode();
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    /**
     * 轮询扫码登录状态，不提示错误（每 3 秒会再查）
     */
    @Override
    public void queryLoginTwoCode(String deviceId) {
        // Errors are swallowed here, so a failed poll leaves the view unchanged until the next
        // one.
        mModel.queryLoginTwoCode(deviceId, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                // Any ReSultState is forwarded whatever its retCode, leaving the view to read the
                // login state.
                if (model instanceof ReSultState) {
                    mView.onSuccessQueryH5LoginState((ReSultState) model);
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    @Override
    public void updatePassword(RequestBody requestBody) {
        mModel.updatePassword(requestBody, new ResultCallback("修改密码中") {
            @Override
            void onOk(ReSultState reSultState) {
                mView.onUpdatePasswordSuccess();
            }
        }, this);
    }

    @Override
    public void updatePhone(RequestBody requestBody) {
        mModel.updatePhone(requestBody, new ResultCallback("修改手机号中") {
            @Override
            void onOk(ReSultState reSultState) {
                mView.onUpdataPhoneSuccess();
            }
        }, this);
    }

    @Override
    public void addCreits(RequestBody requestBody) {
        // Uses a plain callback without loading state; success needs a ReSultState with data and
        // retCode "0".
        mModel.addCredits(requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
                mView.onErrorAddCredits();
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                // Request failure, null data, another model type and any non-"0" retCode all end
                // in onErrorAddCredits, with no message.
                if (model instanceof ReSultState && ((ReSultState) model).getData() != null
                        && "0".equals(((ReSultState) model).getData().getRetCode())) {
                    mView.onSuccessAddCredits();
                } else {
                    mView.onErrorAddCredits();
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }
}
