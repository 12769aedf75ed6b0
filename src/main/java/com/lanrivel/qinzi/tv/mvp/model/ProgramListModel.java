/*
 * Loads the program list through CacheManager. The response is typed as ProgramListInfoBean, and
 * the outcome goes to the given callback and presenter.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.cache.CacheManager;
import com.lanrivel.qinzi.tv.common.cache.NetworkCache;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.ProgramListInfoBean;
import com.lanrivel.qinzi.tv.mvp.contract.ProgramListContract;

import okhttp3.RequestBody;

import rx.Observable;

public class ProgramListModel implements ProgramListContract.ProgramListModel {

    @Override
    public void queryProgramListInfo(String key, RequestBody requestBody, AllCallBack.RequestCallback rc, BasePresenter rp) {
        // Unlike BookBorrowModel, the second flag is true and the caller's key is passed on. The
        // bean class given here must match the instanceof check in ProgramListPresenter, or every
        // response would be treated as an error.
        CacheManager.getInstance().load(false, true, key, ProgramListInfoBean.class, new NetworkCache<ProgramListInfoBean>() {
            @Override
            public Observable<ProgramListInfoBean> get(String key, Class<ProgramListInfoBean> cls) {
                // The key argument of get is unused; only the captured request body reaches the
                // CMS API.
                return ApiWrapperUtil.getCmsApiWrapper().getProgramList(requestBody);
            }
        }, rc, rp);
    }
}
