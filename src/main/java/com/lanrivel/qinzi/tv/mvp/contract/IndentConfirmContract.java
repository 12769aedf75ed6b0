/*
 * Declares the order-confirmation MVP contract. The presenter looks up goods by code and creates
 * an order, each from a RequestBody. The model reports through a RequestCallback bound to the
 * presenter, and the view receives a Goods entry, a lookup error, a general error, or an
 * onChangeSuccess notice, with loading shown around the requests.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.GoodsInfo;

import okhttp3.RequestBody;

/**
 * @describe 订单确认的View层
 */

public interface IndentConfirmContract {

    interface IndentConfirmModel extends BaseModel {
        /**
         * The view receives the result as a nested GoodsInfo.GoodsBean.Goods, not the whole
         * GoodsInfo.
         */
        void queryGoodsInfoByCode(RequestBody requestBody, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);//获取确认订单数据信息

        void createOrder(RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);//创建订单
    }

    interface IndentConfirmView extends BaseView {
        /**
         * 根据商品编号获取商品详情成功
         */
        void onDetailGoodsByCode(GoodsInfo.GoodsBean.Goods goods);

        /**
         * 获取商品失败
         */
        void onErrorDetailGoodsByCode(String error);

        /**
         * 显示加载页面
         */
        void showLoading(String text);

        /**
         * 隐藏加载页面
         */
        void hideLoading();

        /**
         * 显示错误信息
         */
        void showError(String erro);

        /**
         * The only success callback not tied to the goods lookup, so a successful createOrder can
         * only be reported through it or through showError.
         */
        void onChangeSuccess();
    }

    abstract class IndentConfirmPresenter extends BasePresenter<IndentConfirmView, IndentConfirmModel> {
        public abstract void queryGoodsInfoByCode(RequestBody requestBody);

        public abstract void createOrder(RequestBody body);
    }
}
