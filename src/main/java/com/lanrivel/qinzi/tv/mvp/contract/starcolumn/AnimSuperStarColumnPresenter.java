/*
 * Presenter for one column's paged content, bound to AnimSuperStarColumnView and a plain
 * BaseModel; loadPage takes the page as a string, a load-more flag, a cache key and params.
 */
package com.lanrivel.qinzi.tv.mvp.contract.starcolumn;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;

/**
 * 动漫明星某一栏目的分页内容
 */
public abstract class AnimSuperStarColumnPresenter extends BasePresenter<AnimSuperStarColumnView, BaseModel> {
    public abstract void loadPage(String page, boolean isLoadMore, String cacheKey, String params);
}
