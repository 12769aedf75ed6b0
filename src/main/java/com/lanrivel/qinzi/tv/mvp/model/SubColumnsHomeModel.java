/*
 * Loads sub-column cartoon and movie data for the home screen. The caller's cacheName becomes the
 * key given to CacheManager.load, and the NetworkCache's get fetches SubColumnsEntitty from the
 * CMS API wrapper using the captured body.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.bean.SubColumnsEntitty;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.SubColumnsHomeContract;

import okhttp3.RequestBody;

import rx.Observable;

public class SubColumnsHomeModel implements SubColumnsHomeContract.SubColumnsHomeModel {
    @Override
    public void querySubColumnsCartoonMoviesData(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter, String cacheName) {
        CacheManager.getInstance().load(false, false, cacheName, SubColumnsEntitty.class, new NetworkCache<SubColumnsEntitty>() {
            // Inside get, cacheName refers to the Class parameter, which shadows the method's
            // String argument of the same name. Neither of them is used in the request.
            @Override
            public Observable<SubColumnsEntitty> get(String cacheKey, Class<SubColumnsEntitty> cacheName) {
                return Application.getCmsApiWrapper().querySubColumnsCartoonMoviesData(body);
            }
        }, callback, presenter);
    }
}
