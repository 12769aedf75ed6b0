/*
 * Drives the VIP purchase screen: adding credits, redeeming a refill card, loading promotion
 * schemes and the active promotion, requesting a payment QR code and checking payment status. Each
 * method forwards the caller's request body to the matching model call and turns the reply into
 * success or error callbacks on the view, and none shows a loading indicator. Success is judged
 * differently per request: retCode "0" for credits, status "OK" for refills, and payStatus "1" for
 * payment. In the refill, promotion scheme and pay code paths, a null error message is replaced
 * with a fixed fallback text before it reaches the view.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.ActivePromotion;
import com.lanrivel.qinzi.tv.bean.ActivePromotionBean;
import com.lanrivel.qinzi.tv.bean.ActivePromotionEntitty;
import com.lanrivel.qinzi.tv.bean.BuyVIPPayCode;
import com.lanrivel.qinzi.tv.mvp.contract.BuyVIPContract;
import com.lanrivel.qinzi.tv.mvp.model.BuyVIPModel;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * 功    能：购买VIP
 */

public class BuyVIPPresenter extends BuyVIPContract.BuyVIPPresenter {

    public BuyVIPPresenter(BuyVIPContract.BuyVIPView view) {
        mView = view;
        mModel = new BuyVIPModel();
    }

    @Override
    public void addCredits(RequestBody body) {
        mModel.addCredits(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String msg) {
                mView.onAddCreditsError();
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                if (model instanceof ReSultState) {
                    ReSultState entity = (ReSultState) model;
                    // Success needs a non-null data section whose retCode is "0", and a missing
                    // section or any other code calls onAddCreditsError.
                    if (entity.getData() != null && "0".equals(entity.getData().getRetCode())) {
                        mView.onAddCreditsSuccess();
                    } else {
                        mView.onAddCreditsError();
                    }
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }

    @Override
    public void refillVIP(RequestBody body) {
        mModel.refillVIP(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String msg) {
                // A null message falls back to a fixed refill failure text, and a server-supplied
                // message is shown as is.
                msg = msg == null ? "充值卡充值失败！" : msg;
                mView.onRefillError(msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                if (model instanceof ReSultState) {
                    ReSultState entity = (ReSultState) model;
                    if (entity.getData() != null) {
                        // Status "OK" passes the server message and the new expiry date to the
                        // view. Any other status reuses showError with retMsg, so a null retMsg
                        // also ends in the fallback text.
                        if ("OK".equals(entity.getData().getStatus())) {
                            mView.onRefillSuccess(entity.getData().getRetMsg(), entity.getData().getOverDate());
                        } else {
                            showError(entity.getData().getRetMsg());
                        }
                    } else {
                        // Missing data and an unexpected reply type both end in the fallback text
                        // through showError(null).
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
    }

    @Override
    public void getPromotionSchemeList(RequestBody body) {
        mModel.getPromotionSchemeList(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String msg) {
                msg = msg == null ? "获取活动信息失败" : msg;
                mView.onErrorGetPromotionSchemeList(msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                // Walks the nested reply down to the scheme list, and a wrong type or a null at
                // any level falls through to the showError(null) at the end.
                if (model instanceof ActivePromotionBean) {
                    ActivePromotionBean dataModel = (ActivePromotionBean) model;
                    if (dataModel.getData() != null) {
                        ActivePromotionBean.ActivePromotionData data = dataModel.getData();
                        if (data != null) {
                            ActivePromotion activePromotion = data.getActivePromotion();
                            if(activePromotion!=null){
                                ArrayList<ActivePromotion.PromotionScheme> promotionScheme = activePromotion.getPromotionScheme();
                                if (promotionScheme!=null){
                                    // A non-empty list and an empty list both count as success and
                                    // both carry the background URL, so the screen can still show
                                    // the promotion background when there are no schemes.
                                    if(promotionScheme.size()>0){
                                        mView.onGetPromotionSchemeList(promotionScheme,activePromotion.getBackgroundUrl());
                                    }else {
                                        mView.onGetNoPromotionSchemeList(activePromotion.getBackgroundUrl());
                                    }
                                    // Returning here keeps a handled reply from reaching the
                                    // fallback error below.
                                    return;
                                }
                            }
                        }
                    }
                }
                // Reached only when the reply type is wrong or one of the nested levels is null.
                showError(null);
            }

            @Override
            public void showSuccess() {

            }
        },this);
    }

    @Override
    public void getActivePromotion(RequestBody body) {
        mModel.getActivePromotion(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String msg) {
                // Forwards the message without a fallback text, unlike the refill and scheme
                // paths, and the type check below sends an empty string.
                mView.onErrorActivePromotion(msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                if (model instanceof ActivePromotionEntitty) {
                    mView.onSuccessActivePromotion((ActivePromotionEntitty) model);
                } else {
                    mView.onErrorActivePromotion("");
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }

    /**
     * @param type "1" 支付宝，"2" 微信；原样交回给页面
     */
    @Override
    public void getBuyVipPayCode(final String type, RequestBody body) {
        // The type is not passed to the model here, and only the request body selects the payment
        // request.
        mModel.getBuyVipPayCode(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String msg) {
                mView.showError(type, msg == null ? "支付二维码获取失败" : msg);
            }

            // A wrong result type becomes a null argument rather than a showError call, so
            // showError is reached only through the model's error callback.
            @Override
            public <T extends TextBean> void showData(T model) {
                // 数据不全时交给页面按失败处理（onGetBuyVIPPayMsgSuccess 里检查）
                mView.onGetBuyVIPPayMsgSuccess(type, model instanceof BuyVIPPayCode ? (BuyVIPPayCode) model : null);
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }

    @Override
    public void queryPayStatus(RequestBody body) {
        // Each call is a single status check with no retry here, so repeated checking has to come
        // from the caller. Only a paid status produces a view call.
        mModel.queryPayStatus(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String msg) {
                // 轮询中的失败不打扰用户，下次轮询再查
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                // payStatus "1" 为已支付
                if (model instanceof com.lanrivel.qinzi.tv.bean.ReSultState) {
                    // The fully qualified name is needed because the imported ReSultState refers
                    // to the m_base class, while payStatus is read from the app's own bean. Unpaid
                    // or missing data produces no callback.
                    com.lanrivel.qinzi.tv.bean.ReSultState state = (com.lanrivel.qinzi.tv.bean.ReSultState) model;
                    if (state.getData() != null && "1".equals(state.getData().getPayStatus())) {
                        mView.onBuyVIPSuccess();
                    }
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }
}
