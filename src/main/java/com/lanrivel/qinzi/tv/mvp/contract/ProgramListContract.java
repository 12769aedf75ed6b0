/*
 * Declares the view, presenter and model roles for fetching a program list. A key and a request
 * body go from the presenter to the model. The model answers through a RequestCallback, and the
 * view then receives loading, error or list callbacks.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.ProgramListBean;

import java.util.List;

import okhttp3.RequestBody;

public interface ProgramListContract {
    interface ProgramListView extends BaseView {

        void showLoading(String msg);

        void hideLoading();

        void showError(String msg);

        /**
         * Receives only the item list, unwrapped by the presenter from the response bean.
         */
        void onSuccessChannelInfo(List<ProgramListBean> list);

    }

    abstract class ProgramListPresenter extends BasePresenter<ProgramListView, ProgramListModel> {
        /**
         * The key is not read by the presenter; it is handed on to the model.
         */
        public abstract void queryProgramListInfo(String key, RequestBody requestBody);

    }

    interface ProgramListModel extends BaseModel {
        void queryProgramListInfo(String key, RequestBody requestBody, AllCallBack.RequestCallback rc, BasePresenter rp);

    }
}
