/*
 * Declares the MVP roles for querying orders. A from string travels from the presenter through the
 * model and comes back in onQueryIndentSuccess, so a view can tell which caller a result answers.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.OrderBean;

import okhttp3.RequestBody;

public interface MyIndentContract {
    interface MyIndentView extends BaseView {
        void showLoading(String msg);
        void hideLoading();
        void showError(String errorMsg);

        void onQueryIndentSuccess(String from, OrderBean orderBean);
    }

    interface MyIndentModel extends BaseModel {
        /**
         * The first flag is named error here and isOpen in the presenter; it sits in the same
         * position and is passed straight through.
         */
        void queryIndent(boolean error, String from, RequestBody phone, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
    }

    abstract class MyIndentPresenter extends BasePresenter<MyIndentView, MyIndentModel> {
        public abstract void queryIndent(boolean isOpen, String from, RequestBody phone);
    }
}
