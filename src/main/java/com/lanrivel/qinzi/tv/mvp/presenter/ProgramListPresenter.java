/*
 * Connects a ProgramListView to a new ProgramListModel. It maps loading, error and data events to
 * view calls. Loading text comes from app resources, and every rejected result is sent through
 * showError(null), so the view gets one fixed fallback message.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.base.MyApplication;
import com.lanrivel.qinzi.tv.bean.ProgramListInfoBean;
import com.lanrivel.qinzi.tv.mvp.contract.ProgramListContract;
import com.lanrivel.qinzi.tv.mvp.model.ProgramListModel;

import okhttp3.RequestBody;

public class ProgramListPresenter extends ProgramListContract.ProgramListPresenter {

    /**
     * Fills the inherited mView and mModel before any query can run.
     */
    public ProgramListPresenter(ProgramListContract.ProgramListView mProgramListView){
        this.mView = mProgramListView;
        this.mModel = new ProgramListModel();
    }

    @Override
    public void queryProgramListInfo(String key, RequestBody requestBody) {
        mModel.queryProgramListInfo(key,requestBody, new AllCallBack.RequestCallback() {

            @Override
            public void showLoading() {
                // Reads the loading text from string resources through the application instance,
                // so the view does not need a Context.
                mView.showLoading(MyApplication.getInstance().getString(R.string.show_loading));
            }

            @Override
            public void hideLoading() {
                mView.hideLoading();
            }

            @Override
            public void showError(String msg) {
                // A null message becomes the fixed Chinese fallback text, so the view never
                // receives null.
                if (msg == null) {
                    msg = "获取数据失败！";
                }
                mView.showError(msg);
            }

            @Override
            public <T extends TextBean> void showData(T data) {
                // Null data, a bean of another type and a total of 0 all take the same error path.
                // For example, a ProgramListInfoBean with total 0 gives the view the fallback
                // error rather than an empty list.
                if(null == data){
                    showError(null);
                    return;
                }
                if(data instanceof ProgramListInfoBean){
                    ProgramListInfoBean channelsInfoBean = (ProgramListInfoBean) data;
                    if(channelsInfoBean.getTotal()!=0){
                        // Unwraps getData, then getVo, then getItems, so only the item list
                        // reaches the view.
                        mView.onSuccessChannelInfo(channelsInfoBean.getData().getVo().getItems());
                    }else{
                        showError(null);
                    }
                }else {
                    showError(null);
                }
            }

            @Override
            public void showSuccess() {

            }
        },this);
    }
}
