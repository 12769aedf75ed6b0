/*
 * Holds the result of checking a play address: Data carries an integer return code, a message, and
 * a pair of strings named sign and t. Unlike ReSultState, retCode here is a primitive int, so a
 * value that is never set reads as 0 rather than null.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 播放地址鉴权
 */
public class RealUrlBean extends TextBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private int retCode;
        private String retMsg;
        private String sign;
        private String t;

        public int getRetCode() {
            return retCode;
        }

        public void setRetCode(int retCode) {
            this.retCode = retCode;
        }

        public String getRetMsg() {
            return retMsg;
        }

        public void setRetMsg(String retMsg) {
            this.retMsg = retMsg;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }
    }
}
