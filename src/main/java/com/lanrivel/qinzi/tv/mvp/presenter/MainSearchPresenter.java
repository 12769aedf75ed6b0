/*
 * Fetches the hot-search list through MainSearchModel and reports it to the view, tagging the
 * loading indicator with the fixed value 0. A HotSearchBean with a non-empty list goes to the
 * success callback along with the bean's creation time. An empty or missing list goes to the
 * no-data callback, and any other result type is turned into the default error message.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.HotSearchBean;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;
import com.lanrivel.qinzi.tv.mvp.contract.MainSearchContract;
import com.lanrivel.qinzi.tv.mvp.model.MainSearchModel;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * 热搜信息
 */
public class MainSearchPresenter extends MainSearchContract.MainSearchPresenter {

    /**
     * Binds the view and creates the MainSearchModel used by getHotSearchData.
     */
    public MainSearchPresenter(MainSearchContract.MainSearchView view) {
        this.mView = view;
        mModel = new MainSearchModel();
    }


    /**
     * 获取热搜信息
     */
    @Override
    public void getHotSearchData(RequestBody requestBody) {
        // Only a request body is passed; the model call here takes no cache flag.
        mModel.getHotSearchData(requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading(0, "数据加载中");
            }

            @Override
            public void hideLoading() {
                mView.hideLoading(0);
            }

            @Override
            public void showError(String msg) {
                // The default text replaces null, whether it comes from the model or from the
                // fallback showError(null) calls in showData.
                msg = msg == null ? "获取热搜信息失败！" : msg;
                mView.onErrorGetHotSearchData(msg);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                if (t instanceof HotSearchBean) {
                    HotSearchBean hotSearchBean = (HotSearchBean) t;
                    if (hotSearchBean != null) {
                        ArrayList<RecommendVOD> recommendVODS = hotSearchBean.getData();
                        // A non-empty list is required for success; an empty or missing list is
                        // treated as no data, not as an error.
                        if (recommendVODS != null && recommendVODS.size() > 0) {
                            mView.onSuccessGetHotSearchData(recommendVODS, hotSearchBean.getmCreateTime());
                        } else {
                            mView.haveNoHotSearchData();
                        }
                    } else {
                        showError(null);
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
