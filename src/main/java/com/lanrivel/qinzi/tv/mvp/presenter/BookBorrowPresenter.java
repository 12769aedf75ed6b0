/*
 * Connects a BookBorrowView to a new BookBorrowModel. It turns the model's RequestCallback events
 * into one of two view calls, success with the bean or a bare error.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.book.BookBorrowBean;
import com.lanrivel.qinzi.tv.mvp.contract.BookBorrowContract;
import com.lanrivel.qinzi.tv.mvp.model.BookBorrowModel;

import okhttp3.RequestBody;

public class BookBorrowPresenter extends BookBorrowContract.BookBorrowPresenter {

    /**
     * Sets the inherited mView and mModel fields. findLendBookNum depends on both being set here
     * before it is called.
     */
    public BookBorrowPresenter(BookBorrowContract.BookBorrowView mBookBorrowView) {
        this.mView = mBookBorrowView;
        this.mModel = new BookBorrowModel();
    }

    @Override
    public void findLendBookNum(RequestBody requestBody) {
        mModel.findLendBookNum(requestBody, new AllCallBack.RequestCallback() {

            // The loading hooks are left empty, so this request never drives the view's
            // showLoading or hideLoading.
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String msg) {
                // The message is dropped; onErrorBookBorrow takes no argument.
                mView.onErrorBookBorrow();
            }

            @Override
            public <T extends TextBean> void showData(T data) {
                // Null data and a bean of any other class both count as failure. Each data
                // delivery therefore ends in exactly one of onSuccessBookBorrow or
                // onErrorBookBorrow.
                if (null == data) {
                    mView.onErrorBookBorrow();
                    return;
                }
                if (data instanceof BookBorrowBean) {
                    mView.onSuccessBookBorrow((BookBorrowBean) data);
                } else {
                    mView.onErrorBookBorrow();
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }
}
