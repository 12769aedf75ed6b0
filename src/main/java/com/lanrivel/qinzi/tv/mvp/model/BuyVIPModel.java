/*
 * Covers the VIP purchase flow: buying through a promotion, buying with a refill card, listing
 * promotion schemes, producing payment code data and checking payment status. Each method wraps
 * one API call in a NetworkCache and hands it to CacheManager with both flags false. The first
 * four methods call the user API and the last two call the pay API. The class holds no state, so
 * the caller decides the order of the calls.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.ActivePromotionBean;
import com.lanrivel.qinzi.tv.bean.ActivePromotionEntitty;
import com.lanrivel.qinzi.tv.bean.BuyVIPPayCode;
import com.lanrivel.qinzi.tv.mvp.contract.BuyVIPContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 购买VIP
 */
public class BuyVIPModel implements BuyVIPContract.BuyVIPModel {

    /**
     * 活动购买
     * @param body
     * @param requestCallback
     * @param baseP
     */
    @Override
    public void addCredits(RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter baseP) {
        // "wu" is the same literal key used by refillVIP and by the one-shot calls in the login,
        // order, address and logistics models, so all these results share one cache entry name.
        CacheManager.getInstance().load(false, false,
                "wu", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String key, Class<ReSultState> type) {
                        return ApiWrapperUtil.getUserApiWrapper().addCredits(body);
                    }
                }, requestCallback, baseP);
    }

    /**
     * 充值卡购买VIP
     * @param body
     * @param requestCallback
     * @param baseP
     */
    @Override
    public void refillVIP(RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter baseP) {
        CacheManager.getInstance().load(false, false,
                "wu", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String key, Class<ReSultState> type) {
                        // The refill-card purchase goes to the buyVIPByRefillCard endpoint, and
                        // the caller's body is sent as is.
                        return ApiWrapperUtil.getUserApiWrapper().buyVIPByRefillCard(body);
                    }
                }, requestCallback, baseP);
    }

    @Override
    public void getPromotionSchemeList(RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter baseP) {
        // This list uses its own fixed key, so every call shares that entry name whatever the body
        // contains.
        CacheManager.getInstance().load(false, false,
                "getPromotionSchemeList", ActivePromotionBean.class,
                new NetworkCache<ActivePromotionBean>() {
                    @Override
                    public Observable<ActivePromotionBean> get(String key, Class<ActivePromotionBean> type) {
                        return ApiWrapperUtil.getUserApiWrapper().getActivePromotionBean(body);
                    }
                }, requestCallback, baseP);
    }

    /**
     * 旧版会员页的活动方案列表
     */
    @Override
    public void getActivePromotion(RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter baseP) {
        // Returns ActivePromotionEntitty from a different endpoint than the ActivePromotionBean of
        // getPromotionSchemeList, so the two lists are parsed into different types.
        CacheManager.getInstance().load(false, false,
                "", ActivePromotionEntitty.class, new NetworkCache<ActivePromotionEntitty>() {
                    @Override
                    public Observable<ActivePromotionEntitty> get(String key, Class<ActivePromotionEntitty> type) {
                        return ApiWrapperUtil.getUserApiWrapper().getActivePromotion(body);
                    }
                }, requestCallback, baseP);
    }

    /**
     * 生成支付二维码
     */
    @Override
    public void getBuyVipPayCode(RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter baseP) {
        CacheManager.getInstance().load(false, false,
                "", BuyVIPPayCode.class, new NetworkCache<BuyVIPPayCode>() {
                    @Override
                    public Observable<BuyVIPPayCode> get(String key, Class<BuyVIPPayCode> type) {
                        // The payment code data comes from the pay API wrapper, not the user API
                        // used by the methods above.
                        return ApiWrapperUtil.getPayApiWrapper().getBuyVIPPayMsg(body);
                    }
                }, requestCallback, baseP);
    }

    /**
     * 查询订单支付状态
     */
    @Override
    public void queryPayStatus(RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter baseP) {
        // Fully qualified names are needed here because the import binds the simple name
        // ReSultState to the m_base class, while this call parses into the ReSultState in the
        // app's own bean package.
        CacheManager.getInstance().load(false, false,
                "", com.lanrivel.qinzi.tv.bean.ReSultState.class, new NetworkCache<com.lanrivel.qinzi.tv.bean.ReSultState>() {
                    @Override
                    public Observable<com.lanrivel.qinzi.tv.bean.ReSultState> get(String key, Class<com.lanrivel.qinzi.tv.bean.ReSultState> type) {
                        return ApiWrapperUtil.getPayApiWrapper().queryPayStatus(body);
                    }
                }, requestCallback, baseP);
    }
}
