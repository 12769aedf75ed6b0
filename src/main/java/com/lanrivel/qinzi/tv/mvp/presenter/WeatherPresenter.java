/*
 * Fetches weather data for a view through a WeatherModel, either from a request body or from a
 * city name. Both getDatas overloads show the same loading text and forward model errors
 * unchanged. Both hand a WeatherEntity to onSuccess only when it carries hourly data. They differ
 * in how they check status and in how they report a result they cannot use.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.bean.WeatherEntity;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.WeatherContract;
import com.lanrivel.qinzi.tv.mvp.model.WeatherModel;

import okhttp3.RequestBody;

public class WeatherPresenter extends WeatherContract.WeatherPresenter {
    public WeatherPresenter(WeatherContract.WeatherView weatherView) {
        this.mView = weatherView;
        mModel = new WeatherModel();
    }

    @Override
    public void getDatas(RequestBody body) {
        // The body overload asks the model's getData with the request body; the city overload
        // below passes a plain city name instead.
        mModel.getData(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("请求中。。。");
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
            public <T extends TextBean> void showData(T t) {
                if (t instanceof WeatherEntity) {
                    WeatherEntity entity = (WeatherEntity) t;
                    // This overload needs both status "ok" and non-null hourly data. Otherwise the
                    // status string itself is shown as the error; for example, status "ok" with no
                    // hourly data shows "ok".
                    if (entity.getStatus().equals("ok") &&  entity.getHourly() != null){
                        mView.onSuccess(entity);
                    }else {
                        mView.showError(entity.getStatus());
                    }

                }
            }

            @Override
            public void showSuccess() {

            }
        },this);
    }

    @Override
    public void getDatas(String city) {
        mModel.getData(city, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("请求中。。。");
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
            public <T extends TextBean> void showData(T t) {
                // This overload ignores status. A null result shows a fixed failure text. A
                // WeatherEntity without hourly data, or a result of another type, gives no view
                // call.
                if (t != null){
                    if (t instanceof WeatherEntity) {
                        WeatherEntity entity = (WeatherEntity) t;
                        if (entity != null && entity.getHourly() != null){
                            mView.onSuccess(entity);
                        }

                    }
                }else {
                    mView.showError("请求失败！");
                }
            }

            @Override
            public void showSuccess() {

            }
        },this);
    }
}
