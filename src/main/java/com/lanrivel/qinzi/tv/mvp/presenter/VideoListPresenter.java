/*
 * Fetches a page of content list items, converts them into VideoListBean objects and reports
 * loading state, results, empty data or errors to the view. requestVideoList wraps the JSON
 * parameter string in a request body and hands it to the model. The outcome comes back through an
 * AllCallBack.RequestCallback whose methods map straight onto view calls. The page and nextPage
 * flags are passed back unchanged so the view can place the result.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.bean.VideoListBean;
import com.lanrivel.qinzi.tv.mvp.contract.VideoListContract;
import com.lanrivel.qinzi.tv.mvp.model.VideoListModel;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 超级明星列表
 */
public class VideoListPresenter extends VideoListContract.Presenter {

    /**
     * Binds the view and creates its own model; both are kept in fields inherited from the
     * contract presenter.
     */
    public VideoListPresenter(VideoListContract.View view) {
        mView = view;
        mModel = new VideoListModel();
    }

    /**
     * 内容列表转成 VideoListBean（字段同名），result 带回请求的页码
     */
    @Override
    public void requestVideoList(final String page, final boolean nextPage, String cacheKey, String params) {
        mModel.requestVideoList(jsonBody(params), new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.onRefreshStateChanged(true);
            }

            @Override
            public void hideLoading() {
                mView.onRefreshStateChanged(false);
            }

            @Override
            public void showError(String msg) {
                mView.onError(msg == null ? "获取列表失败" : msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                if (model instanceof MovieListEntity) {
                    MovieListEntity entity = (MovieListEntity) model;
                    Gson gson = new Gson();
                    // Converts by serialising the contents to JSON and parsing that back as
                    // List<VideoListBean>. When getData() is null the list stays null and the call
                    // falls into the empty branch.
                    List<VideoListBean> list = entity.getData() == null ? null : gson.<List<VideoListBean>>fromJson(
                            gson.toJson(entity.getData().getContents()), new TypeToken<List<VideoListBean>>() {
                            }.getType());
                    // An empty first page (nextPage false) reports onEmptyData. An empty later
                    // page reports nothing but the load finish, so existing items stay.
                    // onLoadFinished runs for every MovieListEntity response, but not when
                    // showError is taken.
                    if (list != null && list.size() > 0) {
                        mView.onVideoListLoaded(page, nextPage, entity.getTotal(), list);
                    } else if (!nextPage) {
                        mView.onEmptyData();
                    }
                    mView.onLoadFinished();
                } else {
                    // Any other model type, or null, counts as a failure and shows the default
                    // message.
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
        // A null parameter string is sent as an empty JSON object "{}".
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params == null ? "{}" : params);
    }
}
