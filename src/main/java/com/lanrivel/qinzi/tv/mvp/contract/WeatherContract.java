/*
 * Declares the view, presenter and model types for fetching weather, either by URL or by
 * RequestBody. The presenter's two getDatas overloads match the model's two getData overloads.
 * Each model version also takes an AllCallBack.RequestCallback and a BasePresenter and returns
 * nothing, so the WeatherEntity reaches the caller through the callback and is then handed to
 * onSuccess.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.bean.WeatherEntity;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;

import okhttp3.RequestBody;

public interface WeatherContract {

    interface WeatherView extends BaseView{
        void showLoading(String msg);
        void hideLoading();
        void showError(String msg);
        void onSuccess(WeatherEntity weather);

    }
    abstract class WeatherPresenter extends BasePresenter<WeatherView,WeatherModel>{
        public abstract void getDatas(String url);
        public abstract void getDatas(RequestBody body);
    }
    interface WeatherModel extends BaseModel{
        void getData(String url, AllCallBack.RequestCallback callback,BasePresenter basePresenter);
        void getData(RequestBody body, AllCallBack.RequestCallback callback,BasePresenter basePresenter);
    }
}
