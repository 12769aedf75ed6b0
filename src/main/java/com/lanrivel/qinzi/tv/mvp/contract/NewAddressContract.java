/*
 * Declares the MVP roles for getting, adding and updating IndentInfo records with a useMsgDto
 * body. Each presenter method has a model method of the same name that also takes a
 * RequestCallback and a BasePresenter. A get returns an IndentInfo, an add returns a success
 * message, and an update returns either a singleObjectId string or an error string.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.IndentInfo;

import okhttp3.RequestBody;

public interface NewAddressContract {


    interface NewAddressView extends BaseView {
        void showLoading(String msg);
        void hideLoading();
        void showError(String errorMsg);
        void showSuccess(String msg);


        void onGetIndentInfoSuccess(IndentInfo indentInfo);
        void onAddIndentInfoSuccess(String successMsg);

        /**
         * A successful update hands back a singleObjectId string instead of the full IndentInfo.
         */
        void onUpdteIndentSuccess(String singleObjectId);
        void onErrorUpdateIndent(String noPhone);
    }

    interface NewAddressModel extends BaseModel {
        void getIndentInfo02(RequestBody useMsgDto, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
        void addIndentInfo02(RequestBody useMsgDto, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);

        void updateIndentInfo(RequestBody useMsgDto, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
    }

    abstract class NewAddressPresenter extends BasePresenter<NewAddressView, NewAddressModel> {
        public abstract void getIndentInfo02(RequestBody useMsgDto);
        public abstract void addIndentInfo02(RequestBody useMsgDto);

        public abstract void updateIndentInfo(RequestBody useMsgDto);
    }
}
