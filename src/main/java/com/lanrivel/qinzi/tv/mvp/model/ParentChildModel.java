/*
 * Supplies the parent-child activity screens with activity lists, cities, activity details and
 * activity favouriting, all through the CMS wrapper. Each method captures its request body in an
 * anonymous NetworkCache whose get returns the matching observable. It passes that object to
 * CacheManager.load with a cache name, bean class, callback and presenter. getCity differs from
 * the rest by passing true as the second flag; the others pass false for both.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.bean.ActivityCollectionBean;
import com.lanrivel.qinzi.tv.bean.ActivityDetailsEntity;
import com.lanrivel.qinzi.tv.bean.ActivityListEntity;
import com.lanrivel.qinzi.tv.bean.City;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.ParentChildContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Function:亲子活动
 */
public class ParentChildModel implements ParentChildContract.ParentChildModel {


    /**
     * Activity lists are filed under the fixed name parent_child whatever the body contains, and
     * are typed as ActivityListEntity.
     */
    @Override
    public void getParentChildActivity(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        CacheManager.getInstance().load(false, false, "parent_child", ActivityListEntity.class, new NetworkCache<ActivityListEntity>() {
            @Override
            public Observable<ActivityListEntity> get(String cacheName, Class<ActivityListEntity> classBean) {
                return Application.getCmsApiWrapper().getParentChildActivity(requestBody);
            }
        }, callback, mBasePresenter);
    }

    /**
     * Filed under getcity and typed as City. The body is sent as given and does not change the
     * name.
     */
    @Override
    public void getCity(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        CacheManager.getInstance().load(false, true, "getcity", City.class, new NetworkCache<City>() {
            @Override
            public Observable<City> get(String cacheName, Class<City> classBean) {
                return Application.getCmsApiWrapper().getCity(requestBody);
            }
        }, callback, mBasePresenter);
    }

    /**
     * Detail lookups take the name from the caller. Inside get, the parameter cacheName shadows it
     * and is unused; only body is sent.
     */
    @Override
    public void getActivityDetailsData(final RequestBody body, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter, String cacheName) {
        CacheManager.getInstance().load(false, false, cacheName, ActivityDetailsEntity.class, new NetworkCache<ActivityDetailsEntity>() {

            @Override
            public Observable<ActivityDetailsEntity> get(String cacheName, Class<ActivityDetailsEntity> classBean) {
                return Application.getCmsApiWrapper().getActivityDetailsData(body);
            }
        }, callback, mBasePresenter);
    }

    /**
     * Adding and cancelling an activity favourite use separate names, addactivityCollection and
     * cancelactivityCollection, but both expect ActivityCollectionBean.
     */
    @Override
    public void addActivityCollection(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        CacheManager.getInstance().load(false, false, "addactivityCollection", ActivityCollectionBean.class, new NetworkCache<ActivityCollectionBean>() {
            @Override
            public Observable<ActivityCollectionBean> get(String cacheName, Class<ActivityCollectionBean> classBean) {
                return Application.getCmsApiWrapper().addActivityCollection(requestBody);
            }
        }, callback, mBasePresenter);
    }

    /**
     * Mirrors addActivityCollection but calls cancelActivityCollection on the CMS wrapper.
     */
    @Override
    public void cancelActivityCollection(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        CacheManager.getInstance().load(false, false, "cancelactivityCollection", ActivityCollectionBean.class, new NetworkCache<ActivityCollectionBean>() {
            @Override
            public Observable<ActivityCollectionBean> get(String cacheName, Class<ActivityCollectionBean> classBean) {
                return Application.getCmsApiWrapper().cancelActivityCollection(requestBody);
            }
        }, callback, mBasePresenter);
    }
}
