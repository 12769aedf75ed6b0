/*
 * Fetches and deletes the IndentInfo data shown when choosing an address. The fetch keys its cache
 * entry by the logged-in user's id and sets CacheManager's second flag from isRefresh. The delete
 * uses the shared "wu" key and returns a ReSultState. Both send the caller's body through the user
 * API.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.IndentInfo;
import com.lanrivel.qinzi.tv.mvp.contract.ChoiceAddressContract;
import com.lanrivel.qinzi.tv.storage.MyStorage;

import okhttp3.RequestBody;

import rx.Observable;

public class ChoiceAddressModel implements ChoiceAddressContract.ChoiceAddressModel {
    @Override
    public void getIndentInfo02(boolean isRefresh, RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter basePresenter) {
        // A refresh (isRefresh true) passes false as the second flag; a normal load passes true,
        // the same value AddAddressModel uses.
        CacheManager.getInstance().load(false, !isRefresh,
                "choiceaddressinfo" + MyStorage.user.getId() + "key", IndentInfo.class, new NetworkCache<IndentInfo>() {
                    @Override
                    public Observable<IndentInfo> get(String key, Class<IndentInfo> type) {
                        return ApiWrapperUtil.getUserApiWrapper().getIndentInfo02(body);
                    }
                }, requestCallback, basePresenter);
    }

    @Override
    public void deleteIndentInfo(RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter basePresenter) {
        CacheManager.getInstance().load(false, false,
                "wu", ReSultState.class, new NetworkCache<ReSultState>() {
                    @Override
                    public Observable<ReSultState> get(String key, Class<ReSultState> type) {
                        // The entry to delete is identified only by the caller's body; the cached
                        // list under the user key is not touched here.
                        return ApiWrapperUtil.getUserApiWrapper().deleteIndentInfo(body);
                    }
                }, requestCallback, basePresenter);
    }
}
