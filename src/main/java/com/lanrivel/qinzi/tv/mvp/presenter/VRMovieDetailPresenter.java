/*
 * Backs a VR movie detail screen. Each public method passes its request to a model with an
 * anonymous RequestCallback, and that callback maps the reply onto one or more calls on
 * VRMovieDetailContract's view. Replies are unwrapped through nested getData() levels with null
 * checks at each step, and a missing level goes to a view error or a default message. Loading
 * indicators carry a channel number: 1 for the detail query, the playback check and the pay check,
 * and 2 for recommendations. Credits, play count, play record, collect and blacklist calls show no
 * loading at all.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.m_base.constant.BaseMyConfigConstant;
import com.lanrivel.qinzi.tv.bean.CheckPayBean;
import com.lanrivel.qinzi.tv.bean.DetailRecommendBean;
import com.lanrivel.qinzi.tv.bean.PlayTimeBean;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;
import com.lanrivel.qinzi.tv.bean.VODBean;
import com.lanrivel.qinzi.tv.bean.VODDetail;
import com.lanrivel.qinzi.tv.bean.VodCheck;
import com.lanrivel.qinzi.tv.bean.VodCheckBean;
import com.lanrivel.qinzi.tv.bean.VodCheckPayBean;
import com.lanrivel.qinzi.tv.mvp.contract.VRMovieDetailContract;
import com.lanrivel.qinzi.tv.mvp.model.UpdateUserInfoModel;
import com.lanrivel.qinzi.tv.mvp.model.VRMovieDetailModel;

import java.util.ArrayList;

import okhttp3.RequestBody;

public class VRMovieDetailPresenter extends VRMovieDetailContract.VRMovieDetailPresenter {

    /**
     * The constructor sets the inherited view and creates a model for this presenter. Every method
     * except queryUserInfoByUserId depends on that model.
     */
    public VRMovieDetailPresenter(VRMovieDetailContract.VRMovieDetailView view) {
        this.mView = view;
        this.mModel = new VRMovieDetailModel();
    }

    @Override
    public void queryVODById(RequestBody requestBody) {

        mModel.queryVODById(requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                // Channel 1 is shared with vodCheck and checkPay.
                mView.showLoading("数据加载中",1);
            }

            @Override
            public void hideLoading() {
                mView.hideLoading(1);
            }

            @Override
            public void showError(String msg) {
                // The message goes through unchanged and may be null. Most other error handlers
                // here swap in a default text first.
                mView.onErrorQueryVODById(msg);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                if (t instanceof VODBean) {
                    VODBean vodBean = (VODBean) t;
                    // If data exists but its content is null, the callback returns without calling
                    // the view. So the error below covers only a wrong reply type or missing data.
                    if (vodBean != null && vodBean.getData()!=null) {
                        VODDetail detail = vodBean.getData().getContent();
                        if (detail != null) {
                            mView.onSuccessQueryVODById(detail);
                        }
                        return;
                    }
                }
                    // This is reached when t is not a VODBean or has no data.
                    showError("获取详情信息失败,请重试");
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }

    @Override
    public void getRecommendList(RequestBody requestBody) {
        mModel.getRecommendList(requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                // Recommendations pass no loading text and use channel 2, which keeps their
                // indicator apart from the detail query's channel 1.
                mView.showLoading(null,2);
            }

            @Override
            public void hideLoading() {
                mView.hideLoading(2);
            }

            @Override
            public void showError(String msg) {
                if (msg==null)msg="获取相关推荐失败！";
                mView.onErrorGetRecommend(msg);
            }

            @Override
            public <T extends TextBean> void showData(T t) {

                // A non-empty list goes to onSuccessGetRecommend. A present payload with a null or
                // empty list gives haveNoRecommendData. A wrong type or null data gives the
                // default error.
                if (t instanceof DetailRecommendBean) {
                    DetailRecommendBean detailRecommendBean = (DetailRecommendBean) t;
                    DetailRecommendBean.DetailRecommend recommendBean = detailRecommendBean.getData();
                    if (recommendBean != null) {
                        ArrayList<RecommendVOD> recommendVODArrayList = recommendBean.getContents();
                        if (recommendVODArrayList != null && recommendVODArrayList.size() > 0) {

                            // Any exception thrown during filtering is swallowed, and the list,
                            // possibly only partly filtered, is still sent to the view.
                            try {
                                // drop recommendations whose names are on the filter list
                                if (BaseMyConfigConstant.IS_FILTER_DATA) {
                                    // The k-- after a removal makes the next pass look at the
                                    // element that moved into slot k. For example, with [A, B, C]
                                    // and B filtered, k=1 removes B, k drops to 0, then k++ makes
                                    // it 1, which is now C. The break stops comparing names once
                                    // the item is gone.
                                    for (int k = 0; k < recommendVODArrayList.size(); k++) {
                                        for (int i = 0; i < BaseMyConfigConstant.FILTER_VOD_LIST_NAMES.length; i++) {
                                            if (BaseMyConfigConstant.FILTER_VOD_LIST_NAMES[i].equals(recommendVODArrayList.get(k).getName())) {
                                                recommendVODArrayList.remove(recommendVODArrayList.get(k));
                                                k--;
                                                break;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }

                            // Emptiness was checked before filtering, so a list whose every entry
                            // was filtered still reaches onSuccessGetRecommend, now empty.
                            mView.onSuccessGetRecommend(recommendVODArrayList);
                            return;
                        }
                        mView.haveNoRecommendData();
                        return;
                    }
                }
                showError(null);
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }

    @Override
    public void addCredits(RequestBody requestBody) {
        mModel.addCredits(requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String msg) {
                // The error message is dropped, and the view only learns that adding credits
                // failed.
                mView.onErrorAddCredits();
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                if (t instanceof ReSultState) {
                    // A retCode of "0" means success. Any other code goes through showError and
                    // then onErrorAddCredits. A reply that is not a ReSultState produces no view
                    // call.
                    if ("0".equals(((ReSultState)t).getData().getRetCode())) {
                        mView.onAddCreditsSuccess();
                    } else {
                        showError("添加积分失败");
                    }
                }

            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }

    @Override
    public void addPlayCount(RequestBody requestBody) {
        // Play counting never calls the view, whatever the outcome.
        mModel.addPlayCount(requestBody, new AllCallBack.RequestCallback() {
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
                    if ("OK".equals(((ReSultState) t).getData().getStatus())) {

                    }
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }

    @Override
    public void delCollect(RequestBody requestBody) {

        mModel.delCollect(requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String msg) {
                // A null message gets the default "cancel collect failed" text before the general
                // showError.
                if(msg==null)msg="取消收藏失败！";
                mView.showError(msg);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                // Any reply that reaches showData counts as success, and its content is not
                // checked.
                mView.onCancelCollectSuccess("取消收藏成功！");
            }

            @Override
            public void showSuccess() {

            }
        }, this);

    }

    @Override
    public void addCollect(RequestBody requestBody) {
        mModel.addCollect(requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
                // A null message gets the default "collect failed" text.
                if(msg==null)msg="收藏失败";
                mView.showError(msg);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                // Any reply that reaches showData is reported as a successful collect, and its
                // content is not checked.
                mView.onCollectSuccess("收藏成功！");
            }

            @Override
            public void showSuccess() {

            }
        }, this);

    }

    @Override
    public void vodCheck(RequestBody requestBody) {
        mModel.vodCheck(requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                // This shares channel 1 with the detail query and checkPay.
                mView.showLoading("播放鉴权中",1);
            }

            @Override
            public void hideLoading() {
                mView.hideLoading(1);
            }

            @Override
            public void showError(String msg) {

                // A null message gets the default "playback auth failed, retry" text.
                if(msg==null){
                    msg="播放鉴权失败，请重试";
                }
                mView.showError(msg);

            }

            @Override
            public <T extends TextBean> void showData(T t) {
                // A reply that is not a VodCheckBean gives no view call. A VodCheckBean whose data
                // or auth is null gives onErrorGetVodCheck(null).
                if (t instanceof VodCheckBean) {
                    VodCheckBean vodCheckBean = (VodCheckBean) t;
                    if (vodCheckBean != null) {
                        VodCheckBean.VodCheckData vodCheckData = vodCheckBean.getData();
                        if (vodCheckData != null) {
                            VodCheck vodCheckResult = vodCheckData.getAuth();
                            if (vodCheckResult != null) {
                                mView.onSuccessGetVodCheck(vodCheckResult);
                                return;
                            }
                        }
                    }
                    mView.onErrorGetVodCheck(null);
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);

    }

    @Override
    public void checkPay(RequestBody requestBody) {
        mModel.checkPay(requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("播放鉴权中",1);
            }

            @Override
            public void hideLoading() {
                mView.hideLoading(1);
            }

            @Override
            public void showError(String msg) {
                // The default text here is the same playback-auth failure text that vodCheck uses.
                if(msg==null){
                    msg="播放鉴权失败，请重试";
                }
                mView.showError(msg);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                // Missing data or checkPay is reported through onErrorGetVodCheck, the same view
                // method vodCheck uses. A reply of another type gives no view call.
                if (t instanceof VodCheckPayBean) {
                    VodCheckPayBean vodCheckPayBean = (VodCheckPayBean) t;
                    VodCheckPayBean.DataBean vodCheckPayBeanData = vodCheckPayBean.getData();
                    if (vodCheckPayBeanData != null) {
                        CheckPayBean checkPayBean = vodCheckPayBeanData.getCheckPay();
                        if (checkPayBean != null) {
                            mView.onSuccessGetCheckPay(checkPayBean);
                            return;
                        }
                    }
                    mView.onErrorGetVodCheck(null);
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);

    }

    @Override
    public void addPlayRecord(RequestBody requestBody) {
        // Adding a play record never calls the view, whatever the outcome.
        mModel.addPlayRecord(requestBody, new AllCallBack.RequestCallback() {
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


            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }

    /**
     * 按用户id查询会员信息，状态为 OK 时交给界面
     */
    public void queryUserInfoByUserId(RequestBody requestBody) {
        // Each call builds a new UpdateUserInfoModel instead of using mModel, and still passes
        // this presenter as the last argument. Errors and loading are ignored.
        new UpdateUserInfoModel().queryUserInfoByUserId(requestBody, new AllCallBack.RequestCallback() {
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
                    ReSultState result = (ReSultState) t;
                    // The view is called only when data is present, the status is "OK" and mView
                    // is not null. The user goes in as the first argument and the second is always
                    // null.
                    if (result.getData() != null && "OK".equals(result.getData().getStatus()) && mView != null) {
                        mView.onQueryUserInfoSuccess(result.getData().getUser(), null);
                    }
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    @Override
    public void getPlayTimes(RequestBody requestBody) {
        mModel.getPlayTimes(requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String msg) {
                // The error message is dropped, and the view only gets onErrorGetPlayTimes.
                mView.onErrorGetPlayTimes();
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                if (t instanceof PlayTimeBean) {
                    PlayTimeBean playTimeBean = (PlayTimeBean) t;
                    PlayTimeBean.PlayTimeData playTimeData = playTimeBean.getData();
                    if (playTimeData != null) {
                        ArrayList<PlayTimeBean.PlayTimeData.PlayTime> playTimes = playTimeData.getPalyTimes();
                        // A missing or empty play-time list calls neither the success nor the
                        // error view method.
                        if (playTimes != null && playTimes.size() > 0) {
                            mView.onGetPlayTimesData(playTimes);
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
    public void addBlackList(RequestBody requestBody) {

        mModel.addBlackList(requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String msg) {
                // A null message gets the default "add to blacklist failed" text.
                if(msg==null)msg="加入黑名单失败";
                mView.showError(msg);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                if (t instanceof ReSultState) {
                    ReSultState entity = (ReSultState) t;
                    // A retCode of "0" means success. Otherwise the server's retMsg goes straight
                    // to mView.showError, without this callback's default text.
                    if ("0".equals(entity.getData().getRetCode())) {
                        mView.onAddBlackListSuccess("加入黑名单成功！");
                    } else {
                        mView.showError(entity.getData().getRetMsg());
                    }
                } else {
                    // A reply that is not a ReSultState is reported with a "parse error" text
                    // through this callback's own showError.
                    showError("解析异常");
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);

    }

    @Override
    public void cancelBlackList(RequestBody requestBody) {
        // Cancelling calls the model's delBlackList. Any reply that reaches showData counts as
        // success.
        mModel.delBlackList(requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String msg) {
                // A null message gets the default "cancel blacklist failed" text.
                if(msg==null)msg="取消黑名单失败";
                mView.showError(msg);

            }

            @Override
            public <T extends TextBean> void showData(T t) {
                mView.onCancelBlackListSuccess("取消黑名单成功！");
            }

            @Override
            public void showSuccess() {

            }
        }, this);

    }

}
