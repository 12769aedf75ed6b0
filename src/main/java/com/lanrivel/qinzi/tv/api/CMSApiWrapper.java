/*
 * Gives callers one method per content endpoint of the shared ApiService. Each method passes the
 * caller's RequestBody (one method takes none) to a service method, in nearly all cases the one of
 * the same name, and sends the result through PayRetrofitUtil.unwrap. The class holds no state and
 * fetches the service again on every call, so its methods can be called in any order. Result types
 * differ per endpoint: two methods emit the qinzi ReSultState, while others emit the one imported
 * from m_base.
 */
package com.lanrivel.qinzi.tv.api;

import com.lanrivel.m_base.api.PayRetrofitUtil;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.qinzi.tv.bean.ADBean;
import com.lanrivel.qinzi.tv.bean.ActivityCollectionBean;
import com.lanrivel.qinzi.tv.bean.ActivityDetailsEntity;
import com.lanrivel.qinzi.tv.bean.ActivityListEntity;
import com.lanrivel.qinzi.tv.bean.BookRecommendBean;
import com.lanrivel.qinzi.tv.bean.ChannelsInfoBean;
import com.lanrivel.qinzi.tv.bean.City;
import com.lanrivel.qinzi.tv.bean.ClassifysEntity;
import com.lanrivel.qinzi.tv.bean.ColumnDataBean;
import com.lanrivel.qinzi.tv.bean.DealEntity;
import com.lanrivel.qinzi.tv.bean.DetailRecommendBean;
import com.lanrivel.qinzi.tv.bean.ExitRecommend;
import com.lanrivel.qinzi.tv.bean.FullViewCityImageEntity;
import com.lanrivel.qinzi.tv.bean.FullViewClassifyEntity;
import com.lanrivel.qinzi.tv.bean.HomePagerEntity;
import com.lanrivel.qinzi.tv.bean.HotSearchBean;
import com.lanrivel.qinzi.tv.bean.LivePlayBean;
import com.lanrivel.qinzi.tv.bean.MovieDetailsEntity;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.bean.MyActiviyCollectionBean;
import com.lanrivel.qinzi.tv.bean.PlayRecordBean;
import com.lanrivel.qinzi.tv.bean.PlayTimeBean;
import com.lanrivel.qinzi.tv.bean.PrefectureBean;
import com.lanrivel.qinzi.tv.bean.ProgramListInfoBean;
import com.lanrivel.qinzi.tv.bean.QuitRecommend;
import com.lanrivel.qinzi.tv.bean.RealUrlBean;
import com.lanrivel.qinzi.tv.bean.SortEntity;
import com.lanrivel.qinzi.tv.bean.SubColumnsEntitty;
import com.lanrivel.qinzi.tv.bean.TestVideoBean;
import com.lanrivel.qinzi.tv.bean.VODBean;
import com.lanrivel.qinzi.tv.bean.VODEntity;
import com.lanrivel.qinzi.tv.bean.VodCheckBean;
import com.lanrivel.qinzi.tv.bean.VodCheckPayBean;
import com.lanrivel.qinzi.tv.bean.WaterFallBean;
import com.lanrivel.qinzi.tv.bean.WeatherEntity;
import com.lanrivel.qinzi.tv.bean.book.BookBorrowBean;
import com.lanrivel.qinzi.tv.bean.book.BookDetailBean;
import com.lanrivel.qinzi.tv.bean.book.NumberBookBean;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 内容接口（api/app/*）
 * 每个方法返回拆开后的数据：后台线程请求，主线程回调。
 * 泛型方法：同一接口被不同的 Bean 接收（如 m_base 与 qinzi 的 ReSultState），
 * CacheManager 按调用者要的类转换。
 */
public class CMSApiWrapper {

    /**
     * Fetched on each call rather than kept in a field, so every request uses whatever service
     * PayRetrofitUtil returns at that moment.
     */
    private ApiService api() {
        return PayRetrofitUtil.getApiService();
    }

    /**
     * Emits the same type as getColumnDataOfWaterfall but calls a different service method, so one
     * ColumnDataBean handler can serve both.
     */
    public Observable<ColumnDataBean> getColumnData(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getColumnData(body));
    }

    public Observable<ColumnDataBean> getColumnDataOfWaterfall(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getColumnDataOfWaterfall(body));
    }

    /**
     * Emits WaterFallBean, a type of its own, unlike the two column calls above.
     */
    public Observable<WaterFallBean> getWaterFallData(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getWaterFallData(body));
    }

    /**
     * The caller chooses T. The double cast through Observable<?> is unchecked, so a T that
     * doesn't match the emitted object fails with ClassCastException only when the item reaches
     * code typed as T.
     */
    @SuppressWarnings("unchecked")
    public <T extends TextBean> Observable<T> updateAPK(RequestBody body) {
        return (Observable<T>) (Observable<?>) PayRetrofitUtil.unwrap(api().updateAPK(body));
    }

    public Observable<PrefectureBean> getPrefectureData(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getPrefectureData(body));
    }

    /**
     * Emits DetailRecommendBean, as getVodList, search and getRecommendList also do, so one
     * handler for that type can serve all four.
     */
    public Observable<DetailRecommendBean> getPrefectureList(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getPrefectureList(body));
    }

    public Observable<SortEntity> getSecondSortsList(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getSecondSortsList(body));
    }

    public Observable<DetailRecommendBean> getVodList(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getVodList(body));
    }

    /**
     * Emits HotSearchBean, while search below emits DetailRecommendBean.
     */
    public Observable<HotSearchBean> hotSearch(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().hotSearch(body));
    }

    public Observable<DetailRecommendBean> search(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().search(body));
    }

    public Observable<ADBean> getAdData(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getAdData(body));
    }

    /**
     * Generic in the same way as updateAPK: the caller fixes the TextBean subtype, and nothing
     * checks it here.
     */
    @SuppressWarnings("unchecked")
    public <T extends TextBean> Observable<T> getCollection(RequestBody body) {
        return (Observable<T>) (Observable<?>) PayRetrofitUtil.unwrap(api().getCollection(body));
    }

    /**
     * Emits PlayRecordBean, the same type that getPlayRecord below emits.
     */
    public Observable<PlayRecordBean> getPlayRecordList(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getPlayRecordList(body));
    }

    /**
     * Calls the service's getPlayRecordList, the same method getPlayRecordList above calls, so
     * both emit the same result for the same body.
     */
    public Observable<PlayRecordBean> getPlayRecord(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getPlayRecordList(body));
    }

    public Observable<DetailRecommendBean> getRecommendList(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getRecommendList(body));
    }

    /**
     * Emits the m_base ReSultState imported above, not the qinzi class of the same name.
     */
    public Observable<ReSultState> addPlayCount(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().addPlayCount(body));
    }

    /**
     * delCollect and addCollect emit the m_base ReSultState. addCollection and deleteCollection
     * further down call other service methods and emit VODEntity.
     */
    public Observable<ReSultState> delCollect(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().delCollect(body));
    }

    public Observable<ReSultState> addCollect(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().addCollect(body));
    }

    public Observable<BookDetailBean> getBookDetail(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getBookDetail(body));
    }

    public Observable<NumberBookBean> getNumberBook(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getNumberBook(body));
    }

    public Observable<BookRecommendBean> getBookRecommend(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getBookRecommend(body));
    }

    /**
     * Emits VODBean, while addCollection and deleteCollection emit VODEntity, which is a different
     * class.
     */
    public Observable<VODBean> queryVODById(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().queryVODById(body));
    }

    /**
     * Emits QuitRecommend, separate from the ExitRecommend type that queryExitRecommendData emits.
     */
    public Observable<QuitRecommend> quitRecommend(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().quitRecommend(body));
    }

    public Observable<RealUrlBean> getRealUrl(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getRealUrl(body));
    }

    /**
     * The classify list and the city images come from two separate calls, each with its own type.
     */
    public Observable<FullViewClassifyEntity> getFullViewPicCityClassifys(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getFullViewPicCityClassifys(body));
    }

    public Observable<FullViewCityImageEntity> getFullViewPicCity(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getFullViewPicCity(body));
    }

    public Observable<ReSultState> addVideioClarity(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().addVideioClarity(body));
    }

    /**
     * Emits MovieListEntity, like querySubColumnsCartoonStarData, queryContentRecommendContentData
     * and queryExitRecommendContentData.
     */
    public Observable<MovieListEntity> findByChildColumnId(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().findByChildColumnId(body));
    }

    public Observable<PlayTimeBean> getPlayTimes(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getPlayTimes(body));
    }

    /**
     * Generic, so the caller picks the TextBean subtype; deletePlayRecord below works the same
     * way, and neither checks the type at the cast.
     */
    @SuppressWarnings("unchecked")
    public <T extends TextBean> Observable<T> addPlayRecord(RequestBody body) {
        return (Observable<T>) (Observable<?>) PayRetrofitUtil.unwrap(api().addPlayRecord(body));
    }

    @SuppressWarnings("unchecked")
    public <T extends TextBean> Observable<T> deletePlayRecord(RequestBody body) {
        return (Observable<T>) (Observable<?>) PayRetrofitUtil.unwrap(api().deletePlayRecord(body));
    }

    /**
     * vodCheck and getCheckPay call two service methods and emit VodCheckBean and VodCheckPayBean
     * respectively.
     */
    public Observable<VodCheckBean> vodCheck(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().vodCheck(body));
    }

    public Observable<VodCheckPayBean> getCheckPay(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getCheckPay(body));
    }

    public Observable<TestVideoBean> getTestVideo(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getTestVideo(body));
    }

    public Observable<HomePagerEntity> queryHomePageData(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().queryHomePageData(body));
    }

    /**
     * Emits SubColumnsEntitty, while the star query below emits MovieListEntity.
     */
    public Observable<SubColumnsEntitty> querySubColumnsCartoonMoviesData(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().querySubColumnsCartoonMoviesData(body));
    }

    public Observable<MovieListEntity> querySubColumnsCartoonStarData(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().querySubColumnsCartoonStarData(body));
    }

    public Observable<MovieDetailsEntity> queryMoviesDetailsData(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().queryMoviesDetailsData(body));
    }

    /**
     * Emits the qinzi ReSultState, a different class from the m_base one imported at the top, so a
     * callback typed for the m_base class can't take it. cancelMovieCollection below does the
     * same.
     */
    public Observable<com.lanrivel.qinzi.tv.bean.ReSultState> addMovieCollection(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().addMovieCollection(body));
    }

    public Observable<com.lanrivel.qinzi.tv.bean.ReSultState> cancelMovieCollection(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().cancelMovieCollection(body));
    }

    public Observable<MovieListEntity> queryContentRecommendContentData(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().queryContentRecommendContentData(body));
    }

    /**
     * Takes no body, so the service call carries no data from the caller.
     */
    public Observable<MovieListEntity> queryExitRecommendContentData() {
        return PayRetrofitUtil.unwrap(api().queryExitRecommendContentData());
    }

    /**
     * Unlike queryExitRecommendContentData above, this one takes a body and emits ExitRecommend.
     */
    public Observable<ExitRecommend> queryExitRecommendData(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().queryExitRecommendData(body));
    }

    public Observable<LivePlayBean> getLivePlayInfo(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getLivePlayInfo(body));
    }

    public Observable<ClassifysEntity> getClassifys(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getClassifys(body));
    }

    public Observable<City> getCity(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getCity(body));
    }

    /**
     * Emits ActivityListEntity, while getActivityDetailsData below emits ActivityDetailsEntity.
     */
    public Observable<ActivityListEntity> getParentChildActivity(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getParentChildActivity(body));
    }

    public Observable<ActivityDetailsEntity> getActivityDetailsData(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getActivityDetailsData(body));
    }

    /**
     * Adding and cancelling an activity collection both emit ActivityCollectionBean, and
     * getMyActivityCollection emits MyActiviyCollectionBean.
     */
    public Observable<ActivityCollectionBean> addActivityCollection(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().addActivityCollection(body));
    }

    public Observable<ActivityCollectionBean> cancelActivityCollection(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().cancelActivityCollection(body));
    }

    public Observable<MyActiviyCollectionBean> getMyActivityCollection(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getMyActivityCollection(body));
    }

    /**
     * addCollection and deleteCollection both emit VODEntity, not the ReSultState that addCollect
     * and delCollect emit.
     */
    public Observable<VODEntity> addCollection(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().addCollection(body));
    }

    public Observable<VODEntity> deleteCollection(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().deleteCollection(body));
    }

    public Observable<DealEntity> getDealData(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getDealData(body));
    }

    public Observable<WeatherEntity> loadWeather(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().loadWeather(body));
    }

    public Observable<BookBorrowBean> findLendBookNum(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().findLendBookNum(body));
    }

    /**
     * The wheel channels and the program list are two calls with separate result types.
     */
    public Observable<ChannelsInfoBean> getWheelChannels(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getWheelChannels(body));
    }

    public Observable<ProgramListInfoBean> getProgramList(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getProgramList(body));
    }
}
