/*
 * Declares the view, presenter and model types for parent-child activities. There are five
 * requests: the activity list, one activity's details, the city list, and adding or cancelling an
 * activity collection. Each model method also takes an AllCallBack.RequestCallback and a
 * BasePresenter and is void, so results return through that callback. Both collection requests
 * have success and failure hooks that take a message.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.bean.ActivityDetailsEntity;
import com.lanrivel.qinzi.tv.bean.ActivityListEntity;
import com.lanrivel.qinzi.tv.bean.City;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;

import okhttp3.RequestBody;

public interface ParentChildContract {



    interface ParentChildView extends BaseView{
        void showLoading(String msg);
        void hideLoading();
        void showError(String msg);
        void onGetActivitySuccess(ActivityListEntity listEntity);
        /**
         * The list failure hook takes no message, unlike the collection failure hooks.
         */
        void onFailedActivity();
        void onSucessActivityDetails(ActivityDetailsEntity activityDetailsEntity);
        void onGetCitySuccess(City city);
        void onSucessAddCollection(String msg);
        void onFailedAddCollection(String msg);
        void onSucessCancelCollection(String msg);
        void onFailedCancelCollection(String msg);
    }
    abstract class ParentChildPresenter extends BasePresenter<ParentChildView,ParentChildModel>{
        public abstract void getParentChildActivity(RequestBody body);
        /**
         * Only the details request takes a URL; in the model it comes after the callback and
         * presenter.
         */
        public abstract void getActivityDetailsData(RequestBody body,String url);
        /**
         * Its result reaches the view as a City through onGetCitySuccess; no failure hook is
         * declared for it.
         */
        public abstract void getCity(RequestBody body);
        public abstract void addActivityCollection(RequestBody body);
        public abstract void cancelActivityCollection(RequestBody body);
    }
    interface ParentChildModel extends BaseModel{
        void getParentChildActivity(RequestBody body,AllCallBack.RequestCallback callback,BasePresenter basePresenter);
        void getActivityDetailsData(RequestBody body,AllCallBack.RequestCallback callback,BasePresenter basePresenter,String url);
        void getCity(RequestBody body,AllCallBack.RequestCallback callback,BasePresenter basePresenter);
        void addActivityCollection(RequestBody body,AllCallBack.RequestCallback callback,BasePresenter basePresenter);
        void cancelActivityCollection(RequestBody body,AllCallBack.RequestCallback callback,BasePresenter basePresenter);
    }
}
