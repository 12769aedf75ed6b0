/*
 * Declares the view, presenter and model types for two requests: a video query and adding a play
 * record. Each model method also takes an AllCallBack.RequestCallback and a BasePresenter and
 * returns nothing, so results come back through that callback.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;

import okhttp3.RequestBody;

public interface LiveBroadcastContract {



    interface LiveBroadcastView extends BaseView{
        void showLoading(String msg);
        void hideLoading();
        void showError(String msg);
        void onSucessGetHomeData(MovieListEntity movieListEntity);

    }
    abstract class LiveBroadcastPresenter extends BasePresenter<LiveBroadcastView,LiveBroadcastModel>{
        public abstract void queryVideo(RequestBody body);

        /**
         * No view hook here takes an add-play-record result; onSucessGetHomeData takes a
         * MovieListEntity.
         */
        public abstract void addPlayRecord(RequestBody body);
    }
    interface LiveBroadcastModel extends BaseModel{
        void queryVideo(RequestBody body, AllCallBack.RequestCallback callback,BasePresenter basePresenter);

        void addPlayRecord(RequestBody body, AllCallBack.RequestCallback callback,BasePresenter basePresenter);
    }
}
