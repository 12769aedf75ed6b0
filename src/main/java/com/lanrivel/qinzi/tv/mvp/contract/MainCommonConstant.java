/*
 * Declares the MVP roles for paged waterfall data per category and for fetching live play info.
 * The loading callbacks and getLivePlayInfo carry a playId, so a view can tell which play item a
 * loading state or result belongs to. The waterfall callbacks keep the first load apart from load
 * more, and each has its own success, error and no-data case.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.bean.WaterFall;

import java.util.ArrayList;

import okhttp3.RequestBody;

public interface MainCommonConstant {

    interface MainCommonView extends BaseView {
        void showLoading(String msg, String playId);
        void hideLoading(String playId);
        void getLivePlayInfoFaild(String errorMsg);

        /**
         * The first-page result also carries total and pageSize, which the load-more success
         * callback does not repeat; later pages deliver only their list.
         */
        void onFirstGetWaterFallDataSuccess(long total, int pageSize, ArrayList<WaterFall> waterFalls);
        void onLoadMoreWaterFallDataSuccess(ArrayList<WaterFall> waterFalls);
        void onErrorFirstGetWaterFallData(String msg);
        void onErrorLoadMoreWaterFallData(String msg);
        void haveNoWaterFallData();
        void haveNoLoadMoreWaterFallData();

        void onLivePlayInfoSuccess(MovieListEntity movieListEntity);
    }

    interface MainCommonModel extends BaseModel {
        void getWaterFallData(String categoryId, RequestBody lessonCategoryDto, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
        /**
         * The playId goes to the model with the request, so the same id can come back to
         * showLoading, hideLoading and the result callbacks.
         */
        void getLivePlayInfo(RequestBody movieNatureDto, AllCallBack.RequestCallback requestCallback, BasePresenter presenter, String playId);
    }

    abstract class MainCommonPresenter extends BasePresenter<MainCommonView, MainCommonModel> {
        /**
         * isRefresh and loadMore are inputs to the presenter only. The model call receives just
         * categoryId and the body, so the choice between first load and load more is not passed to
         * the model.
         */
        public abstract void getWaterFallData(String categoryId, boolean isRefresh, String loadMore, RequestBody lessonCategoryDto);
        public abstract void getLivePlayInfo(RequestBody movieNatureDto, String playId);

    }
}
