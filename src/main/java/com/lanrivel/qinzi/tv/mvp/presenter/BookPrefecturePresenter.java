/*
 * Binds the book-zone view to a new BookPrefectureModel and defines no request methods of its own.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.qinzi.tv.mvp.contract.BookPrefectureContract;
import com.lanrivel.qinzi.tv.mvp.model.BookPrefectureModel;

/**
 * 功    能：书籍专区
 */

public class BookPrefecturePresenter extends BookPrefectureContract.BookPrefecturePresenter {

    public BookPrefecturePresenter(BookPrefectureContract.BookPrefectureView view) {
        mView = view;
        mModel = new BookPrefectureModel();
    }
}
