/*
 * Presents several home-screen requests through one WaterFallModel: paged waterfall cards, user
 * lookup, exit recommendations, version check, city list, welfare promotion and drawing, and
 * live-play info. Each public method gives the model a request body or cache key, plus an
 * anonymous RequestCallback. That callback maps loading, error and data events onto a view. The
 * WaterFallView constructor sets mView, which every method except requestWaterFall reports to. The
 * View constructor sets homeView, which only requestWaterFall uses, and detachView clears it. The
 * welfare requests share the isShowLoading flag.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import android.text.TextUtils;

import com.lanrivel.qinzi.tv.bean.AppMessage;
import com.lanrivel.qinzi.tv.bean.ClassifysEntity;
import com.lanrivel.qinzi.tv.bean.DataBean;
import com.lanrivel.qinzi.tv.bean.DrawWelfare;
import com.lanrivel.qinzi.tv.bean.ExitRecommend;
import com.lanrivel.qinzi.tv.bean.LivePlayBean;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.bean.ReSultState;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.bean.WaterFall;
import com.lanrivel.qinzi.tv.bean.WaterFallBean;
import com.lanrivel.qinzi.tv.bean.WelfarePromotionInfo;
import com.lanrivel.qinzi.tv.bean.WelfareSchemeApiVoListBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.qinzi.tv.mvp.contract.WaterFallContract;
import com.lanrivel.qinzi.tv.mvp.model.WaterFallModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WaterFallPresenter extends WaterFallContract.WaterFallPresenter {
    /**
     * Starts false and becomes true on the first welfare-promotion result that reaches showData,
     * whatever that result holds. After that, getWelfarePromotionInfo shows and hides a loading
     * message. Nothing in this class sets it back to false.
     */
    private boolean isShowLoading;

    /**
     * Constructor for the waterfall view. homeView stays null, so the requestWaterFall callbacks
     * skip every view call when the presenter is built this way.
     */
    public WaterFallPresenter(WaterFallContract.WaterFallView mView) {
        this.mView = mView;
        this.mModel = new WaterFallModel();
    }

    /**
     * 新版首页栏目（HomeCommonFragment）用的界面
     */
    private WaterFallContract.View homeView;

    /**
     * Constructor for the home-column view. mView is not assigned here; requestWaterFall is the
     * method whose callbacks report to homeView.
     */
    public WaterFallPresenter(WaterFallContract.View homeView) {
        this.homeView = homeView;
        this.mModel = new WaterFallModel();
    }

    /**
     * 新版首页栏目的分页瀑布流：第一页带回数据时间与总数，加载更多只带回卡片
     */
    @Override
    public void requestWaterFall(final String cacheKey, final boolean isLoadMore, String columnId, String params) {
        // A null params string is sent as an empty JSON object "{}", encoded as UTF-8 JSON. The
        // same cacheKey goes to the model with the body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params == null ? "{}" : params);
        mModel.getWaterFallData(cacheKey, body, new AllCallBack.RequestCallback() {

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
                // hideLoading is the only place the home view hears that a load finished, apart
                // from an empty load-more page, which also calls onLoadFinished from showData.
                if (homeView != null) {
                    homeView.onLoadFinished();
                }
            }

            @Override
            public void showError(String msg) {
                if (homeView != null) {
                    if (msg == null) {
                        msg = "获取信息失败！";
                    }
                    // A load-more failure only reports onLoadMoreError. A first-page failure
                    // reports both onDataError and onLoadFailed, and the latter also carries
                    // cacheKey.
                    if (isLoadMore) {
                        homeView.onLoadMoreError(msg);
                    } else {
                        homeView.onDataError(msg);
                        homeView.onLoadFailed(msg, cacheKey);
                    }
                }
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                // Once detachView has cleared homeView, results that arrive later are dropped here
                // and in the other callbacks.
                if (homeView == null) {
                    return;
                }
                if (t instanceof WaterFallBean) {
                    WaterFallBean waterFallBean = (WaterFallBean) t;
                    // A missing data part counts as no list. For example, a first page with zero
                    // cards calls onNoData, while a load-more page with zero cards calls
                    // onLoadFinished, which ends loading without adding cards.
                    ArrayList<WaterFall> temp = waterFallBean.getData() == null ? null : waterFallBean.getData().getWaterFalls();
                    if (temp == null || temp.size() == 0) {
                        if (isLoadMore) {
                            homeView.onLoadFinished();
                        } else {
                            homeView.onNoData();
                        }
                    } else if (isLoadMore) {
                        homeView.onMoreDataLoaded(temp);
                    } else {
                        // Only the first page passes the creation time and the total along with
                        // the cards; load-more pages pass cards alone.
                        homeView.onDataLoaded(waterFallBean.getmCreateTime(), waterFallBean.getTotal(), temp);
                    }
                } else {
                    // Any other result type goes through this callback's own showError(null). It
                    // therefore gets the default message and the same first-page or load-more
                    // split as a network error.
                    showError(null);
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    @Override
    public void detachView() {
        // The parent's detach runs first, then homeView is cleared so that requestWaterFall
        // callbacks stop reaching that view.
        super.detachView();
        homeView = null;
    }

    @Override
    public void getWaterFallData(final String cacheKey, final boolean isLoadMore, final String type, RequestBody requestBody) {
        // Same paging rules as requestWaterFall, but for the mView interface. The caller builds
        // the request body, and type is forwarded to showLoading and hideLoading.
        mModel.getWaterFallData(cacheKey, requestBody, new AllCallBack.RequestCallback() {

            @Override
            public void showLoading() {
                mView.showLoading(type, "数据加载中");
            }

            @Override
            public void hideLoading() {
                if (mView != null) {
                    mView.hideLoading(type);
                }
            }

            @Override
            public void showError(String msg) {
                if (mView != null) {
                    if (msg == null) {
                        msg = "获取信息失败！";
                    }
                    // A null message has already become the default text. The load-more flag then
                    // picks which of the two error callbacks runs.
                    if (isLoadMore) {
                        mView.onErrorLoadMoreWaterFallData(msg);
                    } else {
                        mView.onErrorFirstGetWaterFallData(msg);
                    }
                }
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                if (mView != null) {
                    if (t instanceof WaterFallBean) {
                        WaterFallBean waterFallBean = (WaterFallBean) t;
                        LogUtil.d("TBG",waterFallBean.getmCreateTime() + "获取到的时间");
                        int total = waterFallBean.getTotal();
                        ArrayList<WaterFall> temp = waterFallBean.getData() == null ? null : waterFallBean.getData().getWaterFalls();
                        // An empty page goes to the "no data" callbacks, not the success ones.
                        // A missing data part or list counts as an empty page.
                        if (temp == null || temp.size() == 0) {
                            if (isLoadMore) {
                                mView.haveNoLoadMoreWaterFallData();
                            } else {
                                mView.haveNoWaterFallData();
                            }
                        } else {
                            if (isLoadMore) {
                                mView.onLoadMoreWaterFallDataSuccess(temp);
                            } else {
                                // The first page passes the creation time and total read from the
                                // bean, together with the cards; a load-more page passes only the
                                // cards.
                                mView.onFirstGetWaterFallDataSuccess(waterFallBean.getmCreateTime(),total, temp);
                            }
                        }
                    } else {
                        // A result of another type reaches showError(null), so the view sees the
                        // default message through the matching error callback.
                        showError(null);
                    }
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }

    @Override
    public void queryUserInfoByPhone(RequestBody body) {
        // Only a success reaches the view: loading and error events are ignored. The user is
        // passed on only when the data part has status "OK"; any other status, or a missing data
        // part, leaves the view without a call.
        mModel.queryUserInfoByPhone(body, new AllCallBack.RequestCallback() {

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                if (t instanceof ReSultState) {
                    ReSultState reSultState = (ReSultState) t;
                    if (reSultState != null) {
                        if (reSultState.getData() != null && "OK".equals(reSultState.getData().getStatus())) {
                            mView.onQueryUsereInfoSuccess(reSultState.getData().getUser());
                        }
                    }
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    @Override
    public void queryUserInfoByUserId(RequestBody body) {
        // Handled exactly like queryUserInfoByPhone, and both lookups report through the same
        // onQueryUsereInfoSuccess view method.
        mModel.queryUserInfoByUserId(body, new AllCallBack.RequestCallback() {

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                if (t instanceof ReSultState) {
                    ReSultState reSultState = (ReSultState) t;
                    if (reSultState != null) {
                        if (reSultState.getData() != null && "OK".equals(reSultState.getData().getStatus())) {
                            mView.onQueryUsereInfoSuccess(reSultState.getData().getUser());
                        }
                    }
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    @Override
    public void queryExitRecommendContentData() {
        // Takes no request body. An error calls onErrorOutRecommend, a MovieListEntity result goes
        // to onSucessOutRecommend, and any other result type produces no view call.
        mModel.queryExitRecommendContentData(new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
                mView.onErrorOutRecommend();
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                if (t != null && t instanceof MovieListEntity) {
                    MovieListEntity data = (MovieListEntity) t;
                    if (data != null) {
                        mView.onSucessOutRecommend(data);
                    } else {
                        mView.onErrorOutRecommend();
                    }
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    @Override
    public void queryExitRecommendData(RequestBody body) {
        mModel.queryExitRecommendData(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String msg) {
                mView.onErrorOutRecommend();
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                // Walks from the ExitRecommend result to its data part, then to the waterfall, and
                // passes that waterfall's water list on. The list itself goes through without a
                // null or size check.
                if (t != null && t instanceof ExitRecommend) {
                    ExitRecommend data = (ExitRecommend) t;
                    if (data != null) {
                        ExitRecommend.WaterFallData waterFallData = data.getData();
                        if (waterFallData != null) {
                            WaterFall waterFall = waterFallData.getWaterFall();
                            if (waterFall != null) {
                                ArrayList<WaterFall.Water> waters = waterFall.getWaters();
                                mView.onSucessOutRecommend(waters);
                                return;
                            }
                        }
                    }
                }
                // Reached when the result has another type, or when the data part or waterfall is
                // null, so each of these cases reports an error.
                mView.onErrorOutRecommend();
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }

    @Override
    public void getNewVersion(RequestBody body) {
        // Only an AppMessage result reaches the view. Errors, loading events and other result
        // types give no call.
        mModel.getNewVersion(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                if (t instanceof AppMessage) {
                    mView.onGetNewVersion((AppMessage) t);
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    @Override
    public void getCity(RequestBody body) {
        mModel.getCity(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
                // An error calls onGetCitynFaild. In showData a ClassifysEntity goes to
                // onGetCitySuccess, and other types are dropped.
                mView.onGetCitynFaild();
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                if (t instanceof ClassifysEntity) {
                    ClassifysEntity vodEntity = (ClassifysEntity) t;
                    if (vodEntity != null) {
                        mView.onGetCitySuccess(vodEntity);
                    } else {
                        mView.onGetCitynFaild();
                    }
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    @Override
    public void getWelfarePromotionInfo(RequestBody body) {
        mModel.getWelfarePromotionInfo(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                // The loading message depends on isShowLoading, which only this request's showData
                // sets to true.
                if (isShowLoading) {
                    mView.showLoading("", "正在获取福利哟!");
                }
            }

            @Override
            public void hideLoading() {
                if (isShowLoading) {
                    mView.hideLoading("");
                }
            }

            @Override
            public void showError(String msg) {
                mView.onGetWelfarePromotionInfoFaild();
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                // Set on every result before the type check, so even an empty or unexpected result
                // turns on loading messages for later welfare calls.
                isShowLoading = true;
                if (t instanceof WelfarePromotionInfo) {
                    WelfarePromotionInfo info = (WelfarePromotionInfo) t;
                    if (info != null) {
                        DataBean dataBean = info.getData();
                        if (dataBean != null) {
                            WelfarePromotionInfo.WelfarePromotionApiVoBean apiVoBean = dataBean.getWelfarePromotionApiVo();
                            if (apiVoBean != null) {
                                List<WelfareSchemeApiVoListBean> listBeans = apiVoBean.getWelfareSchemeApiVoList();
                                // Success needs a non-empty scheme list. A null at any level, or a
                                // list of size 0, reaches onGetWelfarePromotionInfoFaild below; a
                                // result of another type gets no view call at all.
                                if (listBeans != null && listBeans.size() > 0) {
                                    mView.onGetWelfarePromotionInfo(listBeans);
                                    return;
                                }
                            }
                        }
                    }
                    mView.onGetWelfarePromotionInfoFaild();
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);

    }

    @Override
    public void getDrawWelfare(RequestBody body) {
        mModel.getDrawWelfare(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String msg) {
                // The error message is forwarded unchanged, while an unusable result gets a fixed
                // failure text instead.
                mView.onGetDrawWelfareFaild(msg);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                if (t instanceof DrawWelfare) {
                    DrawWelfare info = (DrawWelfare) t;
                    if (info != null) {
                        DataBean dataBean = info.getData();
                        if (dataBean != null) {
                            String msg = dataBean.getRetMsg();
                            // The server's retMsg becomes the success text. TextUtils.isEmpty
                            // treats null and "" alike, so either one, or a missing data part,
                            // falls through to the fixed failure text.
                            if (!TextUtils.isEmpty(msg)) {
                                mView.onGetDrawWelfareSucess(msg);
                                return;
                            }
                        }
                    }
                    mView.onGetDrawWelfareFaild("领取失败");
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);

    }

    @Override
    public void getLivePlayInfo(RequestBody body) {
        mModel.getLivePlayInfo(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String msg) {
                // Both a null message and the literal text "null" are replaced with a fixed
                // failure text before the view sees them.
                if (msg == null || msg.equals("null")) {
                    msg = "请求失败";
                }

                if (mView != null) {
                    mView.getLivePlayInfoFaild(msg);
                }
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                if (t != null && t instanceof LivePlayBean) {
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }

    @Override
    public void getLivePlayInfo(RequestBody body, String cacheName) {
        // Overload that also gives cacheName to the model. It expects a MovieListEntity and passes
        // it to onLivePlayInfoSuccess, while errors go to getLivePlayInfoFaild with the message
        // unchanged.
        mModel.getLivePlayInfo(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
                mView.getLivePlayInfoFaild(msg);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                // A null result or another type gives no view call, so neither success nor failure
                // is reported for it.
                if (t != null && t instanceof MovieListEntity) {
                    MovieListEntity data = (MovieListEntity) t;
                    if (data != null) {
                        mView.onLivePlayInfoSuccess(data);
                    } else {
                        mView.getLivePlayInfoFaild("没有数据");
                    }
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this, cacheName);
    }
}
