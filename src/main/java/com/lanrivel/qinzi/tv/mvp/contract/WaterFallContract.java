/*
 * Declares two sets of callbacks and requests for paged card feeds. The generic View and
 * Presenter<V, M> describe a cache-keyed feed: a first page with a version and a total, more
 * pages, and separate errors for the first load and later loads. WaterFallView, WaterFallPresenter
 * and WaterFallModel add an older paged feed plus eleven other requests, such as live play info,
 * city, new version, user lookups and welfare. WaterFallPresenter extends Presenter, so a concrete
 * subclass has to implement requestWaterFall as well as its own methods. Each model method takes
 * an AllCallBack.RequestCallback and a BasePresenter and returns nothing.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.bean.AppMessage;
import com.lanrivel.qinzi.tv.bean.ClassifysEntity;
import com.lanrivel.qinzi.tv.bean.LivePlayBean;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.bean.User;
import com.lanrivel.qinzi.tv.bean.WaterFall;
import com.lanrivel.qinzi.tv.bean.WelfareSchemeApiVoListBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public interface WaterFallContract {

    /**
     * 新版首页栏目瀑布流（HomeCommonFragment）的界面回调
     */
    interface View extends BaseView {
        /**
         * 第一页：dataVersion 为数据生成时间，total 为卡片总数
         */
        void onDataLoaded(long dataVersion, int total, ArrayList<WaterFall> waterFalls);
        /**
         * Later pages arrive here with no version or total, so the values from onDataLoaded stay
         * as they were.
         */
        void onMoreDataLoaded(ArrayList<WaterFall> waterFalls);
        void onNoData();
        void onDataError(String message);
        void onLoadMoreError(String message);
        /**
         * A failed load reports the cacheKey it used, so the view can tell which request failed.
         */
        void onLoadFailed(String message, String cacheKey);
        /**
         * Besides the first-page, load-more and keyed failure hooks, this is a general error hook.
         * onLoadFinished ends a load, whatever its outcome.
         */
        void onError(String message);
        void onLoadFinished();
    }

    /**
     * 新版首页栏目瀑布流的请求：params 为 ApiParams 组好的 JSON 参数
     */
    abstract class Presenter<V, M> extends BasePresenter<V, M> {
        /**
         * isLoadMore tells a first page from a later one; cacheKey and columnId name the feed.
         */
        public abstract void requestWaterFall(String cacheKey, boolean isLoadMore, String columnId, String params);
    }

    interface WaterFallView extends BaseView{
        void showLoading(String title,String msg);
        void hideLoading(String msg);
        void onErrorFirstGetWaterFallData(String msg);
        /**
         * Here the total is a long and the first page also reports lastPage. onDataLoaded uses an
         * int total and a version instead.
         */
        void onFirstGetWaterFallDataSuccess(long total, int lastPage,ArrayList<WaterFall> waterFalls);
        void onLoadMoreWaterFallDataSuccess(ArrayList<WaterFall> waterFalls);
        void onErrorOutRecommend();
        void onSucessOutRecommend(MovieListEntity movieListEntiy);
        /**
         * onSucessOutRecommend is overloaded: one version takes a MovieListEntity, the other a
         * list of WaterFall.Water. Callers choose by argument type.
         */
        void onSucessOutRecommend(ArrayList<WaterFall.Water> waterArrayList);
        void onErrorLoadMoreWaterFallData(String msg);
        void haveNoWaterFallData();
        /**
         * An empty first page and an empty later page have separate hooks.
         */
        void haveNoLoadMoreWaterFallData();
        void getLivePlayInfoSucess(ArrayList<LivePlayBean.DataBean.ChannelsBean> channels);
        void getLivePlayInfoFaild(String msg);
        void onGetCitySuccess(ClassifysEntity classifysEntity);
        void onGetCitynFaild();
        void onLivePlayInfoSuccess(MovieListEntity movieListEntiy);
        void onGetNewVersion(AppMessage newVersionEntity);
        void onQueryUsereInfoSuccess(User user);
        void onGetDrawWelfareSucess(String msg);
        void onGetDrawWelfareFaild(String msg);
        void onGetWelfarePromotionInfo(List<WelfareSchemeApiVoListBean> welfareSchemeApiVoListBeans);
        void onGetWelfarePromotionInfoFaild();
    }
    /**
     * Ties the generic Presenter to WaterFallView and WaterFallModel.
     */
    abstract class WaterFallPresenter extends Presenter<WaterFallView,WaterFallModel>{
        /**
         * isFirst and cityId have no parameters in the model's getWaterFallData, which takes only
         * type, body, callback and presenter. So paging and the city must be settled in the
         * presenter or inside the body.
         */
        public abstract void getWaterFallData(String type,boolean isFirst,String cityId,RequestBody body);
        public abstract void queryExitRecommendData(RequestBody body);
        public abstract void queryExitRecommendContentData();
        public abstract void getLivePlayInfo(RequestBody body,String id);
        /**
         * getLivePlayInfo is overloaded: the version with an id passes it last to the model, and
         * this one sends only the body.
         */
        public abstract void getLivePlayInfo(RequestBody body);
        public abstract void getCity(RequestBody body);
        public abstract void getNewVersion(RequestBody body);
        public abstract void queryUserInfoByPhone(RequestBody body);
        /**
         * There are two user lookups, by phone and by user id. Both report through the single
         * onQueryUsereInfoSuccess hook.
         */
        public abstract void queryUserInfoByUserId(RequestBody body);
        public abstract void getDrawWelfare(RequestBody body);
        public abstract void getWelfarePromotionInfo(RequestBody body);
    }
    interface WaterFallModel extends BaseModel{
        void getWaterFallData(String type, RequestBody body, AllCallBack.RequestCallback callback, BasePresenter basePresenter);
        void queryExitRecommendData(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter basePresenter);
        void queryExitRecommendContentData(AllCallBack.RequestCallback callback, BasePresenter basePresenter);
        void getLivePlayInfo(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter basePresenter,String id);
        void getLivePlayInfo(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter basePresenter);
        void getCity(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter basePresenter);
        void getNewVersion(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter basePresenter);
        void queryUserInfoByPhone(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter basePresenter);
        void queryUserInfoByUserId(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter basePresenter);
        void getDrawWelfare(RequestBody body,AllCallBack.RequestCallback callback, BasePresenter basePresenter);
        void getWelfarePromotionInfo(RequestBody body,AllCallBack.RequestCallback callback, BasePresenter basePresenter);

    }
}
