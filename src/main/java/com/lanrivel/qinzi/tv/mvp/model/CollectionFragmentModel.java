/*
 * Wraps four collection calls to the CMS API: listing, deleting and adding favourite videos, and
 * listing collected activities. Each goes through CacheManager.load with both flags false and a
 * cache name built from a fixed prefix plus the current user's id. The model holds no state of its
 * own. Each method builds an anonymous NetworkCache that captures the request body and returns the
 * matching observable, and the callback and presenter pass through to load untouched.
 * MyStorage.user has to be set before any method runs, because its id is read while the name is
 * built.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.bean.MyActiviyCollectionBean;
import com.lanrivel.qinzi.tv.bean.MyCollection;
import com.lanrivel.qinzi.tv.bean.VODEntity;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.CollectionFragmentContract;
import com.lanrivel.qinzi.tv.storage.MyStorage;

import okhttp3.RequestBody;

import rx.Observable;

public class CollectionFragmentModel implements CollectionFragmentContract.CollectionFragmentModel {
    /**
     * The name is "mycollection" followed by the user id, so an id of 42 gives mycollection42. The
     * bean type passed is MyCollection.
     */
    @Override
    public void getCollection(final RequestBody body, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        CacheManager.getInstance().load(false, false, "mycollection" + MyStorage.user.getId(), MyCollection.class, new NetworkCache<MyCollection>() {
            @Override
            public Observable<MyCollection> get(String cacheName, Class<MyCollection> classBean) {
                return Application.getCmsApiWrapper().getCollection(body);
            }
        }, callback, mBasePresenter);
    }

    /**
     * Uses the same per-user name as getCollection but passes VODEntity.class as the bean type
     * instead of MyCollection.
     */
    @Override
    public void deleteCollection(final RequestBody body, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        CacheManager.getInstance().load(false, false, "mycollection" + MyStorage.user.getId(), VODEntity.class, new NetworkCache<VODEntity>() {
            @Override
            public Observable<VODEntity> get(String cacheName, Class<VODEntity> classBean) {
                return Application.getCmsApiWrapper().deleteCollection(body);
            }
        }, callback, mBasePresenter);
    }

    /**
     * Mirrors deleteCollection: same name and VODEntity type, only the endpoint differs.
     */
    @Override
    public void addCollection(final RequestBody body, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        CacheManager.getInstance().load(false, false, "mycollection" + MyStorage.user.getId(), VODEntity.class, new NetworkCache<VODEntity>() {
            @Override
            public Observable<VODEntity> get(String cacheName, Class<VODEntity> classBean) {
                return Application.getCmsApiWrapper().addCollection(body);
            }
        }, callback, mBasePresenter);
    }

    /**
     * Activities use their own prefix, myActiviyCollection. It differs from mycollection at its
     * third character, so for the same user the two names never match.
     */
    @Override
    public void getMyActivityCollection(final RequestBody body, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        CacheManager.getInstance().load(false, false, "myActiviyCollection" + MyStorage.user.getId(), MyActiviyCollectionBean.class, new NetworkCache<MyActiviyCollectionBean>() {
            @Override
            public Observable<MyActiviyCollectionBean> get(String cacheName, Class<MyActiviyCollectionBean> classBean) {
                return Application.getCmsApiWrapper().getMyActivityCollection(body);
            }
        }, callback, mBasePresenter);
    }
}
