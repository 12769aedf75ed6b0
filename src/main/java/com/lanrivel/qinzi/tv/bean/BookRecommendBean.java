/*
 * Response for recommended picture books, read as getData().getBookInfoApiVos() to get BookInfo
 * items. Each item holds an id, a picture address and a digital flag.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐绘本
 */
public class BookRecommendBean extends TextBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Null until set; each element is a BookInfo.
         */
        private List<BookInfo> bookInfoApiVos;

        public List<BookInfo> getBookInfoApiVos() {
            return bookInfoApiVos;
        }

        public void setBookInfoApiVos(List<BookInfo> bookInfoApiVos) {
            this.bookInfoApiVos = bookInfoApiVos;
        }
    }

    /**
     * Declared beside DataBean rather than inside it, so it is referenced as
     * BookRecommendBean.BookInfo.
     */
    public static class BookInfo implements Serializable {

        private String id;
        private String pictureUrl;
        /**
         * 是否数字绘本
         */
        private boolean isBookDigitar;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        /**
         * Uses a get prefix rather than is for a boolean, and returns false when unset.
         */
        public boolean getIsBookDigitar() {
            return isBookDigitar;
        }

        public void setIsBookDigitar(boolean isBookDigitar) {
            this.isBookDigitar = isBookDigitar;
        }
    }
}
