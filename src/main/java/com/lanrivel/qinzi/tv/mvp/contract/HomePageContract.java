/*
 * Declares the view, presenter and model types for seven home-screen requests: home data, exit
 * recommendations, an active promotion, login, weather, a new-version check and a user lookup by
 * phone. Each presenter method has a model counterpart of the same name. The counterpart also
 * takes an AllCallBack.RequestCallback and a BasePresenter, and all methods are void, so results
 * return through that callback. Most requests have view success or error hooks, several in pairs,
 * such as onLoginSuccess and onErrorLogin.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.bean.ActivePromotionEntitty;
import com.lanrivel.qinzi.tv.bean.AppMessage;
import com.lanrivel.qinzi.tv.bean.HomePagerEntity;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.bean.User;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;

import okhttp3.RequestBody;

public interface HomePageContract {



    interface HomePageView extends BaseView{
        void showLoading(String msg);
        void hideLoading();
        void showError(String msg);
        void onSucessGetHomeData(HomePagerEntity homeListEntity);
        void onSucessOutRecommend(MovieListEntity movieListEntiy);
        void onErrorOutRecommend();
        void onSuccessGetData(int type, String msg);
        void onErrorGetData(int type, String msg);
        void onSuccessActivePromotion(ActivePromotionEntitty activePromotionEntitty);
        void onErrorActivePromotion(String msg);
        void onLoginSuccess(User user);
        void onErrorLogin();
        void onSuccessGetWeather();
        void onErrorGetWeather();
        void onGetNewVersion(AppMessage newVersionEntity);
        void onQueryUsereInfoSuccess(User user);

    }
    abstract class HomePagePresenter extends BasePresenter<HomePageView,HomePageModel>{
        public abstract void queryHomePageData(RequestBody body);
        public abstract void queryExitRecommendContentData();
        public abstract void getActivePromotion(RequestBody body);
        public abstract void login(RequestBody body);
        /**
         * The presenter's weather request takes an int type that the model's queryHomePageWeather
         * has no parameter for. So any use of that type has to stay in the presenter, for example
         * in picking between onSuccessGetWeather and onErrorGetWeather or the int-typed data
         * hooks.
         */
        public abstract void queryHomePageWeather(int type,RequestBody body);
        public abstract void getNewVersion(RequestBody body);
        public abstract void queryUserInfoByPhone(RequestBody body);
    }
    interface HomePageModel extends BaseModel{
        void queryHomePageData(RequestBody body, AllCallBack.RequestCallback callback,BasePresenter basePresenter);
        /**
         * This is the only home request that sends no RequestBody; both the presenter and model
         * versions take none.
         */
        void queryExitRecommendContentData(AllCallBack.RequestCallback callback,BasePresenter basePresenter);
        void getActivePromotion(RequestBody body, AllCallBack.RequestCallback callback,BasePresenter basePresenter);
        void login(RequestBody body, AllCallBack.RequestCallback callback,BasePresenter basePresenter);
        void queryHomePageWeather(RequestBody body, AllCallBack.RequestCallback callback,BasePresenter basePresenter);
        void getNewVersion(RequestBody body, AllCallBack.RequestCallback callback,BasePresenter basePresenter);
        void queryUserInfoByPhone(RequestBody body, AllCallBack.RequestCallback callback,BasePresenter basePresenter);
    }
}
