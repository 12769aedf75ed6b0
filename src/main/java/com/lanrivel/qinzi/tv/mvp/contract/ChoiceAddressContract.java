/*
 * Declares the address-choice screen's MVP contract. The presenter loads order address info or
 * deletes an address, each as a RequestBody. The model reports through a RequestCallback bound to
 * the presenter, and the view receives either the IndentInfo, a delete result, or a general error
 * or success message, with loading shown around the requests.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.IndentInfo;

import okhttp3.RequestBody;

/**
 * @describe 选择地址的View层
 */

public interface ChoiceAddressContract {

    interface ChoiceAddressModel extends BaseModel {
        /**
         * The presenter passes isLocalGetAddress unchanged to this call, and ExpenseRecordContract
         * has a parameter of the same name.
         */
        void getIndentInfo02(boolean isLocalGetAddress, RequestBody body, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);

        void deleteIndentInfo(RequestBody body,AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
    }

    interface ChoiceAddressView extends BaseView {

        /**
         * 获取地址信息成功
         */
        void onGetIndentInfoSuccess(IndentInfo indentInfo);

        /**
         * 显示加载页面
         *
         * @param progressHintText
         */
        void showLoading(String progressHintText);

        /**
         * 隐藏加载页面
         */
        void hideLoading();

        /**
         * 显示错误内容
         *
         * @param error
         */
        void showError(String error);

        /**
         * A general-purpose message callback, separate from the delete-specific callbacks below.
         */
        void showSuccess(String msg);

        /**
         * 删除地址成功
         *
         * @param erro
         */
        void onDeleteIndentInfoSuccess(String erro);

        /**
         * 删除地址失败
         * @param erro
         */
        void onErrorDeleteIndentInfo(String erro);
    }

    /**
     * Each method mirrors the model call of the same name, but without the callback and presenter
     * arguments.
     */
    abstract class ChoiceAddressPresenter extends BasePresenter<ChoiceAddressView, ChoiceAddressModel> {
        public abstract void getIndentInfo02(boolean isLocalGetAddress, RequestBody body);

        public abstract void deleteIndentInfo(RequestBody body);
    }
}
