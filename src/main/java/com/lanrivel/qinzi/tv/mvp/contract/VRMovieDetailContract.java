/*
 * Declares the video detail screen's contract, the largest here. Its twelve presenter methods each
 * have a model counterpart taking the RequestBody, a RequestCallback and the presenter, and they
 * cover recommendations, lookup by id, a vod check, play count, favorites, credits, blacklist,
 * play times, play records and a pay check. The view's loading calls are keyed by an int
 * requestType, and several later callbacks are empty defaults that implementations may leave out.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.CheckPayBean;
import com.lanrivel.qinzi.tv.bean.PlayTimeBean;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;
import com.lanrivel.qinzi.tv.bean.VODDetail;
import com.lanrivel.qinzi.tv.bean.VodCheck;
import com.lanrivel.qinzi.tv.bean.WelfareSchemeApiVoListBean;
import com.lanrivel.m_base.bean.User;
import com.lanrivel.m_base.bean.VideoVipBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * @packname com.lanrivel.qinzi.tv.mvp.contract
 */
public interface VRMovieDetailContract {
    interface VRMovieDetailView extends BaseView {
        /**
         * Unlike the other contracts, showing and hiding the loader both take an int requestType,
         * so each hide call names the request it belongs to.
         */
        void showLoading(String msg, int requestType);

        void hideLoading(int requestType);

        void showError(String errorMsg);

        void haveNoRecommendData();

        void onSuccessGetRecommend(ArrayList<RecommendVOD> recommendArrayList);

        void onErrorGetRecommend(String errorMsg);

        /**
         * A lookup by id returns a VODDetail, and a failure goes to its own string error callback.
         */
        void onSuccessQueryVODById(VODDetail vodDetail);

        void onErrorQueryVODById(String errorMsg);

        void onSuccessGetVodCheck(VodCheck data);

        void onSuccessGetCheckPay(CheckPayBean cpData);

        void onErrorGetVodCheck(String errorMsg);

        void onCollectSuccess(String msg);

        void onErrorCollect(String errorMsg);

        void onCancelCollectSuccess(String msg);

        void onErrorCancelCollect(String errorMsg);

        void onAddCreditsSuccess();

        void onErrorAddCredits();

        /**
         * Adding to and cancelling from the blacklist report success messages only; no blacklist
         * error callback is declared.
         */
        void onAddBlackListSuccess(String msg);

        void onCancelBlackListSuccess(String msg);

        /**
         * Receives the nested PlayTimeBean.PlayTimeData.PlayTime elements as a list rather than
         * the whole bean.
         */
        void onGetPlayTimesData(ArrayList<PlayTimeBean.PlayTimeData.PlayTime> playTimes);

        /**
         * 新版详情（VideoDetailDataController）用到的回调，旧界面不需要时可不实现
         */
        default void onErrorGetPlayTimes() {
        }

        /**
         * Like onErrorGetPlayTimes above, this and the following defaults have empty bodies, so
         * calling them on a view that does not override them does nothing.
         */
        default void onGetWelfarePromotionInfo(List<WelfareSchemeApiVoListBean> listBeans) {
        }

        default void onGetWelfarePromotionInfoFaild() {
        }

        default void onGetDrawWelfareSucess(String msg) {
        }

        default void onGetDrawWelfareFaild(String msg) {
        }

        default void onQueryUserInfoSuccess(User user, VideoVipBean videoVipBean) {
        }

        default void onSuccessVisitSituation(String msg) {
        }
    }

    interface VRMovieDetailModel extends BaseModel {
        /**
         * The presenter parameter is named per feature here (recommendListPre, vodDetailPre,
         * basePresenter), but every model method types it as the raw BasePresenter.
         */
        void getRecommendList(RequestBody requestBody, final AllCallBack.RequestCallback callback, BasePresenter recommendListPre);

        void queryVODById(RequestBody requestBody, final AllCallBack.RequestCallback callback, BasePresenter vodDetailPre);

        void vodCheck(RequestBody requestBody, final AllCallBack.RequestCallback callback, BasePresenter vodDetailPre);
        /**
         * 增加播放次数
         *
         * @param requestBody 请求体
         * @param callback    回调
         */
        void addPlayCount(RequestBody requestBody, final AllCallBack.RequestCallback callback, BasePresenter basePresenter);

        void delCollect(RequestBody requestBody, final AllCallBack.RequestCallback callback, BasePresenter basePresenter);

        void addCollect(RequestBody requestBody, final AllCallBack.RequestCallback callback, BasePresenter basePresenter);

        void addCredits(RequestBody requestBody, final AllCallBack.RequestCallback callback, BasePresenter basePresenter);

        /**
         * 将电影添加到黑名单
         *
         * @param requestBody 请求体
         * @param callback    回调
         */
        void addBlackList(RequestBody requestBody, final AllCallBack.RequestCallback callback, BasePresenter basePresenter);

        /**
         * 将电影从黑名单删除
         *
         * @param requestBody 请求体
         * @param callback    回调
         */
        void delBlackList(RequestBody requestBody, final AllCallBack.RequestCallback callback, BasePresenter basePresenter);

        /** 查询播放时间点*/
        void getPlayTimes(RequestBody requestBody,final AllCallBack.RequestCallback callback, BasePresenter basePresenter);

        void addPlayRecord(RequestBody requestBody, final AllCallBack.RequestCallback callback, BasePresenter basePresenter);

        /**
         * Unlike RealUrlContract, this model declares checkPay as well as the presenter.
         */
        void checkPay(RequestBody requestBody, final AllCallBack.RequestCallback callback, BasePresenter basePresenter);
    }

    abstract class VRMovieDetailPresenter extends BasePresenter<VRMovieDetailView, VRMovieDetailModel> {
        public abstract void getRecommendList(RequestBody requestBody);

        public abstract void queryVODById(RequestBody requestBody);

        public abstract void vodCheck(RequestBody requestBody);

        /**
         * addPlayCount and addPlayRecord have no dedicated view callback in this contract.
         */
        public abstract void addPlayCount(RequestBody requestBody);

        public abstract void delCollect(RequestBody requestBody);

        public abstract void addCollect(RequestBody requestBody);

        public abstract void addCredits(RequestBody requestBody);

        public abstract void addBlackList(RequestBody requestBody);

        /**
         * Corresponds to the model's delBlackList and reports through onCancelBlackListSuccess.
         */
        public abstract void cancelBlackList(RequestBody requestBody);

        /** 查询播放时间点*/
        public abstract void getPlayTimes(RequestBody requestBody);

        public abstract void addPlayRecord(RequestBody requestBody);

        public abstract void checkPay(RequestBody requestBody);
    }
}
