/*
 * Loads one page of a cartoon-star column's contents and maps it to AnimSuperStarColumnBean items
 * for the view. loadPage turns the JSON parameter string into a request body, runs
 * findByChildColumnId through CacheManager.load with an inline callback, and that callback picks
 * onFindSuccess, reloadFrom or onLoadMoreComplete from isLoadMore and whether any items came back.
 * The page string is echoed back untouched so the view can match each reply to its request.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.AnimSuperStarColumnBean;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.mvp.contract.starcolumn.AnimSuperStarColumnPresenter;
import com.lanrivel.qinzi.tv.mvp.contract.starcolumn.AnimSuperStarColumnView;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * 动漫明星某一栏目的分页内容（内容字段与 AnimSuperStarColumnBean 同名）
 */
public class AnimSuperStarColumnPresenterImpl extends AnimSuperStarColumnPresenter {

    public AnimSuperStarColumnPresenterImpl(AnimSuperStarColumnView view) {
        // mView is the superclass field; the error and data callbacks dereference it without a
        // null check.
        mView = view;
    }

    /**
     * 分页加载，page 原样带回界面；失败时首页走 reloadFrom，加载更多走 onLoadMoreComplete
     */
    @Override
    public void loadPage(final String page, final boolean isLoadMore, String cacheKey, String params) {
        // Built once before load and captured by get; a null params is sent as "{}".
        final RequestBody body = jsonBody(params);
        CacheManager.getInstance().load(false, false,
                "", MovieListEntity.class, new NetworkCache<MovieListEntity>() {
                    @Override
                    public Observable<MovieListEntity> get(String key, Class<MovieListEntity> type) {
                        return ApiWrapperUtil.getCmsApiWrapper().findByChildColumnId(body);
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
                // Any other model type counts as a failure and goes through showError, which
                // chooses reloadFrom or onLoadMoreComplete.
                if (model instanceof MovieListEntity) {
                    MovieListEntity entity = (MovieListEntity) model;
                    String columnName = "";
                    Gson gson = new Gson();
                    // Copies contents into the view bean by serializing them with Gson and parsing
                    // the JSON back as a List<AnimSuperStarColumnBean>; fields match by name, so
                    // extra fields are dropped and missing ones keep their defaults. The TypeToken
                    // subclass keeps the generic list type at runtime. Null data gives null items.
                    List<AnimSuperStarColumnBean> items = entity.getData() == null ? null : gson.<List<AnimSuperStarColumnBean>>fromJson(
                            gson.toJson(entity.getData().getContents()), new TypeToken<List<AnimSuperStarColumnBean>>() {
                            }.getType());
                    // Null or empty items always end in onLoadMoreComplete, even on a first load:
                    // page "1" with isLoadMore false and zero contents gives
                    // onLoadMoreComplete("1"), not reloadFrom.
                    if (items != null && items.size() > 0) {
                        mView.onFindSuccess(page, isLoadMore, columnName, items);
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
