/*
 * Declares the view, presenter and model types for one request, getDealData. The model's version
 * also takes an AllCallBack.RequestCallback and a BasePresenter and returns nothing, so the
 * DealEntity result can only arrive through that callback. The view's onSuccess takes that entity.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.bean.DealEntity;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;

import okhttp3.RequestBody;

public interface DealContract {


    interface DealView extends BaseView{
        void showLoading(String msg);
        void hideLoading();
        void showError(String msg);
        void onSuccess(DealEntity dealEntity);

    }
    abstract class DealPresenter extends BasePresenter<DealView,DealModel>{
        public abstract void getDealData(RequestBody body);
    }
    interface DealModel extends BaseModel{
        void getDealData(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter basePresenter);
    }
}
