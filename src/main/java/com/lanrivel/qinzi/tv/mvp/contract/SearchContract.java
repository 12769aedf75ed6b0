/*
 * Declares the search screen's MVP contract: the presenter's getSearchData passes paging and
 * partition details on to the model, and the view receives either results with a page count or an
 * empty notice.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * 搜索
 */
public interface SearchContract {

    interface  SearchView extends BaseView{
        void onGetSearchData(String serverCurrentTime, boolean isLoadMore, String partitionCode, ArrayList<RecommendVOD> vodList, int totalPage);
        void haveNoSearchData();
        void showLoading(String msg);
        void hideLoading();
        void showError(String errorMsg);
    }

    interface SearchModel extends BaseModel{
        /**
         * isLoadMore and partitionCode travel into the model call, while serverCurrentTime stops
         * at the presenter signature.
         */
        void getSearchData(boolean isLoadMore, String partitionCode, RequestBody requestBody, final AllCallBack.RequestCallback callback, BasePresenter presenter);
    }

    abstract class SearchPresenter extends BasePresenter<SearchView,SearchModel>{
        public abstract void getSearchData(String serverCurrentTime, boolean isLoadMore, String partitionCode, RequestBody requestBody);
    }
}
