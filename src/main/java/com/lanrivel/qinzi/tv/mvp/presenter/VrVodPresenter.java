/*
 * Serves two screens through one model: a paged list of videos for a partition, and a panorama
 * picture gallery made of city classifications and each city's image sets. Each request method
 * hands its body to VrVodModel with an AllCallBack.RequestCallback that turns the response into
 * view calls. The view then gets a success method, haveNoVODData or an error message. The
 * isLoadMore flag and the partition or city code travel through unchanged and come back with the
 * result. Loading dialogs are raised only for first-page loads.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.DetailRecommendBean;
import com.lanrivel.qinzi.tv.bean.FullViewCityImageEntity;
import com.lanrivel.qinzi.tv.bean.FullViewClassifyEntity;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;
import com.lanrivel.qinzi.tv.mvp.contract.VrVodContract;
import com.lanrivel.qinzi.tv.mvp.model.VrVodModel;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * 影片列表（VRVODActivity）和全景图集（FullViewPicListActivity）。
 * 第一个参数是请求的页码，原样带回给界面，界面据此判断结果是否仍然有效。
 */
public class VrVodPresenter extends VrVodContract.VrVodPresenter {

    public VrVodPresenter(VrVodContract.VrVodView view) {
        mView = view;
        mModel = new VrVodModel();
    }

    @Override
    public void getVrVodList(final String partitionCode, final boolean isLoadMore, String serverCurrentTime, RequestBody requestBody) {
        mModel.getVrVodList(partitionCode, requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                // Load-more requests skip the loading dialog so paging in more items does not
                // cover the screen. The hide call mirrors this, so it never closes a dialog it did
                // not open.
                if (!isLoadMore) mView.showLoading("数据加载中");
            }

            @Override
            public void hideLoading() {
                if (!isLoadMore) mView.hideLoading();
            }

            @Override
            public void showError(String msg) {
                mView.showError(msg == null ? "获取影片列表失败！" : msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                // A response of another type, or null, goes through showError(null) and shows the
                // default text. An empty or missing contents list is reported as no data, with
                // isLoadMore passed along so the view can decide whether to show its empty state.
                if (model instanceof DetailRecommendBean) {
                    DetailRecommendBean bean = (DetailRecommendBean) model;
                    ArrayList<RecommendVOD> vods = bean.getData() == null ? null : bean.getData().getContents();
                    if (vods != null && vods.size() > 0) {
                        mView.onSuccessVrVod(partitionCode, isLoadMore, bean.getTotal(), vods);
                    } else {
                        mView.haveNoVODData(isLoadMore);
                    }
                } else {
                    showError(null);
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    @Override
    public void getFullViewPicCityClassifys(String city, RequestBody requestBody) {
        // Classification requests run without any loading dialog. Failures go to the dedicated
        // onErrorClassify rather than the general showError.
        mModel.getFullViewPicCityClassifys(city, requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
                mView.onErrorClassify(msg == null ? "获取分类失败！" : msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                if (model instanceof FullViewClassifyEntity) {
                    mView.onSucessClassify((FullViewClassifyEntity) model);
                } else {
                    showError(null);
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    @Override
    public void getFullViewPicCity(final String type, final boolean isLoadMore, String serverCurrentTime, RequestBody requestBody) {
        mModel.getFullViewPicCity(type, requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                // Same rule as the video list: only a first-page load shows and hides the dialog.
                if (!isLoadMore) mView.showLoading("数据加载中");
            }

            @Override
            public void hideLoading() {
                if (!isLoadMore) mView.hideLoading();
            }

            @Override
            public void showError(String msg) {
                mView.showError(msg == null ? "获取图集失败！" : msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                if (model instanceof FullViewCityImageEntity) {
                    FullViewCityImageEntity entity = (FullViewCityImageEntity) model;
                    // Emptiness here is judged by the reported total rather than by the list
                    // itself, so a total above 0 reaches the view even if its data list is null.
                    if (entity.getTotal() > 0) {
                        mView.onSuccessCityImageVod(type, isLoadMore, entity.getTotal(), entity);
                    } else {
                        mView.haveNoVODData(isLoadMore);
                    }
                } else {
                    showError(null);
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }
}
