/*
 * Loads the learning-education and children's cartoon sub-columns. It wraps the CMS
 * querySubColumnsCartoonMoviesData call in an anonymous NetworkCache and hands it to
 * CacheManager.load with both flags false and SubColumnsEntitty as the bean type.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.bean.SubColumnsEntitty;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.ChildMovieContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Function: 学习教育 儿童 动漫页面
 */
public class ChildMovieModel implements ChildMovieContract.ChildMovieModel {

    @Override
    public void queryLearningGuidance(final RequestBody requestBody , AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        // The name is fixed as ChildMovieModel. LearningGuidanceModel calls the same endpoint
        // under a different name.
        CacheManager.getInstance().load(false, false, "ChildMovieModel", SubColumnsEntitty.class, new NetworkCache<SubColumnsEntitty>() {
            @Override
            public Observable<SubColumnsEntitty> get(String cacheName, Class<SubColumnsEntitty> classBean) {
                // get ignores its own parameters and only sends the requestBody captured from the
                // enclosing call.
                return Application.getCmsApiWrapper().querySubColumnsCartoonMoviesData(requestBody);
            }

        }, callback, mBasePresenter);
    }

}
