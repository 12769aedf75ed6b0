/*
 * Drives the collection screen with four requests: fetching, deleting and adding collections, and
 * fetching activity collections. Each request goes to CollectionFragmentModel with its own
 * callback, which shows and hides the same loading text and forwards errors to the view. Delete
 * and add deliver a MyCollection the same way a fetch does, so the view is updated through
 * onGetCollectionSuccess after each change. Every typed result also clears
 * MyStorage.isRefreshMyCollection, a static flag shared beyond this class.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.qinzi.tv.bean.MyActiviyCollectionBean;
import com.lanrivel.qinzi.tv.bean.MyCollection;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.CollectionFragmentContract;
import com.lanrivel.qinzi.tv.mvp.model.CollectionFragmentModel;
import com.lanrivel.qinzi.tv.storage.MyStorage;

import okhttp3.RequestBody;

public class CollectionFragmentPresenter extends CollectionFragmentContract.CollectionFragmentPresenter {

    /**
     * The view parameter is stored as mView, an inherited field read by every callback below.
     * mModel must also be set before any request is made.
     */
    public CollectionFragmentPresenter(CollectionFragmentContract.CollectionFragmentView searchActivity) {
        mView = searchActivity;
        mModel = new CollectionFragmentModel();
    }

    @Override
    public void getCollection(RequestBody body) {
        mModel.getCollection(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

                mView.showLoading("正在加载中");
            }

            @Override
            public void hideLoading() {

                mView.hideLoading();
            }

            // Errors from this request are passed on to the view.
            @Override
            public void showError(String msg) {

                mView.showError(msg);
            }

            @Override
            public void showSuccess() {

            }

            @Override
            public <T extends TextBean> void showData(T t) {

                // A null or differently typed result fails the instanceof test. In that case the
                // view is not called and the refresh flag keeps its value.
                if (t instanceof MyCollection) {
                    MyCollection vodEntity = (MyCollection) t;
                    if (vodEntity != null) {
                        mView.onGetCollectionSuccess(vodEntity);
                    }
                    // The flag is reset only after a MyCollection result has been handed to the
                    // view, so an error leaves it unchanged.
                    MyStorage.isRefreshMyCollection = false;
                }
            }
        }, this);


    }

    @Override
    public void deleteCollection(RequestBody body) {
        mModel.deleteCollection(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("正在加载中");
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

                // Deleting reports the resulting MyCollection through the same
                // onGetCollectionSuccess path as a fetch, so the view needs no separate delete
                // handler.
                if (t instanceof MyCollection) {
                    MyCollection vodEntity = (MyCollection) t;

                    mView.onGetCollectionSuccess(vodEntity);
                    MyStorage.isRefreshMyCollection = false;
                }
            }
        }, this);
    }

    @Override
    public void addCollection(RequestBody body) {
        mModel.addCollection(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("正在加载中");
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

                // Adding follows the delete path exactly: the returned MyCollection is passed to
                // onGetCollectionSuccess and the refresh flag is cleared.
                if (t instanceof MyCollection) {
                    MyCollection vodEntity = (MyCollection) t;

                    mView.onGetCollectionSuccess(vodEntity);
                    MyStorage.isRefreshMyCollection = false;
                }
            }
        }, this);
    }

    @Override
    public void getMyActivityCollection(RequestBody body) {
        mModel.getMyActivityCollection(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

                mView.showLoading("正在加载中");
            }

            @Override
            public void hideLoading() {

                mView.hideLoading();
            }

            // Errors from this request are forwarded to the view.
            @Override
            public void showError(String msg) {

                mView.showError(msg);
            }

            @Override
            public void showSuccess() {

            }

            @Override
            public <T extends TextBean> void showData(T t) {

                // Activity collections arrive as MyActiviyCollectionBean and go to their own view
                // method. They still clear the same MyStorage.isRefreshMyCollection flag as the
                // plain collection requests.
                if (t instanceof MyActiviyCollectionBean) {
                    MyActiviyCollectionBean vodEntity = (MyActiviyCollectionBean) t;

                    mView.onGetActivityCollectionSuccess(vodEntity);
                    MyStorage.isRefreshMyCollection = false;
                }
            }
        }, this);


    }
}
