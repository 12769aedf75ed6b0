/*
 * Loads the logged-in user's consumption records as a ConsumptionRecordsBean from the user API.
 * The cache key is built from the user's id, and the caller's request body is sent through a
 * NetworkCache.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.ConsumptionRecordsBean;
import com.lanrivel.qinzi.tv.mvp.contract.ExpenseRecordContract;
import com.lanrivel.qinzi.tv.storage.MyStorage;

import okhttp3.RequestBody;

import rx.Observable;

public class ExpenseRecordModel implements ExpenseRecordContract.ExpenseRecordModel{
    @Override
    public void getExpenseRecord(boolean isRefresh, RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter basePresenter) {
        // Both CacheManager flags are false here.
        CacheManager.getInstance().load(false, false,
                "expenserecordmodel_key" + MyStorage.user.getId(),
                ConsumptionRecordsBean.class, new NetworkCache<ConsumptionRecordsBean>() {
                    @Override
                    public Observable<ConsumptionRecordsBean> get(String key, Class<ConsumptionRecordsBean> type) {
                        return ApiWrapperUtil.getUserApiWrapper().getExpenseRecord(body);
                    }
                }, requestCallback, basePresenter);
    }
}
