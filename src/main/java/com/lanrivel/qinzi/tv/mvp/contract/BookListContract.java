/*
 * Declares the MVP contract for a paged waterfall list. The presenter's firstLoad flag separates
 * an initial fetch from a load-more fetch, and the view has a matching pair of callbacks for
 * success, error and no-data in each case. The model sends a token and a RequestBody and reports
 * through a RequestCallback bound to the presenter.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.WaterFall;

import java.util.ArrayList;

import okhttp3.RequestBody;

public interface BookListContract {

    interface BookListModel extends BaseModel{
        void getWaterFallData(String token,RequestBody requestBody,AllCallBack.RequestCallback requestCallback,BasePresenter presenter);
    }

    interface BookListView extends BaseView{
        //显示加载页面
        void showLoading(String token,String type);
        //隐藏加载页面
        void hideLoading(String token);
        //第一次获取数据成功
        void onFirstGetWaterFallDataSuccess(long total, int loadNum, ArrayList<WaterFall> waterFalls);
        //加载更多数据成功
        void onLoadMoreWaterFallDataSuccess(ArrayList<WaterFall> waterFalls);
        //第一次获取数据错误
        void onErrorFirstGetWaterFallData(String string);
        //加载更多数据错误
        void onErrorLoadMoreWaterFallData(String string);
        //没有数据
        void haveNoWaterFallData();
        //没有更多数据
        void haveNoLoadMoreWaterFallData();
    }

    abstract class BookListPresenter extends BasePresenter<BookListView,BookListModel>{
        /**
         * type is also taken by the view's showLoading, alongside the token.
         */
        public abstract void getWaterFallData(String token,boolean firstLoad,String type,RequestBody body);
    }
}
