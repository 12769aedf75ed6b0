/*
 * Declares the MVP roles for the main screen: column data per menu index, hot search data, active
 * promotions, adding a collection, checking for a new app version and looking up user info by
 * phone. Presenter methods match model methods by name and arguments, and each model method also
 * takes a RequestCallback and a BasePresenter. Several requests carry an isOpen flag that both
 * presenter and model receive. The column callbacks carry menuIndex, so each result can be matched
 * to the menu that asked for it.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.m_base.bean.User;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.ActivePromotion;
import com.lanrivel.qinzi.tv.bean.AppMsg;
import com.lanrivel.qinzi.tv.bean.ColumnDataBean;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;

import java.util.ArrayList;

import okhttp3.RequestBody;

public interface MainContract {

    interface View extends BaseView {
        /**
         * whichActivity is an int selector passed to both showLoading and hideLoading, so a
         * matching pair of calls should use the same value.
         */
        void showLoading(int whichActivity, String msg);
        void hideLoading(int whichActivity);

        /**
         * Success and error both report the menuIndex of the request, while haveNoColumnData
         * carries no index.
         */
        void onGetColumnDataSuccess(int menuIndex, ColumnDataBean columnDataBean);
        void onErrorGetColumnData(int menuIndex, String errorMsg);
        void haveNoColumnData();


        void onErrorGetHotSearchData(String errorMsg);
        void onSuccessGetHotSearchData(ArrayList<RecommendVOD> hotList, long openTimes);
        void haveNoHotSearchData();

        void onErrorGetActivePromotion(String errorMsg);
        void onGetActivePromotion(long promotionVersion, ActivePromotion activePromotion);

        void onCollectSuccess(String msg);
        void onErrorCollect(String msg);

        void onGetNewVersion(AppMsg appVerBean);


        void onQueryUsereInfoSuccess(User user);

    }

    interface Model extends BaseModel {
        /**
         * isOpen, menuIndex and the body all reach the model, which lets the reply be routed back
         * with the same menuIndex.
         */
        void getColumnData(boolean isOpen, int menuIndex, RequestBody columnId, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
        void getHotSearchData(boolean isOpen, RequestBody hotSerachDto, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
        void getActivePromotion(boolean isOpen, RequestBody promotionDto, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);

        void addCollect(RequestBody movieNatureDto, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
        void getNewVersion(RequestBody appVerDto, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);


        void queryUserInfoByPhone(RequestBody phone, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
    }

    /**
     * Presenter the screen calls. Its argument lists equal the model's without the callback and
     * presenter.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getColumnData(boolean isOpen, int menuIndex, RequestBody columnId);
        public abstract void getHotSearchData(boolean isOpen, RequestBody hotSerachDto);
        public abstract void getActivePromotion(boolean isOpen, RequestBody promotionDto);

        public abstract void addCollect(RequestBody movieNatureDto);
        public abstract void getNewVersion(RequestBody appVerDto);

        public abstract void queryUserInfoByPhone(RequestBody phone);
    }
}
