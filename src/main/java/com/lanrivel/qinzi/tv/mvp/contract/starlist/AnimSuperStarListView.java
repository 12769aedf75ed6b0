/*
 * View for the column list, like the column view except that onFindSuccess carries no column name,
 * only the page, load-more flag and AnimSuperStarListBean items.
 */
package com.lanrivel.qinzi.tv.mvp.contract.starlist;

import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.bean.AnimSuperStarListBean;

import java.util.List;

/**
 * 动漫明星栏目列表
 */
public interface AnimSuperStarListView extends BaseView {
    void onFindSuccess(String page, boolean isLoadMore, List<AnimSuperStarListBean> items);
    void onLoadMoreComplete(String type);
    void onRetry();
    void reloadFrom(String type);
}
