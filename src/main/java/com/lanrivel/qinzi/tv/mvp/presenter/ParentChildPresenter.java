/*
 * Serves the parent-child activity screens. Each method passes a request body, an anonymous
 * RequestCallback and this presenter to a ParentChildModel built in the constructor. The callback
 * maps loading, error and data events onto the ParentChildView, using its one-argument showLoading
 * and no-argument hideLoading. Every data handler accepts only its expected bean type via
 * instanceof. The list and city handlers ignore other types, while the details and collection
 * handlers report them as failures. A null response produces no view call in any of them.
 * getActivityDetailsData also forwards a cache name to the model.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.qinzi.tv.bean.ActivityCollectionBean;
import com.lanrivel.qinzi.tv.bean.ActivityDetailsEntity;
import com.lanrivel.qinzi.tv.bean.ActivityListEntity;
import com.lanrivel.qinzi.tv.bean.City;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.ParentChildContract;
import com.lanrivel.qinzi.tv.mvp.model.ParentChildModel;

import okhttp3.RequestBody;

public class ParentChildPresenter extends ParentChildContract.ParentChildPresenter {

    /**
     * Stores the view and creates a new ParentChildModel owned by this presenter.
     */
    public ParentChildPresenter(ParentChildContract.ParentChildView mView) {
        this.mView = mView;
        this.mModel = new ParentChildModel();
    }

    @Override
    public void getParentChildActivity(RequestBody body) {
        // Loads the activity list.
        mModel.getParentChildActivity(body, new AllCallBack.RequestCallback() {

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
                // Unlike the other methods here, a request error calls onFailedActivity, and the
                // error text is not passed on.
                mView.onFailedActivity();
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                // Only an ActivityListEntity reaches the view. Any other type, or null, is ignored
                // with no success or error callback.
                if (t instanceof ActivityListEntity){
                    ActivityListEntity vodEntity = (ActivityListEntity) t;
                    if (vodEntity!=null){
                       mView.onGetActivitySuccess(vodEntity);
                    }else {
                        mView.showError("没有数据");
                    }
                }
            }

            @Override
            public void showSuccess() {

            }
        },this);
    }

    @Override
    public void getCity(RequestBody body) {
        // Loads city data.
        mModel.getCity(body, new AllCallBack.RequestCallback() {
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
                // Errors are forwarded with their text to the generic showError.
                mView.showError(err);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                // A response that is not a City is dropped silently.
                if (t instanceof City){
                    City vodEntity = (City) t;
                    if (vodEntity!=null){
                        mView.onGetCitySuccess(vodEntity);
                    }else {
                        mView.showError("没有数据");
                    }
                }
            }

            @Override
            public void showSuccess() {

            }
        },this);
    }

    @Override
    public void getActivityDetailsData(RequestBody body,String cacheName) {
        // Loads one activity's details, with cacheName passed through to the model.
        mModel.getActivityDetailsData(body, new AllCallBack.RequestCallback() {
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
                mView.showError(err);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                // A null response is ignored. A non-null response of the wrong type shows the
                // no-data message instead of being dropped, so the view always gets feedback for
                // real data.
                if (t!=null){
                    if (t instanceof ActivityDetailsEntity){
                        ActivityDetailsEntity activityDetailsEntity = (ActivityDetailsEntity) t;
                        if (activityDetailsEntity!=null){
                            mView.onSucessActivityDetails(activityDetailsEntity);
                        }else {
                            mView.showError("暂无数据");
                        }
                    }else {
                        mView.showError("暂无数据");
                    }
                }
            }

            @Override
            public void showSuccess() {

            }
        },this,cacheName);
    }

    @Override
    public void addActivityCollection(RequestBody body) {
        // Adds the activity to favourites.
        mModel.addActivityCollection(body, new AllCallBack.RequestCallback() {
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
                // Request errors use the generic showError rather than onFailedAddCollection, so
                // the view has two separate failure routes for this action.
                mView.showError(err);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                if (t!=null){
                    // Success requires an ActivityCollectionBean. Any other non-null type goes to
                    // onFailedAddCollection with a fixed message.
                    if (t instanceof ActivityCollectionBean){
                        ActivityCollectionBean activityDetailsEntity = (ActivityCollectionBean) t;
                        if (activityDetailsEntity!=null){
                            mView.onSucessAddCollection("活动收藏成功");
                        }else {
                            mView.onFailedAddCollection("活动收藏失败");
                        }
                    }else {
                        mView.onFailedAddCollection("活动收藏失败");
                    }
                }

            }

            @Override
            public void showSuccess() {

            }
        },this);
    }

    @Override
    public void cancelActivityCollection(RequestBody body) {
        // Mirrors addActivityCollection for removing the favourite, with the same split between
        // generic request errors and the cancel-specific failure callback.
        mModel.cancelActivityCollection(body, new AllCallBack.RequestCallback() {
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
                mView.showError(err);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                if (t!=null){
                    if (t instanceof ActivityCollectionBean){
                        ActivityCollectionBean activityDetailsEntity = (ActivityCollectionBean) t;
                        if (activityDetailsEntity!=null){
                            mView.onSucessCancelCollection("取消活动收藏成功");
                        }else {
                            mView.onFailedCancelCollection("取消活动收藏失败");
                        }
                    }else {
                        mView.onFailedCancelCollection("取消活动收藏失败");
                    }
                }

            }

            @Override
            public void showSuccess() {

            }
        },this);
    }
}
