/*
 * Loads and deletes the user's play records through a PlayRecordModel created in the constructor,
 * mapping the model's callback events onto the play-record view. getPlayRecordData does not put
 * its page marker or load-more flag into the request. It captures both so the view can place the
 * returned page. It also tells an empty history apart from a malformed response, which is reported
 * as an error with a default message.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.PlayRecordBean;
import com.lanrivel.qinzi.tv.bean.PlayRecordVOD;
import com.lanrivel.qinzi.tv.mvp.contract.PlayRecordContract;
import com.lanrivel.qinzi.tv.mvp.model.PlayRecordModel;

import java.util.ArrayList;

import okhttp3.RequestBody;

public class PlayRecordPresenter extends PlayRecordContract.MyPlayRecordPresenter{

    public PlayRecordPresenter(PlayRecordContract.MyPlayRecordView mView) {
        this.mView = mView;
        mModel = new PlayRecordModel();
    }

    @Override
    public void getPlayRecordData(String reqeust_pN,boolean isLoadMore,RequestBody body) {
        mModel.getPlayRecordData(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("正在加载中");
            }

            @Override
            public void hideLoading() {
                mView.hideLoading();
            }

            @Override
            public void showError(String err) {
                // A null error text, including the one passed from showData below, is replaced
                // with a default failure message.
                String err_ = err==null?"获取播放列表失败！":err;
                mView.showError(err_);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                // The checks run in order. A PlayRecordBean with total 0 calls
                // haveNoPlayRecordData and stops. With total 5 and a non-empty list, the list,
                // page marker and total go to onGetPlayRecordSuccess. With total 5 but null data
                // or an empty list, or with any other bean type, control falls through to
                // showError(null).
                if (t instanceof PlayRecordBean){
                    PlayRecordBean playRecordBean = (PlayRecordBean) t;
                    if (playRecordBean!=null){
                        int total = playRecordBean.getTotal();
                        if (total<=0){
                            mView.haveNoPlayRecordData(isLoadMore);
                            return;
                        }
                        PlayRecordBean.DataBean dataBean = playRecordBean.getData();
                        if (dataBean!=null){
                            ArrayList<PlayRecordVOD> playRecordList = dataBean.getPlayRecords();
                            if (playRecordList!=null&&playRecordList.size()>0){
                                mView.onGetPlayRecordSuccess(isLoadMore,reqeust_pN,playRecordList,total);
                                return;
                            }
                        }

                    }

                }
                showError(null);
            }
            @Override
            public void showSuccess() {

            }
        },this);
    }

    @Override
    public void deletePlayRecordData(RequestBody body) {
        // Any data response counts as a successful deletion, whatever its content. Only the error
        // path carries a message, which defaults when null.
        mModel.deleteRecordData(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("正在删除播放记录");
            }

            @Override
            public void hideLoading() {
                mView.hideLoading();
            }

            @Override
            public void showError(String err) {
                String err_ = err==null?"删除播放记录失败":err;
                mView.onErrorDeletePlayRecord(err_);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                mView.onDeletePlayRecordSuccess();
            }

            @Override
            public void showSuccess() {

            }
        },this);
    }
}
