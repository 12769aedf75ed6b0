/*
 * Loads deal data through DealModel and reports it to the deal view. A null error message, a null
 * result or a result of the wrong type each becomes a showError call with a default text.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.qinzi.tv.bean.DealEntity;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.DealContract;
import com.lanrivel.qinzi.tv.mvp.model.DealModel;

import okhttp3.RequestBody;

public class DealPresenter extends DealContract.DealPresenter {

    /**
     * The presenter declares its own typed view and model fields and fills them in the
     * constructor, and the callbacks below read these fields.
     */
    private DealContract.DealView mView;
    private DealModel mModel;

    public DealPresenter(DealContract.DealView v) {
        mModel = new DealModel();
        mView = v;
    }


    @Override
    public void getDealData(RequestBody body) {
        mModel.getDealData(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("加载中...");
            }

            @Override
            public void hideLoading() {
                mView.hideLoading();
            }

            @Override
            public void showError(String msg) {

                // A null message is replaced with the default text, so the view receives a
                // non-null string from every error path here.
                if (msg == null) {
                    msg = "请求失败";
                }
                mView.showError(msg);

            }

            @Override
            public void showSuccess() {

            }

            @Override
            public <T extends TextBean> void showData(T t) {
                if (t == null) {
                    mView.showError("请求失败");
                    return;
                }
                // Only a DealEntity reaches onSuccess, and any other result type is reported as a
                // failure.
                if (t instanceof DealEntity) {

                    DealEntity entity = (DealEntity) t;
                    if (entity != null) {

                        mView.onSuccess(entity);
                    } else {

                        mView.showError("请求失败");
                    }
                } else {

                    mView.showError("请求失败");
                }
            }
        }, this);

    }
}
