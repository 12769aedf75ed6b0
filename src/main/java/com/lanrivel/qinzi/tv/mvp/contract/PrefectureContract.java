/*
 * Declares the 专区 screen's MVP contract: the presenter's single getPrefectureData request maps to
 * the model method of the same name, which also takes a RequestCallback and the presenter, and the
 * view defines success, empty and error callbacks.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;

import java.util.ArrayList;

import okhttp3.RequestBody;

public interface PrefectureContract {

    interface PrefectureView extends BaseView {

        /**
         * Carries serverCurrentTime and prefectureName, which neither getPrefectureData signature
         * takes as a parameter.
         */
        void onGetPrefectureDataSuccess(String serverCurrentTime, String prefectureName, ArrayList<RecommendVOD> list);

        /**
         * Declared apart from onErrorGetPrefectureData, so an empty result and a failed request
         * are distinct view states.
         */
        void haveNoPrefectureData();

        void onErrorGetPrefectureData(String errorMsg);

        void showLoading(String msg);

        void hideLoading();

        void showError(String errorMsg);
    }

    interface PrefectureModel extends BaseModel {
        /**
         * 获取专区数据
         * @param requestBody
         * @param callback
         * @param presenter
         */
        void getPrefectureData(RequestBody requestBody, final AllCallBack.RequestCallback callback, BasePresenter presenter);

    }

    abstract class PrefecturePresenter extends BasePresenter<PrefectureView, PrefectureModel> {

        /**
         * 获取专区数据
         * @param requestBody
         */
        public abstract void getPrefectureData(RequestBody requestBody);

    }
}
