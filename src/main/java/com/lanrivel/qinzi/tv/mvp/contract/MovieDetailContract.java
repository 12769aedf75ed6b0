/*
 * Declares the view, presenter and model types for a detail screen's ten requests. These cover the
 * item lookup, recommendations, requesting and querying a pay code, credits, play times, the play
 * count, collecting and uncollecting, and play authorization. Each presenter method has a model
 * counterpart of the same name that also takes an AllCallBack.RequestCallback and a BasePresenter.
 * All are void, so results reach the caller through that callback. Most requests have their own
 * success or error hooks on the view.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.bean.MovieDetailsEntity;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.bean.PayCode;
import com.lanrivel.qinzi.tv.bean.PlayTimeBean;
import com.lanrivel.qinzi.tv.bean.VodCheckBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;

import java.util.ArrayList;

import okhttp3.RequestBody;

public interface MovieDetailContract {



    interface VRMovieDetailView extends BaseView{
        /**
         * Loading show and hide both take an int type, so a caller can raise and clear more than
         * one loading state; show and hide must use the same type value.
         */
        void showLoading(String msg,int type);
        void hideLoading(int type);
        void showError(String msg);
        void onSucessQueryVODById(MovieDetailsEntity dealEntity);
        void onErrorQueryVODById(String msg);
        void onSuccessGetRecommend(MovieListEntity movieListEntiy);
        void onErrorGetRecommend(String msg);
        void onSuccessRequestPayCode(String code,PayCode payCode);
        void onErrorRequestPayCode(String code,String msg);
        void onAddcreditsSuccess();
        void onErrorAddcredits();
        void onErrorQueryPayCode(String msg);
        void onSuccessQueryPayCode();
        /**
         * Play times arrive as a list of the nested PlayTimeBean.PlayTimeData.PlayTime type, not
         * the whole bean.
         */
        void onGetPlayTimesData(ArrayList<PlayTimeBean.PlayTimeData.PlayTime> playTimes);
        void onCollectSuccess(String msg);
        void onCancleCollectSuccess(String msg);

        /**
         * The play-auth error hook carries no message, while its success hook receives the
         * VodCheckBean.
         */
        void onErrorPlayAuth();
        void onSucessPlyAuth(VodCheckBean vodCheckBean);
        void onErrorCollect(String msg);

        void onErrorCancleCollect(String msg);
    }
    abstract class VRMovieDetailPresenter extends BasePresenter<VRMovieDetailView,VRMovieDetailModel>{
        /**
         * Only the item lookup and recommendation requests take a URL, and their model versions
         * pass it as the last parameter.
         */
        public abstract void queryVODById(RequestBody body, String url);
        public abstract void getRecommendList(RequestBody body, String url);
        /**
         * The presenter takes a payid that the model's getPayCode has no parameter for. Both
         * pay-code view callbacks begin with a String code.
         */
        public abstract void getPayCode(String payid,RequestBody body);
        public abstract void queryPayCode(RequestBody body);
        public abstract void addCredits(RequestBody body);
        public abstract void getPlayTimes(RequestBody body);
        public abstract void addPlayCount(RequestBody body);
        public abstract void collect(RequestBody body);
        public abstract void cancelCollect(RequestBody body);
        public abstract void playAuth(RequestBody body);
    }
    interface VRMovieDetailModel extends BaseModel{
        void queryVODById(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter basePresenter, String url);
        void getRecommendList(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter basePresenter, String url);
        void getPayCode(RequestBody body,AllCallBack.RequestCallback callback, BasePresenter basePresenter);
        void queryPayCode(RequestBody body,AllCallBack.RequestCallback callback, BasePresenter basePresenter);
        void addCredits(RequestBody body,AllCallBack.RequestCallback callback, BasePresenter basePresenter);
        void getPlayTimes(RequestBody body,AllCallBack.RequestCallback callback, BasePresenter basePresenter);
        void addPlayCount(RequestBody body,AllCallBack.RequestCallback callback, BasePresenter basePresenter);
        void collect(RequestBody body,AllCallBack.RequestCallback callback, BasePresenter basePresenter);
        void cancelCollect(RequestBody body,AllCallBack.RequestCallback callback, BasePresenter basePresenter);
        void playAuth(RequestBody body,AllCallBack.RequestCallback callback, BasePresenter basePresenter);
    }
}
