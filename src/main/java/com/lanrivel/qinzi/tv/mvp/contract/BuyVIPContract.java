package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.m_base.base.BaseModel;
import com.lanrivel.m_base.base.BasePresenter;
import com.lanrivel.m_base.base.BaseView;
import com.lanrivel.m_base.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.ActivePromotion;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * @describe 付费页面的View层
 */

public interface BuyVIPContract {

    interface BuyVIPModel extends BaseModel {
        void getPromotionSchemeList(RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);

        void addCredits(RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);

        void refillVIP(RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
    }

    interface BuyVIPView extends BaseView {
        /**
         * 显示加载页面
         *
         * @param error
         */
        void showLoading(String error);

        void hideLoading();

        /**
         * 获取充值方案数据成功
         * @param planList
         */
        void onGetPromotionSchemeList(ArrayList<ActivePromotion.PromotionScheme> planList, String userId);

        /**
         * 获取充值方案数据成功，但是没有对应的充值方案
         * @param userId 验证用户id
         */
        void onGetNoPromotionSchemeList(String userId);

        /**
         * 获取充值方案失败
         */
        void onErrorGetPromotionSchemeList(String erroe);

        void onRefillSuccess(String json, String orderNo);

        void onRefillError(String error);

        void showError(String erro, String method);

        void onAddCreditsSuccess();

        void onAddCreditsError();
    }

    abstract class BuyVIPPresenter extends BasePresenter<BuyVIPView,BuyVIPModel>{

        public abstract void getPromotionSchemeList(RequestBody requestBody);

        public abstract void addCredits(RequestBody body);

        public abstract void refillVIP(RequestBody body);
    }
}
