/*
 * Declares the view, presenter and model types for four collection requests: two queries, an add
 * and a delete. Each presenter method takes only a RequestBody. Its model counterpart also takes
 * an AllCallBack.RequestCallback and a BasePresenter, and all are void, so outcomes come back
 * through that callback.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.bean.MyActiviyCollectionBean;
import com.lanrivel.qinzi.tv.bean.MyCollection;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;

import okhttp3.RequestBody;

public interface CollectionFragmentContract {



    interface CollectionFragmentView extends BaseView{
        void showLoading(String msg);
        void hideLoading();
        void showError(String msg);
        void onGetCollectionSuccess(MyCollection keywordEntitty);
        void onGetActivityCollectionSuccess(MyActiviyCollectionBean myActiviyCollectionBean);

    }
    /**
     * This view interface has success hooks only for the two queries, a MyCollection and a
     * MyActiviyCollectionBean. Neither addCollection nor deleteCollection has a matching hook of
     * its own here.
     */
    abstract class CollectionFragmentPresenter extends BasePresenter<CollectionFragmentView,CollectionFragmentModel>{
        public abstract void getCollection(RequestBody body);
        public abstract void getMyActivityCollection(RequestBody body);
        public abstract void addCollection(RequestBody body);
        public abstract void deleteCollection(RequestBody body);
    }
    interface CollectionFragmentModel extends BaseModel{
        void getCollection(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter basePresenter);
        void getMyActivityCollection(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter basePresenter);
        void addCollection(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter basePresenter);
        void deleteCollection(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter basePresenter);
    }
}
