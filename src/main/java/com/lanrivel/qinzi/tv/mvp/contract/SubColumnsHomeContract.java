/*
 * Declares the view, presenter and model types for one request, querySubColumnsCartoonMoviesData.
 * It takes a body and a URL, and in the model the URL comes last, after an
 * AllCallBack.RequestCallback and a BasePresenter. Everything is void, so the SubColumnsEntitty
 * result arrives through the callback and is then handed to onSucessGetHomeData.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.bean.SubColumnsEntitty;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;

import okhttp3.RequestBody;

public interface SubColumnsHomeContract {



    interface SubColumnsHomeView extends BaseView{
        void showLoading(String msg);
        void hideLoading();
        void showError(String msg);
        void onSucessGetHomeData(SubColumnsEntitty entity);

    }
    abstract class SubColumnsHomePresenter extends BasePresenter<SubColumnsHomeView,SubColumnsHomeModel>{
        public abstract void querySubColumnsCartoonMoviesData(RequestBody body, String url);
    }
    interface SubColumnsHomeModel extends BaseModel{
        void querySubColumnsCartoonMoviesData(RequestBody body, AllCallBack.RequestCallback callback,BasePresenter basePresenter, String url);

    }
}
