/*
 * Declares the MVP roles for the waterfall main screen: adding and deleting collections, the quit
 * recommendation, the detail page ad, a new version check and a user lookup by phone. Each
 * presenter method matches a model method of the same name that also takes a RequestCallback and a
 * BasePresenter. Every method returns void, so the view's paired success and error callbacks are
 * where outcomes arrive.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.m_base.bean.User;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.AppMsg;
import com.lanrivel.qinzi.tv.bean.QuitRecommend;

import okhttp3.RequestBody;

public interface MainWaterFallContract {
    interface WaterFallMainView extends BaseView {
        void showLoading(int whichActivity, String msg);
        void hideLoading(int whichActivity);
        void onCollectSuccess(String msg);
        void onErrorCollect(String msg);


        /**
         * The quit recommendation and the detail page ad both deliver a QuitRecommend, and both
         * model methods take a detailsAdDto body, so one bean type serves two requests.
         */
        void onSuccessQuitRecommend(QuitRecommend quitRecommend);
        void onErrorQuitRecommend();

        void onSuccessDetailPageAd(QuitRecommend quitRecommend);
        void onErrorDetailPageAd();

        void onGetNewVersion(AppMsg appVerBean);


        void onCancleCollectSuccess(String message);
        void onErrorCancleCollect(String message);


        /**
         * Result of queryUserInfoByPhone; no error callback is declared for this lookup.
         */
        void onQueryUsereInfoSuccess(User user);
    }

    interface WaterFallMainModel extends BaseModel {
        void addCollect(RequestBody columnId, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
        void getQuitRecommend(RequestBody detailsAdDto, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
        void getDetailPageAd(RequestBody detailsAdDto, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
        void getNewVersion(RequestBody appVerDto, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);


        void delCollect(RequestBody delCollectDto, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);


        void queryUserInfoByPhone(RequestBody phone, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
    }

    abstract class WaterfallMainPresenter extends BasePresenter<WaterFallMainView, WaterFallMainModel> {
        public abstract void addCollect(RequestBody movieNatureDto);
        public abstract void getQuitRecommend(RequestBody detailsAdDto);
        public abstract void getDetailPageAd(RequestBody detailsAdDto);
        public abstract void getNewVersion(RequestBody appVerDto);


        public abstract void delCollect(RequestBody delCollectDto);


        public abstract void queryUserInfoByPhone(RequestBody phone);
    }
}
