/*
 * Empty implementation of the book-area model contract that adds no requests.
 */
package com.lanrivel.qinzi.tv.mvp.model;

import com.lanrivel.qinzi.tv.mvp.contract.BookPrefectureContract;

public  class BookPrefectureModel implements BookPrefectureContract.BookPrefectureModel{
}
