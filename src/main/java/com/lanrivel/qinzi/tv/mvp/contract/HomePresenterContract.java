/*
 * Home screen contract. Presenter methods take the JSON params string, while model methods take a
 * RequestBody with a callback and the presenter. The view has ten callbacks, the model five
 * requests and the presenter five entry points. Presenter and model names do not pair one to one,
 * for example loadHomeData and loadWaterfall against getNewVersion and getWelfarePromotionInfo, so
 * the mapping lives in the presenter implementation.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.m_base.bean.User;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.AppMsg;
import com.lanrivel.qinzi.tv.bean.ProgramListBean;
import com.lanrivel.qinzi.tv.bean.QuitRecommend;
import com.lanrivel.qinzi.tv.bean.WelfareSchemeApiVoListBean;

import java.util.List;

import okhttp3.RequestBody;

/**
 * 应用首页（HomeActivity）：新版本、节目单、退出推荐、用户信息、福利。
 * 参数是 ApiParams 生成的 JSON 字符串。
 */
public interface HomePresenterContract {
    interface View extends BaseView {
        void onChannelInfoReceived(List<ProgramListBean> programList);
        void onEmptyResponse();
        void onLogout();
        void onQuitCancelled();
        /**
         * The view gets separate calls for a cached and for a freshly received QuitRecommend.
         */
        void onQuitRecommendCached(QuitRecommend recommend);
        void onQuitRecommendReceived(QuitRecommend recommend);
        void onUserInfoReceived(User userBean);
        void onVersionReceived(AppMsg appMsg);
        void onWelfareError(String msg);
        void onWelfareReceived(List<WelfareSchemeApiVoListBean> ad);
    }

    interface Model extends BaseModel {
        void getNewVersion(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter);
        void getProgramList(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter);
        void getQuitRecommend(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter);
        void queryUserInfo(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter);
        void getWelfarePromotionInfo(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void loadHomeData(String params);
        /**
         * Only this entry takes a cacheKey. The model's getProgramList has no key parameter, and
         * HomeModel hands CacheManager an empty key.
         */
        public abstract void loadProgramList(String cacheKey, String params);
        public abstract void loadQuitRecommend(String params);
        public abstract void loadUserInfo(String params);
        public abstract void loadWaterfall(String params);
    }
}
