/*
 * View for a column's pages: onFindSuccess echoes the page and load-more flag and adds the column
 * name and items, while onLoadMoreComplete and reloadFrom take a type string.
 */
package com.lanrivel.qinzi.tv.mvp.contract.starcolumn;

import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.bean.AnimSuperStarColumnBean;

import java.util.List;

/**
 * 动漫明星某一栏目的分页内容
 */
public interface AnimSuperStarColumnView extends BaseView {
    void onFindSuccess(String page, boolean isLoadMore, String columnName, List<AnimSuperStarColumnBean> items);
    void onLoadMoreComplete(String type);
    void onRetry();
    void reloadFrom(String type);
}
