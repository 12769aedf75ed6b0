/*
 * Handles the main screen's requests through MainModel: a user lookup by phone, a new-version
 * check, column data, hot searches, an active promotion and adding to favourites. Each method
 * passes its request body, plus an ifFromNet flag for the column, hot-search and promotion calls,
 * to the model with an anonymous RequestCallback. That callback unpacks the expected bean type and
 * calls the matching view method. Several callbacks leave their loading and error hooks empty, so
 * those requests only ever report success. The column, hot-search and promotion calls wrap the
 * model call in a try block whose catch discards any exception thrown while starting the request.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.ActivePromotion;
import com.lanrivel.qinzi.tv.bean.ActivePromotionBean;
import com.lanrivel.qinzi.tv.bean.AppMsg;
import com.lanrivel.qinzi.tv.bean.ApplicationBean;
import com.lanrivel.qinzi.tv.bean.ColumnDataBean;
import com.lanrivel.qinzi.tv.bean.HotSearchBean;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;
import com.lanrivel.qinzi.tv.mvp.contract.MainContract;
import com.lanrivel.qinzi.tv.mvp.model.MainModel;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * MainContract 的 Presenter
 */
public class MainPresenter extends MainContract.Presenter {
    /**
     * Binds the view and creates the MainModel that every request method below uses.
     */
    public MainPresenter(MainContract.View view) {
        this.mView = view;
        this.mModel = new MainModel();
    }

    /**
     * 根据用户手机查询用户信息
     *
     * @param requestBody param
     */
    @Override
    public void queryUserInfoByPhone(RequestBody requestBody) {
        // Loading and error hooks are empty, so a failed lookup leaves the view uncalled.
        mModel.queryUserInfoByPhone(requestBody, new AllCallBack.RequestCallback() {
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
                    // The user reaches the view only when the data section exists and its status
                    // is exactly "OK"; any other status is dropped.
                    if (reSultState != null && reSultState.getData() != null && "OK".equals(reSultState.getData().getStatus())) {
                        mView.onQueryUsereInfoSuccess(((ReSultState) t).getData().getUser());
                    }
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }

    /**
     * 获取后台新版本的信息
     *
     * @param requestBody params
     */
    @Override
    public void getNewVersion(RequestBody requestBody) {
        mModel.getNewVersion(requestBody, new AllCallBack.RequestCallback() {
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
                // The new version reaches the view only when the bean, its data and the version
                // are all present; if any is missing, no update is reported and nothing else
                // happens.
                if (t instanceof ApplicationBean) {
                    ApplicationBean applicationBean = (ApplicationBean) t;
                    if (applicationBean != null) {
                        ApplicationBean.AppData data = applicationBean.getData();
                        if (data != null) {
                            AppMsg newVersion = data.getNewVersion();
                            if (newVersion != null) {
                                mView.onGetNewVersion(newVersion);
                            }
                        }
                    }
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }

    /**
     * 获取栏目信息
     *
     * @param type 类型
     */
    @Override
    public void getColumnData(boolean ifFromNet, int type, RequestBody requestBody) {
        try {
            // type is captured by the callback so the loading indicator, errors and results are
            // all tagged with the column they belong to.
            mModel.getColumnData(ifFromNet, type, requestBody, new AllCallBack.RequestCallback() {
                @Override
                public void showLoading() {
                    mView.showLoading(type, "数据加载中");
                }

                @Override
                public void hideLoading() {
                    mView.hideLoading(type);
                }

                @Override
                public void showError(String msg) {
                    // A null message, including the one sent from showData for a result that is
                    // not a ColumnDataBean, becomes the default failure text.
                    msg = msg == null ? "获取信息失败！" : msg;
                    mView.onErrorGetColumnData(type, msg);
                }

                @Override
                public <T extends TextBean> void showData(T t) {
                    if (t instanceof ColumnDataBean) {
                        ColumnDataBean columnDataBean = (ColumnDataBean) t;
                        if (columnDataBean != null) {
                            mView.onGetColumnDataSuccess(type, columnDataBean);
                        } else {
                            mView.haveNoColumnData();
                        }
                    } else {
                        showError(null);
                    }
                }

                @Override
                public void showSuccess() {

                }
            }, this);
        } catch (Exception e) {
        }
    }


    /**
     * 获取热搜信息
     */
    @Override
    public void getHotSearchData(boolean ifFromNet, RequestBody requestBody) {
        try {
            mModel.getHotSearchData(ifFromNet, requestBody, new AllCallBack.RequestCallback() {
                @Override
                public void showLoading() {
                    // Hot searches use the fixed tag 0 for the loading indicator instead of a
                    // column type.
                    mView.showLoading(0, "数据加载中");
                }

                @Override
                public void hideLoading() {
                    mView.hideLoading(0);
                }

                @Override
                public void showError(String msg) {
                    msg = msg == null ? "获取热搜信息失败！" : msg;
                    mView.onErrorGetHotSearchData(msg);
                }

                @Override
                public <T extends TextBean> void showData(T t) {
                    if (t instanceof HotSearchBean) {
                        HotSearchBean hotSearchBean = (HotSearchBean) t;
                        if (hotSearchBean != null) {
                            ArrayList<RecommendVOD> recommendVODS = hotSearchBean.getData();
                            // An empty or missing list is reported as no hot-search data rather
                            // than as an error; only a non-empty list is passed on, together with
                            // the bean's creation time.
                            if (recommendVODS != null && recommendVODS.size() > 0) {
                                mView.onSuccessGetHotSearchData(recommendVODS, hotSearchBean.getmCreateTime());
                            } else {
                                mView.haveNoHotSearchData();
                            }
                        } else {
                            showError(null);
                        }
                    } else {
                        showError(null);
                    }
                }

                @Override
                public void showSuccess() {

                }
            }, this);
        } catch (Exception e) {
        }
    }

    /**
     * 获取活动信息
     */
    @Override
    public void getActivePromotion(boolean ifFromNet,RequestBody requestBody) {
        try {
            // Loading hooks are empty, so the promotion loads without a loading indicator.
            mModel.getActivePromotion(ifFromNet,requestBody, new AllCallBack.RequestCallback() {
                @Override
                public void showLoading() {

                }

                @Override
                public void hideLoading() {

                }

                @Override
                public void showError(String msg) {
                    msg = msg == null ? "获取活动信息失败！" : msg;
                    mView.onErrorGetActivePromotion(msg);
                }

                @Override
                public <T extends TextBean> void showData(T t) {
                    // Success needs the bean, its data and the promotion all present; the early
                    // return keeps the error call below from also running.
                    if (t instanceof ActivePromotionBean) {
                        ActivePromotionBean activePromotionBean = (ActivePromotionBean) t;
                        if (activePromotionBean != null) {
                            ActivePromotionBean.ActivePromotionData data = activePromotionBean.getData();
                            if (data != null) {
                                ActivePromotion activePromotion = data.getActivePromotion();
                                if (activePromotion != null) {
                                    mView.onGetActivePromotion(activePromotionBean.getmCreateTime(), activePromotion);
                                    return;
                                }
                            }
                        }
                    }

                    // Every other path, including a different result type, reports an error with a
                    // null message, since this direct view call skips the default text that
                    // showError supplies.
                    mView.onErrorGetActivePromotion(null);

                }

                @Override
                public void showSuccess() {

                }
            }, this);
        } catch (Exception e) {
        }
    }

    /**
     * 加入收藏夹
     */
    @Override
    public void addCollect(RequestBody requestBody) {
        // Loading and error hooks are empty, so a failed collect produces no view call.
        mModel.addCollect(requestBody, new AllCallBack.RequestCallback() {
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
                // Any result, whatever its type or content, is reported as a successful collect.
                mView.onCollectSuccess("收藏成功！");
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }

}
