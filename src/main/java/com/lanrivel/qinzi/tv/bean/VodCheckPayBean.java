/*
 * Wraps a CheckPayBean inside DataBean, reached through getData().getCheckPay(); either level may
 * be null until set, so callers check both before reading it.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 影片付费信息
 */
public class VodCheckPayBean extends TextBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private CheckPayBean checkPay;

        public CheckPayBean getCheckPay() {
            return checkPay;
        }

        public void setCheckPay(CheckPayBean checkPay) {
            this.checkPay = checkPay;
        }
    }
}
