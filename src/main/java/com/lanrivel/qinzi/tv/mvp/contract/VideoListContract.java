/*
 * Contract for a paged video list. The presenter request takes a page string, a nextPage flag, a
 * cacheKey and params, and the model sends a RequestBody. Results return through onVideoListLoaded
 * with the raw result string, the nextPage flag, a count and a banner list, and there are separate
 * calls for errors, empty data, refresh state and load completion.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.VideoListBean;

import java.util.List;

import okhttp3.RequestBody;

/**
 * 超级明星列表
 */
public interface VideoListContract {
    interface View extends BaseView {
        void onVideoListLoaded(String result, boolean nextPage, int count, List<VideoListBean> banner);
        void onError(String error);
        void onRefreshStateChanged(boolean refreshing);
        void onEmptyData();
        void onLoadFinished();
    }

    interface Model extends BaseModel {
        void requestVideoList(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void requestVideoList(String page, boolean nextPage, String cacheKey, String params);
    }
}
