/*
 * Response bean for one picture book's details, nested two levels deep: data holds a DataBean
 * whose bookInfo holds a BookInfoBean with id, name, info and pictureUrl strings. Callers go
 * through getData().getBookInfo() first, and either level may be null when the payload lacks it.
 */
package com.lanrivel.qinzi.tv.bean.book;

import com.lanrivel.qinzi.tv.bean.TextBean;
import java.io.Serializable;

/**
 * 绘本详情
 */
public class BookDetailBean extends TextBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private BookInfoBean bookInfo;

        public BookInfoBean getBookInfo() {
            return bookInfo;
        }

        public void setBookInfo(BookInfoBean bookInfo) {
            this.bookInfo = bookInfo;
        }
    }

    /**
     * A static nested class declared beside DataBean rather than inside it, so other code refers
     * to it as BookDetailBean.BookInfoBean.
     */
    public static class BookInfoBean implements Serializable {

        private String id;
        private String name;
        private String info;
        private String pictureUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }
    }
}
