/*
 * Connects an UpdateUserInfoView to a new UpdateUserInfoModel. Only a successful ReSultState
 * reaches the view, as a User. Loading, error and success events are not passed on.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.UpdateUserInfoContract;
import com.lanrivel.qinzi.tv.mvp.model.UpdateUserInfoModel;

import okhttp3.RequestBody;

public class UpdateUserInfoPresenter extends UpdateUserInfoContract.UpdateUserInfoPresenter {

    /**
     * Sets the inherited mView and mModel fields that queryUserInfoByUserId uses.
     */
    public UpdateUserInfoPresenter(UpdateUserInfoContract.UpdateUserInfoView mUpdateUserInfoView) {
        this.mView = mUpdateUserInfoView;
        this.mModel = new UpdateUserInfoModel();
    }

    @Override
    public void queryUserInfoByUserId(RequestBody requestBody) {
        mModel.queryUserInfoByUserId(requestBody, new AllCallBack.RequestCallback() {

            // These hooks do nothing, so the view's showLoading(int, String) and hideLoading(int)
            // are never driven by this query.
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            // Failures are swallowed: the view gets no callback at all when the query fails.
            @Override
            public void showError(String msg) {

            }

            @Override
            public <T extends TextBean> void showData(T data) {

                // Only a ReSultState whose data is present and whose status equals "OK" reaches
                // the view. Comparing from the literal keeps a null status from throwing. Any
                // other status, or null data, ends with no view call.
                if (data instanceof ReSultState) {
                    ReSultState result = (ReSultState) data;
                    if (result != null && result.getData() != null && "OK".equals(result.getData().getStatus())) {
                        mView.onQueryUsereInfoSuccess(result.getData().getUser());
                    }
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }
}
