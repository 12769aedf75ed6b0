/*
 * Declares the paid-membership MVP contract. The model sends each request as a RequestBody and
 * reports through a RequestCallback bound to the presenter. Each presenter method mirrors a model
 * call, and the view receives results through success and error callbacks. A second group of
 * calls, covering the promotion, the pay QR code and polling of the payment status, serves the
 * older member page. Its view callbacks have empty default bodies, so views that never make those
 * requests do not override them.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.ActivePromotion;
import com.lanrivel.qinzi.tv.bean.ActivePromotionEntitty;
import com.lanrivel.qinzi.tv.bean.BuyVIPPayCode;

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

        // 旧版会员页（MemberOrderActivity）：活动方案、支付二维码、支付状态
        void getActivePromotion(RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);

        /**
         * The presenter's version also takes a type, which the view gets back through
         * onGetBuyVIPPayMsgSuccess.
         */
        void getBuyVipPayCode(RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);

        /**
         * Per the view's docs, a paid result from this poll arrives as onBuyVIPSuccess.
         */
        void queryPayStatus(RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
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

        /**
         * Passes on both the raw JSON and the order number from a refill.
         */
        void onRefillSuccess(String json, String orderNo);

        void onRefillError(String error);

        /**
         * Carries the name of the method that failed along with the message, so one handler can
         * tell the requests apart.
         */
        void showError(String erro, String method);

        void onAddCreditsSuccess();

        void onAddCreditsError();

        /**
         * 旧版会员页（MemberOrderActivity）的回调，BuyVIPActivity 不发这些请求
         */
        default void onSuccessActivePromotion(ActivePromotionEntitty promotion) {
        }

        /**
         * Left empty by default, like the other older-page callbacks.
         */
        default void onErrorActivePromotion(String error) {
        }

        /**
         * 支付二维码获取成功，type: "1" 支付宝，"2" 微信
         */
        default void onGetBuyVIPPayMsgSuccess(String type, BuyVIPPayCode buyVIPPayCode) {
        }

        /**
         * 轮询到已支付
         */
        default void onBuyVIPSuccess() {
        }
    }

    abstract class BuyVIPPresenter extends BasePresenter<BuyVIPView,BuyVIPModel>{

        public abstract void getPromotionSchemeList(RequestBody requestBody);

        public abstract void addCredits(RequestBody body);

        public abstract void refillVIP(RequestBody body);

        public abstract void getActivePromotion(RequestBody body);

        /**
         * type is carried through to the view's pay-code callback, where "1" and "2" select the
         * payment channel as documented there.
         */
        public abstract void getBuyVipPayCode(String type, RequestBody body);

        public abstract void queryPayStatus(RequestBody body);
    }
}
