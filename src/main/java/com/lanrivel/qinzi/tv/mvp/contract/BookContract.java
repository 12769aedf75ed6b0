/*
 * Pairs two separate requests, the book itself and its recommended books, each with its own
 * presenter entry, model method and view callbacks. Book failures arrive through showError and
 * recommendation failures through showRecommendError, so the view can tell which one failed. The
 * view type is named View2, and Presenter binds it through BasePresenter<View2, Model>.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.BookRecommendBean;
import com.lanrivel.qinzi.tv.bean.book.NumberBookBean;

import okhttp3.RequestBody;

/**
 * 数字绘本：绘本内容和推荐绘本
 */
public interface BookContract {
    interface View2 extends BaseView {
        /**
         * The loading calls carry no request type; only the recommendation path has its own error
         * method.
         */
        void showLoading();
        void hideLoading();
        void showError(String message);
        void showBook(NumberBookBean bean);
        void showRecommendBooks(BookRecommendBean bookRecommendBean);
        void showRecommendError(String message);
    }

    interface Model extends BaseModel {
        void loadBook(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter);
        void loadRecommendBooks(RequestBody body, AllCallBack.RequestCallback callback, BasePresenter presenter);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void loadBook(String params);
        public abstract void loadRecommendBooks(String params);
    }
}
