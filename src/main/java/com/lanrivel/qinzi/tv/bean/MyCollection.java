/*
 * Holds saved titles: a total count and a nested DataBean whose contents list reuses ContentBean,
 * so saved titles share the shape of detail and list results. Unlike MovieListEntity, getContents
 * here is typed and needs no cast.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我收藏的影片
 */
public class MyCollection extends TextBean {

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

        public List<ContentBean> getContents() {
            return contents;
        }

        public void setContents(List<ContentBean> contents) {
            this.contents = contents;
        }
    }
}
