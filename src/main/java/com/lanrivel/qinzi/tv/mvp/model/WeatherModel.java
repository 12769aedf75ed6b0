/*
 * Loads weather data. The RequestBody overload of getData hands CacheManager.load the fixed key
 * "wu" and a NetworkCache whose get calls loadWeather on the CMS API wrapper. The WeatherEntity
 * result, or an error, reaches the presenter through the given callback.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.bean.WeatherEntity;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.WeatherContract;

import okhttp3.RequestBody;

import rx.Observable;

public class WeatherModel implements WeatherContract.WeatherModel {
    @Override
    public void getData(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter) {
        // get ignores its arguments and reuses the captured body, so each request sends exactly
        // the body passed to this getData.
        CacheManager.getInstance().load(false, false, "wu", WeatherEntity.class, new NetworkCache<WeatherEntity>() {
            @Override
            public Observable<WeatherEntity> get(String cacheKey, Class<WeatherEntity> cacheName) {
                return Application.getCmsApiWrapper().loadWeather(body);
            }
        }, callback, presenter);
    }

    @Override
    public void getData(String cityName, AllCallBack.RequestCallback callback, BasePresenter presenter) {

    }
}
