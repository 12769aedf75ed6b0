/*
 * Declares a test-player contract with two requests, one fetching test video URLs and one adding a
 * video clarity. Each presenter method maps to a model method of the same name that takes the
 * RequestBody, a RequestCallback and the presenter.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;

import java.util.ArrayList;

import okhttp3.RequestBody;

public interface TestPlayerContract {
    interface TestPlayerView extends BaseView {
        /**
         * URLs arrive as plain strings; an empty result has its own haveNoTestPlayerUrls callback.
         */
        void onGetTestVideos(ArrayList<String> urls);
        void haveNoTestPlayerUrls();
        void onErrorGetTestPlayerUrls(String errorMsg);
        void onErrorAddVideoClarity(String errorMsg);
        void onAddVideoClaritySuccess();
        void showLoading(String msg);
        void hideLoading();
    }
    interface TestPlayerModel extends BaseModel{
        void getTestVideos(RequestBody requestBody, final AllCallBack.RequestCallback callback, BasePresenter presenter);
        void addVideoClarity(RequestBody requestBody, final AllCallBack.RequestCallback callback, BasePresenter presenter);
    }
    abstract class TestPlayerPresenter extends BasePresenter<TestPlayerView,TestPlayerModel>{
        public abstract void getTestVideos(RequestBody requestBody);
        public abstract void addVideoClarity(RequestBody requestBody);
    }
}
