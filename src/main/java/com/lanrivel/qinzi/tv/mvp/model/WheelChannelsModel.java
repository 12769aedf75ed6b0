/*
 * Loads wheel-channel data through CacheManager with the caller's key. The CMS API supplies a
 * ChannelsInfoBean that WheelChannelsPresenter later splits into a channel record and a program
 * list.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.ChannelsInfoBean;
import com.lanrivel.qinzi.tv.mvp.contract.WheelChannelsContract;

import okhttp3.RequestBody;

import rx.Observable;

public class WheelChannelsModel implements WheelChannelsContract.WheelChannelsModel {

    @Override
    public void queryWheelChannelsInfo(String key, RequestBody requestBody, AllCallBack.RequestCallback rc, BasePresenter rp) {
        // Uses the same flag pair as ProgramListModel. ChannelsInfoBean must stay in step with the
        // presenter's instanceof test, or results fall to the error path.
        CacheManager.getInstance().load(false, true, key, ChannelsInfoBean.class, new NetworkCache<ChannelsInfoBean>() {
            @Override
            public Observable<ChannelsInfoBean> get(String key, Class<ChannelsInfoBean> cls) {
                // Builds the request from the captured body only; the key and cls arguments are
                // not used.
                return ApiWrapperUtil.getCmsApiWrapper().getWheelChannels(requestBody);
            }
        }, rc, rp);
    }
}
