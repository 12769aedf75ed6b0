/*
 * Connects the animator-star view to AnimatorStarModel. getAnimatorStarData passes the request
 * body and key to the model, together with a callback that forwards loading, hiding and error
 * events to the view and hands a MovieListEntity result to onSuccess.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.AnimatorStarContract;
import com.lanrivel.qinzi.tv.mvp.model.AnimatorStarModel;
import com.lanrivel.qinzi.tv.utils.Utils;

import okhttp3.RequestBody;

public class AnimatorStarPresenter extends AnimatorStarContract.AnimatorStarPresenter {

    /**
     * mView and mModel are inherited fields. Both must be set here before any request is made,
     * because every callback below reads mView.
     */
    public AnimatorStarPresenter(AnimatorStarContract.AnimatorStarView animatorStarActivity) {
        mView = animatorStarActivity;
        mModel = new AnimatorStarModel();
    }

    @Override
    public void getAnimatorStarData(RequestBody body, String key) {
        mModel.getAnimatorStarData(body, new AllCallBack.RequestCallback() {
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
                Utils.s_log("HomePagePresenter", msg);

                mView.showError(msg);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                // A null result is dropped without calling the view, and a result of any type
                // other than MovieListEntity is ignored too. In those cases the view gets neither
                // onSuccess nor showError from this method.
                if (t == null) {
                    return;
                }
                if (t instanceof MovieListEntity) {
                    MovieListEntity data = (MovieListEntity) t;
                    if (data != null) {
                        mView.onSuccess(data);
                    } else {

                        mView.showError("没有数据");
                    }
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this, key);
    }
}
