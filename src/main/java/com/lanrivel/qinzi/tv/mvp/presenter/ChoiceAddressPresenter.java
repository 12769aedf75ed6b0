/*
 * Loads the user's delivery information for address selection and deletes saved entries. Both
 * requests show a loading message through the view and hide it again, and both replace a null
 * error text with a default before reporting it through showError or onErrorDeleteIndentInfo.
 * Loading hands any IndentInfo result straight to the view and reports a fixed success message
 * from showSuccess. Deletion decides success from the reply's status field.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.IndentInfo;
import com.lanrivel.qinzi.tv.mvp.contract.ChoiceAddressContract;
import com.lanrivel.qinzi.tv.mvp.model.ChoiceAddressModel;

import okhttp3.RequestBody;

public class ChoiceAddressPresenter extends ChoiceAddressContract.ChoiceAddressPresenter {

    public ChoiceAddressPresenter(ChoiceAddressContract.ChoiceAddressView view) {
        mView = view;
        mModel = new ChoiceAddressModel();
    }

    @Override
    public void getIndentInfo02(boolean isToNext, RequestBody body) {
        // isToNext goes to the model rather than being kept for the view, and this callback never
        // reads it.
        mModel.getIndentInfo02(isToNext, body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("正在获取收货信息中");
            }

            @Override
            public void hideLoading() {
                mView.hideLoading();
            }

            @Override
            public void showError(String msg) {
                msg = msg == null ? "获取收货信息失败" : msg;
                mView.showError(msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                if (model instanceof IndentInfo) {
                    IndentInfo entity = (IndentInfo) model;
                    mView.onGetIndentInfoSuccess(entity);
                } else {
                    // A result of any other type, including null, is reported through the same
                    // showError path with a parse-failure text.
                    showError("解析异常");
                }
            }

            @Override
            public void showSuccess() {
                // Reports a fixed success message that does not depend on the data delivered to
                // showData.
                mView.showSuccess("获取地址信息成功");
            }
        }, this);
    }

    @Override
    public void deleteIndentInfo(RequestBody body) {
        mModel.deleteIndentInfo(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("正在删除...");
            }

            @Override
            public void hideLoading() {
                mView.hideLoading();
            }

            @Override
            public void showError(String msg) {
                msg = msg == null ? "删除失败" : msg;
                mView.onErrorDeleteIndentInfo(msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                if (model instanceof ReSultState) {
                    ReSultState entity = (ReSultState) model;
                    if (entity != null && entity.getData() != null) {
                        // Status "OK" counts as deleted and shows the server's message. Any other
                        // status shows retMsg as the failure text directly, without the null
                        // fallback that showError applies.
                        if ("OK".equals(entity.getData().getStatus())) {
                            mView.onDeleteIndentInfoSuccess(entity.getData().getRetMsg());
                        } else {
                            mView.onErrorDeleteIndentInfo(entity.getData().getRetMsg());
                        }
                    } else {
                        // Missing data and an unexpected reply type both produce the fixed
                        // deletion failure text.
                        mView.onErrorDeleteIndentInfo("删除失败");
                    }
                } else {
                    mView.onErrorDeleteIndentInfo("删除失败");
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }
}
