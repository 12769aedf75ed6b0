package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.Region;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * @describe 地址管理的View层
 */
public interface AddAddressContract {

    interface AddAddressModel extends BaseModel{
        /**
         * 查询省市区信息
         * @param token
         * @param ids
         * @param requestCallback
         */
        void queryAddressInfo(String token, RequestBody ids, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
    }

    interface AddAddressView extends BaseView{
        /**
         * 显示加载
         * @param token
         */
        void showLoading(String token);

        /**
         * 隐藏加载
         */
        void hideLoading();

        /**
         * 获取通过id获取地址信息成功
         * @param firstQuery 是否为第一次查询数据
         * @param requestId 本次请求的id子编号
         * @param regions 请求到的数据
         */
        void onGetAddress(boolean firstQuery, int requestId, ArrayList<Region> regions);

        /**
         * 通过地址id获取地址信息数据失败
         * @param firstQuery
         * @param requestId
         * @param error
         */
        void onErrorGetAddress(boolean firstQuery, int requestId, String error);
    }

    abstract class AddAddressPresenter extends BasePresenter<AddAddressView,AddAddressModel>{
        public abstract void queryAddressInfo(boolean firstQuery, String token, int requestId, RequestBody ids);
    }
}
