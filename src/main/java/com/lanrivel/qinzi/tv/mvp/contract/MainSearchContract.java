/*
 * Declares the MVP roles for fetching hot search data on its own. The presenter takes the request
 * body, and the model method of the same name also takes a RequestCallback and a BasePresenter.
 * The view has success, error and no-data callbacks, plus loading calls selected by whichActivity.
 * Unlike getHotSearchData in MainContract, this one passes no isOpen flag.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;

import java.util.ArrayList;

import okhttp3.RequestBody;

public interface MainSearchContract {

    interface MainSearchView extends BaseView {
        void showLoading(int whichActivity, String msg);
        void hideLoading(int whichActivity);

        void onErrorGetHotSearchData(String errorMsg);
        void onSuccessGetHotSearchData(ArrayList<RecommendVOD> hotList, long openTimes);
        void haveNoHotSearchData();
    }

    interface MainSearchModel extends BaseModel {
        void getHotSearchData(RequestBody hotSerachDto, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
    }

    abstract class MainSearchPresenter extends BasePresenter<MainSearchView, MainSearchModel> {
        public abstract void getHotSearchData(RequestBody hotSerachDto);
    }
}
