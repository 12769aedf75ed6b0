/*
 * Pairs a total count with a nested wrapper around a list of ContentBean; the count is stored
 * apart from the list.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 影片列表
 */
public class MovieListEntity extends TextBean {

    private int total;
    private DataBean data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private List<ContentBean> contents;

        /**
         * 影片列表；全景页面把它当作 FullViewImageBean 列表来读，所以返回类型由调用处决定
         */
        @SuppressWarnings("unchecked")
        public <T> List<T> getContents() {
            // The cast is unchecked: the same list object is returned under whatever type the
            // caller picks. A mismatch shows only as a ClassCastException at the point where an
            // element is read as T, not here.
            return (List<T>) contents;
        }

        public void setContents(List<ContentBean> contents) {
            this.contents = contents;
        }
    }
}
