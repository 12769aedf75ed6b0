/*
 * Sends a verification-code request for a user-account view and maps the model's replies onto that
 * view. The constructor stores the view and creates a QinZiUserModel. getCode passes the request
 * body to the model along with an anonymous RequestCallback. The model drives that callback, and
 * each loading, error or data event becomes one view call.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.qinzi.tv.bean.ReSultState;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.QinZiUserContract;
import com.lanrivel.qinzi.tv.mvp.model.QinZiUserModel;

import okhttp3.RequestBody;

public class QinZiUserPresenter extends QinZiUserContract.QinZiUserPresenter {

    public QinZiUserPresenter (QinZiUserContract.QinZiUserView mView) {
        this.mView = mView;
        mModel = new QinZiUserModel();
    }

    @Override
    public void getCode(RequestBody body) {
        // The presenter itself goes to the model as the last argument, next to the callback that
        // turns model events into view calls.
        mModel.getCode(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("发送验证码中");
            }

            @Override
            public void hideLoading() {
                mView.hideLoading();
            }

            @Override
            public void showError(String msg) {
                // A null message is replaced by a fixed fallback text, so the view never gets null
                // here; showData calls showError(null) on purpose to reach this fallback when the
                // data part is missing.
                if (msg == null) {
                    msg = "获取验证码失败";
                }
                mView.showError(msg);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                // A result that is not a ReSultState is still reported, as a parse-error message,
                // rather than being dropped.
                if (t instanceof ReSultState) {
                    ReSultState entity = (ReSultState) t;
                    // Only retCode "0" counts as success. Any other code shows the server's
                    // retMsg.
                    if (entity.getData() == null) {
                        showError(null);
                    } else if ("0".equals(entity.getData().getRetCode())){
                        mView.onGetCode();
                    }else {
                        mView.showError(entity.getData().getRetMsg());
                    }
                }else {
                    showError("解析异常");
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    @Override
    public void checkCode(RequestBody body) {

    }

    @Override
    public void updatePhone(RequestBody body) {

    }

    @Override
    public void updatePassword(RequestBody body) {

    }
}
