/*
 * Serves the live-broadcast screen: queryVideo loads a MovieListEntity for display, and
 * addPlayRecord sends a play record through LiveBroadcastModel. Both requests show the view's
 * loading indicator while they run, but only queryVideo passes results or errors to the view.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.LiveBroadcastContract;
import com.lanrivel.qinzi.tv.mvp.model.LiveBroadcastModel;
import com.lanrivel.qinzi.tv.utils.Utils;

import okhttp3.RequestBody;

public class LiveBroadcastPresenter extends LiveBroadcastContract.LiveBroadcastPresenter {
    public LiveBroadcastPresenter(LiveBroadcastContract.LiveBroadcastView view) {
        this.mView = view;
        mModel = new LiveBroadcastModel();
    }
    /**
     * Follows the same flow as the other list presenters: errors are logged and forwarded
     * unchanged, and only a MovieListEntity is passed to onSucessGetHomeData after its total is
     * logged.
     */
    @Override
    public void queryVideo(RequestBody requestBody) {
        mModel.queryVideo(requestBody, new AllCallBack.RequestCallback() {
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
                Utils.s_log("SubColumnsHomePresenter",err);
                mView.showError(err);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                // Any other result type, including null, is ignored without notifying the view.
                if (t != null && t instanceof MovieListEntity) {
                    MovieListEntity subColumnsEntitty = (MovieListEntity) t;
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
        }, this);
    }

    /**
     * Records a play event. The view sees only the loading indicator appear and disappear, because
     * errors and returned data are not passed to it.
     */
    @Override
    public void addPlayRecord(RequestBody requestBody) {
        mModel.addPlayRecord(requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("正在加载中");
            }

            @Override
            public void hideLoading() {
                mView.hideLoading();
            }

            @Override
            public void showError(String err) {

            }

            @Override
            public <T extends TextBean> void showData(T t) {

            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }
}
