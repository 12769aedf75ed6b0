/*
 * Drives the home screen: version check, welfare entry, program list, quit recommendation,
 * detail-page ad cache and user info. Each public method turns a JSON parameter string into a
 * request body, calls the matching HomeModel method and translates the typed response into one
 * view callback, ignoring loading events. loadHomeData also starts the welfare request using
 * parameters from ApiParams, so one call produces two independent results on the view. Methods
 * keep no state beyond mView and mModel.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.ApplicationBean;
import com.lanrivel.qinzi.tv.bean.ProgramListInfoBean;
import com.lanrivel.qinzi.tv.bean.QuitRecommend;
import com.lanrivel.qinzi.tv.bean.WelfarePromotionInfo;
import com.lanrivel.qinzi.tv.util.ApiParams;
import com.lanrivel.qinzi.tv.mvp.contract.HomePresenterContract;
import com.lanrivel.qinzi.tv.mvp.model.HomeModel;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 应用首页（HomeActivity）
 */
public class HomePresenter extends HomePresenterContract.Presenter {

    public HomePresenter(HomePresenterContract.View view) {
        mView = view;
        // Each presenter owns its own HomeModel instance.
        mModel = new HomeModel();
    }

    /**
     * 首页数据：检查新版本，并取当前用户可领的福利
     */
    @Override
    public void loadHomeData(String params) {
        // Started before the version request and not chained to it, so the welfare and version
        // callbacks are independent of each other.
        loadWelfare(ApiParams.welfarePromotionParams());
        mModel.getNewVersion(jsonBody(params), new AllCallBack.RequestCallback() {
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
            public <T extends TextBean> void showData(T model) {
                // Only a non-null newVersion reaches onVersionReceived; a missing data or
                // newVersion gives onEmptyResponse, while a failed request gives no callback at
                // all.
                if (model instanceof ApplicationBean && ((ApplicationBean) model).getData() != null
                        && ((ApplicationBean) model).getData().getNewVersion() != null) {
                    mView.onVersionReceived(((ApplicationBean) model).getData().getNewVersion());
                } else {
                    mView.onEmptyResponse();
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    /**
     * 福利活动：有活动时交给首页的福利入口，取不到时首页隐藏入口
     */
    private void loadWelfare(String params) {
        mModel.getWelfarePromotionInfo(jsonBody(params), new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
                // This callback checks mView for null and does nothing to the view when it is
                // null.
                if (mView != null) {
                    mView.onWelfareError(msg);
                }
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                if (mView == null) {
                    return;
                }
                // A model of any other type becomes null and ends in the "暂无福利" path below.
                WelfarePromotionInfo info = model instanceof WelfarePromotionInfo ? (WelfarePromotionInfo) model : null;
                // Only the promotion object is checked; the scheme list inside it is passed on
                // even if it is null or empty.
                if (info != null && info.getData() != null && info.getData().getWelfarePromotionApiVo() != null) {
                    mView.onWelfareReceived(info.getData().getWelfarePromotionApiVo().getWelfareSchemeApiVoList());
                } else {
                    mView.onWelfareError("暂无福利");
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    @Override
    public void loadProgramList(String cacheKey, String params) {
        mModel.getProgramList(jsonBody(params), new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
                // A failed request looks the same to the view as an empty list.
                mView.onEmptyResponse();
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                // getTotal() of 0 or a model of another type gives onEmptyResponse; any other
                // total reads items through data and vo.
                if (model instanceof ProgramListInfoBean && ((ProgramListInfoBean) model).getTotal() != 0) {
                    mView.onChannelInfoReceived(((ProgramListInfoBean) model).getData().getVo().getItems());
                } else {
                    mView.onEmptyResponse();
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    @Override
    public void loadQuitRecommend(String params) {
        mModel.getQuitRecommend(jsonBody(params), new AllCallBack.RequestCallback() {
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
            public <T extends TextBean> void showData(T model) {
                // Errors and a null data are silent; the view only hears about a usable
                // recommendation.
                if (model instanceof QuitRecommend && ((QuitRecommend) model).getData() != null) {
                    mView.onQuitRecommendReceived((QuitRecommend) model);
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    /**
     * 类型 "6" 的推荐（详情页广告）缓存下来备用
     */
    @Override
    public void loadWaterfall(String params) {
        // Same model call as loadQuitRecommend; only the view method differs,
        // onQuitRecommendCached instead of onQuitRecommendReceived.
        mModel.getQuitRecommend(jsonBody(params), new AllCallBack.RequestCallback() {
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
            public <T extends TextBean> void showData(T model) {
                if (model instanceof QuitRecommend && ((QuitRecommend) model).getData() != null) {
                    mView.onQuitRecommendCached((QuitRecommend) model);
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    @Override
    public void loadUserInfo(String params) {
        mModel.queryUserInfo(jsonBody(params), new AllCallBack.RequestCallback() {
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
            public <T extends TextBean> void showData(T model) {
                // "OK".equals keeps a null status from throwing; any status other than exactly
                // "OK" leaves the view uncalled.
                if (model instanceof ReSultState && ((ReSultState) model).getData() != null
                        && "OK".equals(((ReSultState) model).getData().getStatus())) {
                    mView.onUserInfoReceived(((ReSultState) model).getData().getUser());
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
        // A null params is sent as "{}" with a JSON UTF-8 content type.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params == null ? "{}" : params);
    }
}
