/*
 * Response bean for borrowing counts: its DataBean carries a type string, the borrowNum and
 * lendBookNum counts and a text string. The counts are plain ints that read 0 until set, and
 * nothing ties the two together, so callers compare them themselves.
 */
package com.lanrivel.qinzi.tv.bean.book;

import com.lanrivel.qinzi.tv.bean.TextBean;
import java.io.Serializable;

/**
 * 借书数量
 */
public class BookBorrowBean extends TextBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String type;
        /**
         * 可借数量；lendBookNum 为已借数量
         */
        private int borrowNum;
        /**
         * An int rather than Integer, so an absent value reads as 0 and cannot be null.
         */
        private int lendBookNum;
        private String text;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getBorrowNum() {
            return borrowNum;
        }

        public void setBorrowNum(int borrowNum) {
            this.borrowNum = borrowNum;
        }

        public int getLendBookNum() {
            return lendBookNum;
        }

        public void setLendBookNum(int lendBookNum) {
            this.lendBookNum = lendBookNum;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
