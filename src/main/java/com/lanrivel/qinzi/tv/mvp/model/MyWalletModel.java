/*
 * Backs the wallet screen with three independent user-API queries: credit records as
 * CreditsRecordBean, expense records as ConsumptionRecordsBean and scoring rules as ScoreRuleBean.
 * Each method passes CacheManager.load the matching bean class and a NetworkCache whose get
 * returns the wrapper's Observable. Results therefore reach the caller only through the request
 * callback. The methods share no state and may be called in any order.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.ConsumptionRecordsBean;
import com.lanrivel.qinzi.tv.bean.CreditsRecordBean;
import com.lanrivel.qinzi.tv.bean.ScoreRuleBean;
import com.lanrivel.qinzi.tv.mvp.contract.MyWalletContract;


import okhttp3.RequestBody;

import rx.Observable;

/**
 * 我的钱包：积分、消费记录、积分规则
 */
public class MyWalletModel implements MyWalletContract.MyWalletModel {

    /**
     * The phone body is final so the anonymous NetworkCache can read it in get. The result is a
     * CreditsRecordBean.
     */
    @Override
    public void getCreditsInfo(boolean isOpenNextPage, final RequestBody phone, AllCallBack.RequestCallback requestCallback, BasePresenter presenter) {
        // In every method here, the class literal and the NetworkCache type argument name the same
        // bean.
        CacheManager.getInstance().load(false, false,
                "", CreditsRecordBean.class, new NetworkCache<CreditsRecordBean>() {
                    @Override
                    public Observable<CreditsRecordBean> get(String key, Class<CreditsRecordBean> type) {
                        return ApiWrapperUtil.getUserApiWrapper().getCreditsInfo(phone);
                    }
                }, requestCallback, presenter);
    }

    /**
     * Expense records come back as ConsumptionRecordsBean via getExpenseRecord on the user
     * wrapper.
     */
    @Override
    public void getExpenseRecord(final RequestBody phone, AllCallBack.RequestCallback requestCallback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", ConsumptionRecordsBean.class, new NetworkCache<ConsumptionRecordsBean>() {
                    @Override
                    public Observable<ConsumptionRecordsBean> get(String key, Class<ConsumptionRecordsBean> type) {
                        return ApiWrapperUtil.getUserApiWrapper().getExpenseRecord(phone);
                    }
                }, requestCallback, presenter);
    }

    /**
     * Scoring rules come back as ScoreRuleBean via getScoreRule, with the same capture of the
     * final phone body.
     */
    @Override
    public void getScoreRule(final RequestBody phone, AllCallBack.RequestCallback requestCallback, BasePresenter presenter) {
        CacheManager.getInstance().load(false, false,
                "", ScoreRuleBean.class, new NetworkCache<ScoreRuleBean>() {
                    @Override
                    public Observable<ScoreRuleBean> get(String key, Class<ScoreRuleBean> type) {
                        return ApiWrapperUtil.getUserApiWrapper().getScoreRule(phone);
                    }
                }, requestCallback, presenter);
    }
}
