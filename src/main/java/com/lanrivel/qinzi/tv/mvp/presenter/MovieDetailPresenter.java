/*
 * Backs a video detail screen. Each public method hands a request body, an anonymous
 * AllCallBack.RequestCallback and this presenter to a MovieDetailModel. The callback turns the
 * model's loading, error and data events into calls on the detail view. The view and model sit in
 * inherited fields mView and mModel, which the constructor fills before any request can be made.
 * Responses are matched by instanceof against the expected bean type. Depending on the method, a
 * mismatch is either reported to the view or dropped with no callback. queryVODById and
 * getRecommendList also pass a cache name on to the model.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.bean.MovieDetailsEntity;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.bean.PayCode;
import com.lanrivel.qinzi.tv.bean.PlayTimeBean;
import com.lanrivel.qinzi.tv.bean.ReSultState;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.bean.VodCheckBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.MovieDetailContract;
import com.lanrivel.qinzi.tv.mvp.model.MovieDetailModel;

import java.util.ArrayList;

import okhttp3.RequestBody;

public class MovieDetailPresenter extends MovieDetailContract.VRMovieDetailPresenter {

    /**
     * Stores the view and creates a new MovieDetailModel, so every presenter instance works with
     * its own model object.
     */
    public MovieDetailPresenter(MovieDetailContract.VRMovieDetailView mView) {
        this.mView = mView;
        this.mModel = new MovieDetailModel();
    }

    @Override
    public void getPayCode(String payType, RequestBody body) {
        // payType is not sent to the model. The callback captures it and hands it back on both the
        // success and the failure path, so the view can tell which payment option a result belongs
        // to.
        mModel.getPayCode(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading(Application.getInstance().getString(R.string.show_loading_two_code),0);
            }

            @Override
            public void hideLoading() {
                mView.hideLoading(0);
            }

            @Override
            public void showError(String err) {
                // A null error text becomes a fixed fallback. Every failure path in this callback
                // goes through here, so onErrorRequestPayCode always receives a non-null message.
                String errTx = err==null?"请求失败":err;
                mView.onErrorRequestPayCode(payType,errTx);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                // Only a PayCode with non-null return data counts as success. A PayCode without it
                // is routed through showError with its own retMsg, which falls back to the default
                // when null. Any other bean type gets a generic request-error text.
                if (t instanceof PayCode){
                    PayCode payCode = (PayCode) t;
                    if (payCode.getReturnData()!=null){
                        mView.onSuccessRequestPayCode(payType,payCode);
                    }else {
                        showError(payCode.getRetMsg());
                    }
                }else {
                    showError("请求出错");
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }

    @Override
    public void queryVODById(RequestBody body,String cacheName) {
        // Loads one video's details, with cacheName forwarded to the model as an extra argument.
        mModel.queryVODById(body, new AllCallBack.RequestCallback() {

            @Override
            public void showLoading() {
                mView.showLoading("数据加载中",0);
            }

            @Override
            public void hideLoading() {
                mView.hideLoading(0);
            }

            @Override
            public void showError(String err) {
                // The error text goes to the view unchanged, without the null fallback used for
                // pay codes.
                mView.onErrorQueryVODById(err);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                // A null response or one that is not a MovieDetailsEntity fails this check and
                // triggers neither the success nor the error view callback.
                if (t!=null&&t instanceof MovieDetailsEntity){
                    MovieDetailsEntity data = (MovieDetailsEntity) t;
                    if (data!=null){
                        mView.onSucessQueryVODById(data);
                    }else {
                        mView.onErrorQueryVODById("没有数据");
                    }
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this,cacheName);
    }

    @Override
    public void queryPayCode(RequestBody body) {
        // Checks payment state with no loading indicator.
        mModel.queryPayCode(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String err) {
                mView.onErrorQueryPayCode(err);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                if (t instanceof ReSultState) {
                    ReSultState reSultState = (ReSultState) t;
                    // The view hears of success only when the data reports pay status "1". Any
                    // other status, missing data or another bean type produces no view call at
                    // all.
                    if (reSultState.getData() != null && "1".equals(reSultState.getData().getPayStatus())) {
                        mView.onSuccessQueryPayCode();
                    }
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }

    @Override
    public void addCredits(RequestBody body) {
        
    }

    @Override
    public void getRecommendList(RequestBody body,String cacheName) {
        // Fetches recommended videos as a MovieListEntity. It uses the same loading indicator and
        // cache-name pass-through as queryVODById.
        mModel.getRecommendList(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("数据加载中",0);
            }

            @Override
            public void hideLoading() {
                mView.hideLoading(0);
            }

            @Override
            public void showError(String err) {
                mView.onErrorGetRecommend(err);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                // Responses of any other type, or null, are dropped without notifying the view.
                if (t!=null&&t instanceof MovieListEntity){
                    MovieListEntity data = (MovieListEntity) t;
                    if (data!=null){
                        mView.onSuccessGetRecommend(data);
                    }else {
                        mView.onErrorGetRecommend("");
                    }
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this,cacheName);
    }

    @Override
    public void addPlayCount(RequestBody body) {
        // Every callback is empty, so the view sees no loading state, error or result from this
        // request.
        mModel.addPlayCount(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String err) {

            }

            @Override
            public <T extends TextBean> void showData(T t) {

            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }

    @Override
    public void collect(RequestBody body) {
        mModel.collect(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("数据加载中",0);
            }

            @Override
            public void hideLoading() {
                mView.hideLoading(0);
            }

            @Override
            public void showError(String err) {
                mView.showError(err);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
              // Any non-null response counts as a successful favourite, whatever its bean type. A
              // null response and request errors both end in the generic showError.
              if (t!=null){
                  mView.onCollectSuccess("影片收藏成功");
              }else {
                  mView.showError("影片收藏失败");
              }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }

    @Override
    public void cancelCollect(RequestBody body) {
        // Mirrors collect for removing the favourite, with its own fixed success and failure
        // texts.
        mModel.cancelCollect(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("数据加载中",0);
            }

            @Override
            public void hideLoading() {
                mView.hideLoading(0);
            }

            @Override
            public void showError(String err) {
                mView.showError(err);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                if (t!=null){
                    mView.onCancleCollectSuccess("影片取消了收藏");
                }else {
                    mView.showError("影片取消收藏失败");
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }

    @Override
    public void playAuth(RequestBody body) {
        // Checks whether playback is allowed.
        mModel.playAuth(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("数据加载中",0);
            }

            @Override
            public void hideLoading() {
                mView.hideLoading(0);
            }

            @Override
            public void showError(String err) {
                // onErrorPlayAuth takes no argument, so the model's error text is dropped here.
                mView.onErrorPlayAuth();
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                // A null response or one that is not a VodCheckBean is treated the same as a
                // failed request.
                if (t!=null&&t instanceof VodCheckBean){
                    mView.onSucessPlyAuth((VodCheckBean) t);
                }else {
                    mView.onErrorPlayAuth();
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }
    @Override
    public void getPlayTimes(RequestBody body) {
        // Runs silently, with no loading indicator and no error reporting.
        mModel.getPlayTimes(body,new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String err) {

            }

            @Override
            public <T extends TextBean> void showData(T t) {
                if (t instanceof PlayTimeBean){
                    PlayTimeBean playTimeBean = (PlayTimeBean)t;
                    PlayTimeBean.PlayTimeData playTimeData = playTimeBean.getData();
                    // The view is called only when data is present and holds at least one play
                    // time. Null data, a null list or an empty list all end with no callback.
                    if (playTimeData!=null){
                        ArrayList<PlayTimeBean.PlayTimeData.PlayTime> playTimesList = playTimeData.getPalyTimes();
                        if (playTimesList!=null&&playTimesList.size()>0){
                            mView.onGetPlayTimesData(playTimesList);
                        }
                    }
                }
            }

            @Override
            public void showSuccess() {

            }
        },this);
    }
}
