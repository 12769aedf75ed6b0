/*
 * Confirms an order: queryGoodsInfoByCode fetches a product by code and createOrder submits the
 * order, both through IndentConfirmtModel. Request bodies arrive already built from the caller and
 * are passed on as they are. Each callback shows a loading message while the request runs and maps
 * missing data or failed calls to default error texts on the view.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.bean.GoodsDetail;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.IndentConfirmContract;
import com.lanrivel.qinzi.tv.mvp.model.IndentConfirmtModel;

import okhttp3.RequestBody;

/**
 * 订单确认：按商品编号取商品详情、创建订单
 */
public class IndentConfirmPresenter extends IndentConfirmContract.IndentConfirmPresenter {

    public IndentConfirmPresenter(IndentConfirmContract.IndentConfirmView view) {
        this.mView = view;
        this.mModel = new IndentConfirmtModel();
    }

    @Override
    public void queryGoodsInfoByCode(RequestBody requestBody) {
        // The caller builds requestBody; this presenter does no JSON wrapping here.
        mModel.queryGoodsInfoByCode(requestBody, new AllCallBack.RequestCallback() {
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
                // Product errors go to onErrorDetailGoodsByCode, not the generic showError.
                mView.onErrorDetailGoodsByCode(msg == null ? "获取商品失败！" : msg);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                // Missing data or another model type calls showError with "商品不存在", which is
                // non-null and therefore shown as is.
                if (t instanceof GoodsDetail && ((GoodsDetail) t).getData() != null) {
                    mView.onDetailGoodsByCode(((GoodsDetail) t).getData());
                } else {
                    showError("商品不存在");
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }

    @Override
    public void createOrder(RequestBody body) {
        mModel.createOrder(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                // The loading text differs from the product query so the view shows which step is
                // running.
                mView.showLoading("正在提交订单，请稍后...");
            }

            @Override
            public void hideLoading() {
                mView.hideLoading();
            }

            @Override
            public void showError(String msg) {
                mView.showError(msg == null ? "下单失败，请重试" : msg);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                if (t instanceof ReSultState) {
                    ReSultState reSultState = (ReSultState) t;
                    // 0 成功，其它显示服务器的提示（如积分不足）
                    if (reSultState.getData() == null) {
                        // A null data falls back to the default "下单失败，请重试" text.
                        showError(null);
                    } else if ("0".equals(reSultState.getData().getRetCode())) {
                        mView.onChangeSuccess();
                    } else {
                        // A non-"0" retCode shows the server's retMsg directly, without the
                        // default text even if retMsg is null.
                        mView.showError(reSultState.getData().getRetMsg());
                    }
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }
}
