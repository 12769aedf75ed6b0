/*
 * Declares the version-update contract: the presenter offers a general getNewVersion plus two
 * source-specific lookups, and the model's two fetches differ in that one takes no RequestBody.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.AppMessage;
import com.lanrivel.qinzi.tv.bean.AppMsg;

import okhttp3.RequestBody;

public interface UpdateContract {
    interface UpdateView extends BaseView {
        /**
         * Overloaded by the default AppMessage variant below, so the call is chosen by the
         * argument's static type, and an untyped null argument would be ambiguous and fail to
         * compile.
         */
        void onGetNewVersion(AppMsg appMsg);
        /**
         * 新版本信息（AppMessage 形式）；更新页自己处理，其它实现不用
         */
        default void onGetNewVersion(AppMessage apkBean) {
        }
        void haveNoNewVersion();
        void showError(String errorMsg);
        void showLoading(String msg);
        void hideLoading();
    }

    interface UpdateModel extends BaseModel {
        /**
         * This is the only model method in these contracts that has no RequestBody parameter.
         */
        void getNewVersionFromDangbei(final AllCallBack.RequestCallback callback, BasePresenter presenter);
        void getNewVersionFromCMS(RequestBody requestBody, final AllCallBack.RequestCallback callback, BasePresenter presenter);
    }

    abstract class UpdatePresenter extends BasePresenter<UpdateView, UpdateModel> {
        public abstract void getNewVersion(RequestBody requestBody);
        public abstract void getNewVersionFromDangbei();
        public abstract void getNewVersionFromCMS(RequestBody requestBody);
    }
}
