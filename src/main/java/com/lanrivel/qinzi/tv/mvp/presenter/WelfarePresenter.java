/*
 * Claims a welfare reward. receiveWelfare sends the JSON parameter string to WelfareModel and
 * reports the outcome to the view through an AllCallBack.RequestCallback, without any loading
 * dialog.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.DrawWelfare;
import com.lanrivel.qinzi.tv.mvp.contract.WelfareContract;
import com.lanrivel.qinzi.tv.mvp.model.WelfareModel;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 领取福利
 */
public class WelfarePresenter extends WelfareContract.Presenter {

    public WelfarePresenter(WelfareContract.View view) {
        mView = view;
        mModel = new WelfareModel();
    }

    @Override
    public void receiveWelfare(String params) {
        mModel.receiveWelfare(jsonBody(params), new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
                mView.onReceiveError(msg == null ? "领取失败" : msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                // Only a DrawWelfare with data counts as a result; its retMsg is shown as is,
                // without checking any result code. Anything else falls back to the default "领取失败"
                // text through showError(null).
                if (model instanceof DrawWelfare && ((DrawWelfare) model).getData() != null) {
                    mView.onReceiveResult(((DrawWelfare) model).getData().getRetMsg());
                } else {
                    showError(null);
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    /**
     * ApiParams 给的是 JSON 字符串，按 JSON 请求体发出
     */
    private static RequestBody jsonBody(String params) {
        // A null parameter string becomes an empty JSON object "{}".
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params == null ? "{}" : params);
    }
}
