/*
 * Lists and deletes the current user's play records through the CMS wrapper. Both methods build
 * the cache name getPlayRecord plus MyStorage.user's id, so the user must be set before either is
 * called. Both wrap the captured body in an anonymous NetworkCache and hand it to
 * CacheManager.load with both flags false.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.bean.PlayRecordBean;
import com.lanrivel.qinzi.tv.mvp.contract.PlayRecordContract;
import com.lanrivel.qinzi.tv.storage.MyStorage;

import okhttp3.RequestBody;

import rx.Observable;

public class PlayRecordModel implements PlayRecordContract.MyPlayRecordModel {


    /**
     * Records are typed as PlayRecordBean. With a user id of 7 the name is getPlayRecord7.
     */
    @Override
    public void getPlayRecordData(final RequestBody body, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        CacheManager.getInstance().load(false, false, "getPlayRecord" + MyStorage.user.getId(), PlayRecordBean.class, new NetworkCache<PlayRecordBean>() {
            @Override
            public Observable<PlayRecordBean> get(String cacheName, Class<PlayRecordBean> classBean) {
                return Application.getCmsApiWrapper().getPlayRecord(body);
            }
        }, callback, mBasePresenter);
    }

    /**
     * Shares the list's per-user name. Its ReSultState comes from com.lanrivel.m_base.bean, not
     * the qinzi.tv.bean class that HomePageModel and MovieDetailModel use.
     */
    @Override
    public void deleteRecordData(final RequestBody body, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        CacheManager.getInstance().load(false, false, "getPlayRecord" + MyStorage.user.getId(), ReSultState.class, new NetworkCache<ReSultState>() {
            @Override
            public Observable<ReSultState> get(String cacheName, Class<ReSultState> classBean) {
                return Application.getCmsApiWrapper().deletePlayRecord(body);
            }
        }, callback, mBasePresenter);
    }
}
