/*
 * Ties one column screen together: the presenter takes a params string, the model sends a
 * RequestBody and reports through an AllCallBack.RequestCallback, and the view receives a single
 * background string through onResult.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;

import okhttp3.RequestBody;

/**
 * 动漫明星栏目：取栏目信息（背景图）
 */
public interface AnimSuperStarContract {
    interface View extends BaseView {
        void onResult(String bg);
    }

    interface Model extends BaseModel {
        void requestData(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void requestData(String params);
    }
}
