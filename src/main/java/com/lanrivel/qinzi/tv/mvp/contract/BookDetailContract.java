/*
 * Declares the novel detail screen's MVP contract. Each of its two requests, detail and
 * recommendations, is keyed by a RequestBody carrying the book id, reported by the model through a
 * RequestCallback bound to the presenter, and answered on the view by a success callback with a
 * bean or an error callback with no arguments.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.BookRecommendBean;
import com.lanrivel.qinzi.tv.bean.book.BookDetailBean;

import okhttp3.RequestBody;

/**
 * @describe 小说详情
 */

public interface BookDetailContract {

    interface BookDetailModel extends BaseModel{
        void getBookDetail(RequestBody bookId, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
        /**
         * This uses the same bookId body as getBookDetail, so one request body can serve both
         * calls.
         */
        void getBookRecommend(RequestBody bookId, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
    }

    interface BookDetailView extends BaseView{
        //获取成功
        void onSuccessBookDetail(BookDetailBean bookDetailBean);
        //获取失败
        void onErrorBookDetail();
        //获取成功
        void onSuccessBookRecommend(BookRecommendBean bookRecommendBean);
        //获取失败
        void onErrorBookRecommend();
    }

    abstract class BookDetailPresenter extends BasePresenter<BookDetailView,BookDetailModel>{
        public abstract void getBookDetail(RequestBody bookId);
        public abstract void getBookRecommend(RequestBody bookId);
    }
}
