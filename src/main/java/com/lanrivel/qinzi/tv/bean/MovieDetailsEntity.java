/*
 * Wraps one ContentBean in a nested DataBean, reached as getData().getContent(). That nested
 * DataBean shadows the package-level DataBean within this class.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 影片详情
 */
public class MovieDetailsEntity extends TextBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }
    }
}
