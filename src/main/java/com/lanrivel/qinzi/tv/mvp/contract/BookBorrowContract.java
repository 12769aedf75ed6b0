/*
 * Declares the view, presenter and model roles for a book-lending count query. The view calls the
 * presenter with a request body, the presenter passes it to the model, and the model reports back
 * through an AllCallBack.RequestCallback together with the presenter that asked.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.book.BookBorrowBean;

import okhttp3.RequestBody;

public interface BookBorrowContract {
    interface BookBorrowView extends BaseView {

        void showLoading(String msg);

        void hideLoading();

        void showError(String msg);

        /**
         * Receives the whole BookBorrowBean.
         */
        void onSuccessBookBorrow(BookBorrowBean bookBorrowBean);

        /**
         * Takes no argument, so the view must show its own failure state without any message.
         */
        void onErrorBookBorrow();
    }

    abstract class BookBorrowPresenter extends BasePresenter<BookBorrowView, BookBorrowContract.BookBorrowModel> {
        public abstract void findLendBookNum(okhttp3.RequestBody requestBody);

    }

    interface BookBorrowModel extends BaseModel {
        void findLendBookNum(RequestBody requestBody, AllCallBack.RequestCallback rc, BasePresenter rp);

    }
}
