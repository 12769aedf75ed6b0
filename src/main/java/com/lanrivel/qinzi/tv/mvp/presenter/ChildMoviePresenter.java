/*
 * Forwards learning-guidance requests from the child-movie view to ChildMovieModel and routes the
 * callback's events back. Loading and error events go straight to the view, and a
 * SubColumnsEntitty result goes to onSucessGetHomeData.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.qinzi.tv.bean.SubColumnsEntitty;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.ChildMovieContract;
import com.lanrivel.qinzi.tv.mvp.model.ChildMovieModel;

import okhttp3.RequestBody;

public class ChildMoviePresenter extends ChildMovieContract.ChildMoviePresenter {

    public ChildMoviePresenter(ChildMovieContract.ChildMovieView childMovieView) {
        mView = childMovieView;
        mModel = new ChildMovieModel();
    }

    @Override
    public void queryLearningGuidance(RequestBody body) {
        // The presenter passes itself to the model along with the anonymous callback, as the other
        // presenters here do.
        mModel.queryLearningGuidance(body, new AllCallBack.RequestCallback() {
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

                mView.showError(msg);
            }

            @Override
            public void showSuccess() {

            }

            @Override
            public <T extends TextBean> void showData(T t) {
                // Null results and results of any other type are ignored without telling the view.
                // Unlike the animator-star presenter, nothing is logged in this case either.
                if (t == null) {
                    return;
                }
                if (t instanceof SubColumnsEntitty) {
                    SubColumnsEntitty data = (SubColumnsEntitty)
                            t;
                    if (data != null) {
                        mView.onSucessGetHomeData(data);

                    } else {

                        mView.showError("没有数据");
                    }

                }


            }
        }, this);
    }
}
