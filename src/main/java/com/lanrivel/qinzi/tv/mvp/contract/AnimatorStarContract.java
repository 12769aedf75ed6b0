/*
 * Declares the view, presenter and model types for one data request. The presenter's
 * getAnimatorStarData takes a request body and a URL, and the model's method of the same name also
 * takes an AllCallBack.RequestCallback and a BasePresenter. Every method is void, so results come
 * back only through that callback. The view declares onSuccess for a MovieListEntity, plus loading
 * and error hooks.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;

import okhttp3.RequestBody;

public interface AnimatorStarContract {



    interface AnimatorStarView extends BaseView{
        void showLoading(String msg);
        void hideLoading();
        void showError(String msg);
        void onSuccess(MovieListEntity movieListEntiy);

    }
    abstract class AnimatorStarPresenter extends BasePresenter<AnimatorStarView,AnimatorStarModel>{
        public abstract void getAnimatorStarData(RequestBody body, String url);
    }
    interface AnimatorStarModel extends BaseModel{
        void getAnimatorStarData(RequestBody body,AllCallBack.RequestCallback callback,BasePresenter basePresenter, String url);
    }
}
