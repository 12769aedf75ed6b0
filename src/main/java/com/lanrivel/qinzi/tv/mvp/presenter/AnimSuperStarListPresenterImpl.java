/*
 * Loads the list of cartoon-star columns page by page and maps it to AnimSuperStarListBean items.
 * loadPage sends the JSON parameters to getSecondSortsList through CacheManager.load, and the
 * inline callback converts SortEntity data into view beans, then calls onFindSuccess, reloadFrom
 * or onLoadMoreComplete depending on isLoadMore and whether the list is empty. The page string
 * travels back to the view unchanged.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.AnimSuperStarListBean;
import com.lanrivel.qinzi.tv.bean.SortEntity;
import com.lanrivel.qinzi.tv.mvp.contract.starlist.AnimSuperStarListPresenter;
import com.lanrivel.qinzi.tv.mvp.contract.starlist.AnimSuperStarListView;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * 动漫明星栏目列表（栏目字段与 AnimSuperStarListBean 同名）
 */
public class AnimSuperStarListPresenterImpl extends AnimSuperStarListPresenter {

    public AnimSuperStarListPresenterImpl(AnimSuperStarListView view) {
        mView = view;
    }

    /**
     * 分页加载，page 原样带回界面；失败时首页走 reloadFrom，加载更多走 onLoadMoreComplete
     */
    @Override
    public void loadPage(final String page, final boolean isLoadMore, String cacheKey, String params) {
        // A null params is sent as "{}"; the body is captured by get below.
        final RequestBody body = jsonBody(params);
        CacheManager.getInstance().load(false, false,
                "", SortEntity.class, new NetworkCache<SortEntity>() {
                    @Override
                    public Observable<SortEntity> get(String key, Class<SortEntity> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().getSecondSortsList(body);
                    }
                }, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
                if (isLoadMore) {
                    mView.onLoadMoreComplete(page);
                } else {
                    mView.reloadFrom(page);
                }
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                // A model of any other type is handled as an error, so the view still gets
                // reloadFrom or onLoadMoreComplete.
                if (model instanceof SortEntity) {
                    SortEntity entity = (SortEntity) model;
                    Gson gson = new Gson();
                    // Round-trips the whole data list through Gson JSON to rebuild it as
                    // AnimSuperStarListBean by matching field names; the TypeToken keeps the
                    // list's element type at runtime, and null data gives null items.
                    List<AnimSuperStarListBean> items = entity.getData() == null ? null : gson.<List<AnimSuperStarListBean>>fromJson(
                            gson.toJson(entity.getData()), new TypeToken<List<AnimSuperStarListBean>>() {
                            }.getType());
                    // An empty or null list also ends in onLoadMoreComplete on a first load, never
                    // in reloadFrom.
                    if (items != null && items.size() > 0) {
                        mView.onFindSuccess(page, isLoadMore, items);
                    } else {
                        mView.onLoadMoreComplete(page);
                    }
                } else {
                    showError(null);
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    /**
     * ApiParams 给的是 JSON 字符串，按 JSON 请求体发出
     */
    private static RequestBody jsonBody(String params) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params == null ? "{}" : params);
    }
}
