/*
 * Connects a WheelChannelsView to a new WheelChannelsModel. It maps loading, error and data events
 * to view calls. A valid ChannelsInfoBean is split into its channel record and program list, and
 * every rejected result goes through showError(null) and its fixed fallback message.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.base.MyApplication;
import com.lanrivel.qinzi.tv.bean.ChannelsInfoBean;
import com.lanrivel.qinzi.tv.mvp.contract.WheelChannelsContract;
import com.lanrivel.qinzi.tv.mvp.model.WheelChannelsModel;

import okhttp3.RequestBody;

public class WheelChannelsPresenter extends WheelChannelsContract.WheelChannelsPresenter {

    /**
     * Sets the inherited mView and mModel so the query method can use them.
     */
    public WheelChannelsPresenter(WheelChannelsContract.WheelChannelsView mWheelChannelsView){
        this.mView = mWheelChannelsView;
        this.mModel = new WheelChannelsModel();
    }

    @Override
    public void queryWheelChannelsInfo(String key, RequestBody requestBody) {
        mModel.queryWheelChannelsInfo(key,requestBody, new AllCallBack.RequestCallback() {

            @Override
            public void showLoading() {
                // Loading text comes from string resources through the application instance.
                mView.showLoading(MyApplication.getInstance().getString(R.string.show_loading));
            }

            @Override
            public void hideLoading() {
                mView.hideLoading();
            }

            @Override
            public void showError(String msg) {
                // A null message is replaced with the fixed Chinese fallback, so showError on the
                // view always gets text.
                if (msg == null) {
                    msg = "获取数据失败！";
                }
                mView.showError(msg);
            }

            @Override
            public <T extends TextBean> void showData(T data) {
                // Null data, an unexpected bean type or a total of 0 all lead to showError(null).
                // For example, a ChannelsInfoBean reporting total 0 shows the fallback error and
                // never calls onSuccessChannelInfo.
                if(null == data){
                    showError(null);
                    return;
                }
                if(data instanceof ChannelsInfoBean){
                    ChannelsInfoBean channelsInfoBean = (ChannelsInfoBean) data;
                    if(channelsInfoBean.getTotal()!=0){
                        // Reads getData().getVo() twice to pass the channel record and its program
                        // list as two separate arguments.
                        mView.onSuccessChannelInfo(channelsInfoBean.getData().getVo().getChannelsApiVo(),channelsInfoBean.getData().getVo().getProgramInfoApiVoList());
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
