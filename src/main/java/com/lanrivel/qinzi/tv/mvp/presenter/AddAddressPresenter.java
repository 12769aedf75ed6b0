/*
 * Fetches area lists for the add-address screen. The presenter hands a tag and request body to the
 * model, and the callback it passes routes loading, error and data events to the view. The
 * isToRight and type arguments are never sent to the model. The callback captures them and returns
 * them unchanged with every result or error, so the view can tell which request answered.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.AddressBean;
import com.lanrivel.qinzi.tv.mvp.contract.AddAddressContract;
import com.lanrivel.qinzi.tv.mvp.model.AddAddressModel;

import okhttp3.RequestBody;

/**
 * 收货地址_添加收货地址
 */

public class AddAddressPresenter extends AddAddressContract.AddAddressPresenter {
    /**
     * mModel is created fresh for each presenter, and mView is the screen that receives every
     * callback below.
     */
    public AddAddressPresenter(AddAddressContract.AddAddressView view) {
        mView = view;
        mModel = new AddAddressModel();
    }

    @Override
    public void queryAddressInfo(final boolean isToRight, String tag, final int type, RequestBody body) {
        mModel.queryAddressInfo(tag, body, new AllCallBack.RequestCallback() {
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
                mView.onErrorGetAddress(isToRight, type, msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                // A result of any other type, including null, is reported with a fixed failure
                // text, while an AddressBean whose data is null produces no view call.
                if (model instanceof AddressBean) {
                    AddressBean entity = (AddressBean) model;

                    AddressBean.Areas data = entity.getData();

                    if (data != null) {
                        mView.onGetAddress(isToRight,type, data.getAreas());
                    }
                } else {
                    mView.onErrorGetAddress(isToRight,type,"获取失败");
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }
}
