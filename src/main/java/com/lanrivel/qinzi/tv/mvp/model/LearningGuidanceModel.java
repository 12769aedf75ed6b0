/*
 * Loads learning-guidance sub-columns. It wraps the CMS querySubColumnsCartoonMoviesData call in
 * an anonymous NetworkCache and hands it to CacheManager.load with both flags false and
 * SubColumnsEntitty as the bean type.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.bean.SubColumnsEntitty;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.LearningGuidanceContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Function: 学习辅导
 */
public class LearningGuidanceModel implements LearningGuidanceContract.LearningGuidanceModel {


    /**
     * Uses the fixed name AnimatorCartoontarData. ChildMovieModel calls the same endpoint under
     * the name ChildMovieModel, so the two callers never pass the same name for it.
     */
    @Override
    public void queryLearningGuidance(final RequestBody requestBody, AllCallBack.RequestCallback callback, BasePresenter mBasePresenter) {
        CacheManager.getInstance().load(false, false, "AnimatorCartoontarData", SubColumnsEntitty.class, new NetworkCache<SubColumnsEntitty>() {
            @Override
            public Observable<SubColumnsEntitty> get(String cacheName, Class<SubColumnsEntitty> classBean) {
                return Application.getCmsApiWrapper().querySubColumnsCartoonMoviesData(requestBody);
            }
        }, callback, mBasePresenter);
    }
}
