/*
 * Declares the MVP roles for querying goods by type. The type string and the body go from
 * presenter to model, whose method also takes a RequestCallback and a BasePresenter. On success
 * the view receives a GoodsInfo.GoodsBean, and it has showError and showSuccess for messages.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.GoodsInfo;

import okhttp3.RequestBody;

public interface MoreGoodsContract {

    interface MoreGoodsView extends BaseView {
        void showLoading(String msg);
        void hideLoading();
        void showError(String errorMsg);
        void showSuccess(String msg);


        void onQueryGoodsSuccess(GoodsInfo.GoodsBean goodsBean);

    }

    interface MoreGoodsModel extends BaseModel {
        void queryGoods(String type, RequestBody phone_pwd, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
    }

    abstract class MoreGoodsPresenter extends BasePresenter<MoreGoodsView, MoreGoodsModel> {
        public abstract void queryGoods(String type, RequestBody phone_pwd);
    }
}
