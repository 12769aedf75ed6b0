/*
 * Wraps the package-level DataBean, not a nested one, as its data field.
 */
package com.lanrivel.qinzi.tv.bean;

/**
 * 领取福利的结果
 */
public class DrawWelfare extends TextBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
