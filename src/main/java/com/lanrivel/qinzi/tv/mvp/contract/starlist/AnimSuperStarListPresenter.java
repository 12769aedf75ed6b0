/*
 * Presenter for the column list, with the same loadPage signature as the column presenter but
 * bound to AnimSuperStarListView and a plain BaseModel.
 */
package com.lanrivel.qinzi.tv.mvp.contract.starlist;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;

/**
 * 动漫明星栏目列表
 */
public abstract class AnimSuperStarListPresenter extends BasePresenter<AnimSuperStarListView, BaseModel> {
    public abstract void loadPage(String page, boolean isLoadMore, String cacheKey, String params);
}
