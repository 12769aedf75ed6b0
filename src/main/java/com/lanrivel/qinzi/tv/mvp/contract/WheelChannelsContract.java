/*
 * Declares the view, presenter and model roles for fetching channel data. The presenter takes a
 * key and a request body and hands both to the model. The model answers through a RequestCallback.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.ChannelsApiVoBean;
import com.lanrivel.qinzi.tv.bean.ProgramInfoApiVoListBean;

import java.util.List;

import okhttp3.RequestBody;

public interface WheelChannelsContract {
    interface WheelChannelsView extends BaseView {

        void showLoading(String msg);

        void hideLoading();

        void showError(String msg);

        /**
         * Gets the channel record and its program list side by side, both split out of one
         * response by the presenter.
         */
        void onSuccessChannelInfo(ChannelsApiVoBean channelsApiVoBean, List<ProgramInfoApiVoListBean> list);

    }

    abstract class WheelChannelsPresenter extends BasePresenter<WheelChannelsView, WheelChannelsModel> {
        /**
         * The key travels unchanged to the model and from there to CacheManager.load.
         */
        public abstract void queryWheelChannelsInfo(String key, RequestBody requestBody);

    }

    interface WheelChannelsModel extends BaseModel {
        void queryWheelChannelsInfo(String key, RequestBody requestBody, AllCallBack.RequestCallback rc, BasePresenter rp);

    }
}
