/*
 * Loads the user's collection through MyCollectionModel and reports it to the collection view. The
 * caller's collectionType is captured and handed back unchanged on success. isOpen decides whether
 * the loading indicator is shown and hidden. A DetailRecommendBean with a non-empty content list
 * counts as success, an empty or missing list counts as no data, and any other result is an error.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.DetailRecommendBean;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;
import com.lanrivel.qinzi.tv.mvp.contract.MyCollectionContract;
import com.lanrivel.qinzi.tv.mvp.model.MyCollectionModel;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * 我的收藏
 */
public class MyCollectionPresenter extends MyCollectionContract.MyCollectionPresenter {

    public MyCollectionPresenter(MyCollectionContract.MyCollectionView view) {
        mView = view;
        mModel = new MyCollectionModel();
    }

    /**
     * @param collectionType 收藏类型，原样带回界面
     * @param isOpen         是否显示加载中
     */
    @Override
    public void getCollection(final String collectionType, final boolean isOpen, RequestBody phone_pwd) {
        mModel.getCollection(phone_pwd, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                // showLoading and hideLoading test the same isOpen flag. A quiet request therefore
                // neither opens nor closes the indicator, and the two calls stay paired.
                if (isOpen) mView.showLoading("数据加载中");
            }

            @Override
            public void hideLoading() {
                if (isOpen) mView.hideLoading();
            }

            @Override
            public void showError(String msg) {
                mView.showError(msg == null ? "获取收藏失败！" : msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                if (model instanceof DetailRecommendBean) {
                    DetailRecommendBean bean = (DetailRecommendBean) model;
                    // getData() may be null, so the contents are read only when the data block
                    // exists. A null list falls into the no-data branch below.
                    ArrayList<RecommendVOD> vods = bean.getData() == null ? null : bean.getData().getContents();
                    if (vods != null && vods.size() > 0) {
                        // The more-pages flag is true when this page holds fewer items than the
                        // reported total. For example, 10 contents with a total of 25 gives true,
                        // while 25 contents with a total of 25 gives false.
                        mView.onGetCollectionSuccess(collectionType, vods.size() < bean.getTotal(), vods, bean.getTotal());
                    } else {
                        mView.haveNoCollectionData();
                    }
                } else {
                    // Goes through this callback's showError, so the view gets the default
                    // collection-failure text.
                    showError(null);
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }
}
