/*
 * Response bean for a digital picture book: data holds a DataBean with the book id and its pages
 * as a list of NumberBookPagesBean entries.
 */
package com.lanrivel.qinzi.tv.bean.book;

import com.lanrivel.qinzi.tv.bean.TextBean;
import java.io.Serializable;
import java.util.List;

/**
 * 数字绘本
 */
public class NumberBookBean extends TextBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String id;
        /**
         * The getter returns this same list instance, so code that modifies it changes the bean.
         */
        private List<NumberBookPagesBean> pages;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<NumberBookPagesBean> getPages() {
            return pages;
        }

        public void setPages(List<NumberBookPagesBean> pages) {
            this.pages = pages;
        }
    }
}
