/*
 * Sends a goods query to MoreGoodsModel and turns the model's callback into calls on the goods
 * view. Loading messages pass straight through. A GoodsInfo with non-null data goes to
 * onQueryGoodsSuccess, and any other result becomes an error. The view and the model are set once
 * in the constructor, and each callback below uses them.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.GoodsInfo;
import com.lanrivel.qinzi.tv.mvp.contract.MoreGoodsContract;
import com.lanrivel.qinzi.tv.mvp.model.MoreGoodsModel;

import okhttp3.RequestBody;

/**
 * 商城商品
 */
public class MoreGoodsPresenter extends MoreGoodsContract.MoreGoodsPresenter {

    /**
     * The view is stored before any query can be issued, so the callbacks created in queryGoods
     * have a target.
     */
    public MoreGoodsPresenter(MoreGoodsContract.MoreGoodsView view) {
        mView = view;
        mModel = new MoreGoodsModel();
    }

    @Override
    public void queryGoods(String type, RequestBody phone_pwd) {
        mModel.queryGoods(type, phone_pwd, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("数据加载中");
            }

            @Override
            public void hideLoading() {
                mView.hideLoading();
            }

            @Override
            public void showError(String msg) {
                mView.showError(msg == null ? "获取商品失败！" : msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                // The type check runs before the cast, so a result of any other TextBean type
                // fails this test instead of throwing.
                if (model instanceof GoodsInfo && ((GoodsInfo) model).getData() != null) {
                    mView.onQueryGoodsSuccess(((GoodsInfo) model).getData());
                } else {
                    // This calls the anonymous callback's own showError with null. A wrong type or
                    // missing data therefore shows the default goods-failure text instead of
                    // passing null to the view.
                    showError(null);
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }
}
