/*
 * Wraps one title's details one level deep, so callers read getData().getContent() to reach the
 * VODDetail; either step may be null when unset.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 影片详情（按id查询）
 */
public class VODBean extends TextBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private VODDetail content;

        public VODDetail getContent() {
            return content;
        }

        public void setContent(VODDetail content) {
            this.content = content;
        }
    }
}
