/*
 * Sends a user-info change through ModifyUserInfoModel and tells the view whether it worked,
 * without showing a loading indicator. A ReSultState whose data has retCode "0" triggers
 * modifyUserInfoSuccess. Any other code passes retMsg to showError, and a missing data section
 * calls showError with null.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.ModifyUserInfoContract;
import com.lanrivel.qinzi.tv.mvp.model.ModifyUserInfoModel;

import okhttp3.RequestBody;

/**
 * Description 修改用户信息Presenter
 */
public class ModifyUserInfoPresenter extends ModifyUserInfoContract.ModifyUserInfoPresenter {
    /**
     * Binds the view and creates the ModifyUserInfoModel that modifyUserInfo uses.
     */
    public ModifyUserInfoPresenter(ModifyUserInfoContract.ModifyUserInfoView mView) {
        this.mView = mView;
        this.mModel = new ModifyUserInfoModel();
    }

    @Override
    public void modifyUserInfo(RequestBody requestBody) {
        mModel.modifyUserInfo(requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String msg) {
                // The model's message is forwarded with no default text, so the view may receive
                // null.
                mView.showError(msg);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                if (t instanceof ReSultState) {
                    ReSultState reSultState = (ReSultState) t;
                    if (reSultState.getData() == null) {
                        mView.showError(null);
                    } else if ("0".equals(reSultState.getData().getRetCode())) {
                        mView.modifyUserInfoSuccess();
                    } else {
                        mView.showError(reSultState.getData().getRetMsg());
                    }
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }
}
