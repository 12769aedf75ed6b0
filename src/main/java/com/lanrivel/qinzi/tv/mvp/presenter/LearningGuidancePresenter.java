/*
 * Loads the learning-guidance column list through LearningGuidanceModel and hands the resulting
 * SubColumnsEntitty to the view. The view shows a loading message during the request, and errors
 * are logged before being forwarded to it.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.qinzi.tv.bean.SubColumnsEntitty;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.LearningGuidanceContract;
import com.lanrivel.qinzi.tv.mvp.model.LearningGuidanceModel;
import com.lanrivel.qinzi.tv.utils.Utils;

import okhttp3.RequestBody;

public class LearningGuidancePresenter extends LearningGuidanceContract.LearningGuidancePresenter {
    public LearningGuidancePresenter(LearningGuidanceContract.LearningGuidanceView view) {
        this.mView = view;
        mModel = new LearningGuidanceModel();
    }
    /**
     * The qualified LearningGuidancePresenter.this passed last is evaluated outside the anonymous
     * callback, so it is the presenter itself, the same object the other presenters pass as plain
     * this.
     */
    @Override
    public void queryLearningGuidance(RequestBody requestBody) {
        mModel.queryLearningGuidance(requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("数据加载中");
            }

            @Override
            public void hideLoading() {
                mView.hideLoading();
            }

            @Override
            public void showError(String err) {
                // Errors are logged under the SubColumnsHomePresenter tag and then reach the view
                // unchanged.
                Utils.s_log("SubColumnsHomePresenter",err);
                mView.showError(err);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                // Only a SubColumnsEntitty is logged with its total and forwarded; any other
                // result, including null, produces no view call.
                if (t != null && t instanceof SubColumnsEntitty) {
                    SubColumnsEntitty subColumnsEntitty = (SubColumnsEntitty) t;
                    Utils.s_log("SubColumnsHomePresenter","showData:"+subColumnsEntitty.getTotal());
                    if (subColumnsEntitty != null) {
                        mView.onSucessGetHomeData(subColumnsEntitty);
                    } else{
                        mView.showError("没有数据");
                    }
                }
            }

            @Override
            public void showSuccess() {
            }
        }, LearningGuidancePresenter.this);
    }
}
