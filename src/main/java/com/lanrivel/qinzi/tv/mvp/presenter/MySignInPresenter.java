/*
 * Runs two requests through MySignInModel: signin submits a sign-in, and querySignIn fetches the
 * list of past sign-ins. Both show a loading message and hide it again. Both send failures to
 * their own view methods, onErrorSignIn and onErrorQuerySignIn, instead of the generic showError.
 * showData judges each result by its type and content before the view sees it.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.SignInBean;
import com.lanrivel.qinzi.tv.mvp.contract.MySignInContract;
import com.lanrivel.qinzi.tv.mvp.model.MySignInModel;

import okhttp3.RequestBody;

/**
 * 签到
 */
public class MySignInPresenter extends MySignInContract.MySignInPresenter {

    public MySignInPresenter(MySignInContract.MySignInView view) {
        mView = view;
        mModel = new MySignInModel();
    }

    @Override
    public void signin(RequestBody phone) {
        mModel.signin(phone, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("签到中");
            }

            @Override
            public void hideLoading() {
                mView.hideLoading();
            }

            @Override
            public void showError(String msg) {
                // A null message from the model is replaced with the default sign-in failure text.
                mView.onErrorSignIn(msg == null ? "签到失败！" : msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                // Success needs a ReSultState whose data is present and whose retCode is exactly
                // the string "0". Because the call is "0".equals, a null retCode returns false
                // instead of throwing.
                if (model instanceof ReSultState && ((ReSultState) model).getData() != null
                        && "0".equals(((ReSultState) model).getData().getRetCode())) {
                    mView.onSuccessSignIn();
                } else if (model instanceof ReSultState && ((ReSultState) model).getData() != null) {
                    mView.onErrorSignIn(((ReSultState) model).getData().getRetMsg());
                } else {
                    // Covers a wrong result type or a ReSultState without data; showError(null)
                    // supplies the default text.
                    showError(null);
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    @Override
    public void querySignIn(RequestBody phone) {
        mModel.querySignIn(phone, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("数据加载中");
            }

            @Override
            public void hideLoading() {
                mView.hideLoading();
            }

            @Override
            public void showError(String msg) {
                mView.onErrorQuerySignIn(msg == null ? "获取签到信息失败！" : msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                if (model instanceof SignInBean) {
                    SignInBean.SignInInfo info = ((SignInBean) model).getData();
                    // A null info, a null list and an empty list all go to haveNoSignInInfo
                    // instead of the error path, so the view can show an empty state.
                    if (info != null && info.getSignIns() != null && info.getSignIns().size() > 0) {
                        mView.onQuereySignInSuccess(info.getSignIns());
                    } else {
                        mView.haveNoSignInInfo();
                    }
                } else {
                    showError(null);
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }
}
