/*
 * Handles shipping addresses through NewAddressModel: fetching address info, adding a new address
 * and updating an existing one. The fetch shows no loading indicator and no errors, and it reports
 * only an IndentInfo result. Add and update each show a saving message. They treat a ReSultState
 * with retCode "0" as success, a non-zero retCode as a refusal shown with its retMsg, and anything
 * else as a failure with a default message. Add errors go to the generic showError, and update
 * errors go to onErrorUpdateIndent.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.IndentInfo;
import com.lanrivel.qinzi.tv.mvp.contract.NewAddressContract;
import com.lanrivel.qinzi.tv.mvp.model.NewAddressModel;

import okhttp3.RequestBody;

/**
 * 新增、修改收货地址
 */
public class NewAddressPresenter extends NewAddressContract.NewAddressPresenter {

    public NewAddressPresenter(NewAddressContract.NewAddressView view) {
        mView = view;
        mModel = new NewAddressModel();
    }

    /**
     * 轮询扫码录入的地址，不显示加载框也不提示错误
     */
    @Override
    public void getIndentInfo02(RequestBody useMsgDto) {
        mModel.getIndentInfo02(useMsgDto, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            // The error callback is empty, so a failed fetch makes no call to the view at all.
            @Override
            public void showError(String msg) {
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                // A result of any other type is also dropped without a view call, matching the
                // empty error callback.
                if (model instanceof IndentInfo) {
                    mView.onGetIndentInfoSuccess((IndentInfo) model);
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    /**
     * 新增成功时 retMsg 带回新地址的 id
     */
    @Override
    public void addIndentInfo02(RequestBody useMsgDto) {
        mModel.addIndentInfo02(useMsgDto, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("正在保存");
            }

            @Override
            public void hideLoading() {
                mView.hideLoading();
            }

            @Override
            public void showError(String msg) {
                mView.showError(msg == null ? "保存地址失败" : msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                // Success needs data present and retCode exactly "0". In that case the retMsg is
                // handed to onAddIndentInfoSuccess as described above.
                if (model instanceof ReSultState && ((ReSultState) model).getData() != null
                        && "0".equals(((ReSultState) model).getData().getRetCode())) {
                    mView.onAddIndentInfoSuccess(((ReSultState) model).getData().getRetMsg());
                } else if (model instanceof ReSultState && ((ReSultState) model).getData() != null) {
                    // A non-zero retCode sends the server's retMsg to showError on the view
                    // directly. The callback's null-to-default substitution is bypassed, so a null
                    // retMsg reaches the view as null.
                    mView.showError(((ReSultState) model).getData().getRetMsg());
                } else {
                    // This covers a wrong type or a missing data block, and the default
                    // save-failure text is used.
                    showError(null);
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    @Override
    public void updateIndentInfo(RequestBody useMsgDto) {
        mModel.updateIndentInfo(useMsgDto, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("正在保存");
            }

            @Override
            public void hideLoading() {
                mView.hideLoading();
            }

            @Override
            public void showError(String msg) {
                mView.onErrorUpdateIndent(msg == null ? "修改地址失败" : msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                if (model instanceof ReSultState && ((ReSultState) model).getData() != null
                        && "0".equals(((ReSultState) model).getData().getRetCode())) {
                    // Update success sends a fixed confirmation text, not the server's retMsg.
                    mView.onUpdteIndentSuccess("修改地址成功");
                } else if (model instanceof ReSultState && ((ReSultState) model).getData() != null) {
                    // This calls the view directly, so a null retMsg is not replaced with the
                    // default update-failure text.
                    mView.onErrorUpdateIndent(((ReSultState) model).getData().getRetMsg());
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
