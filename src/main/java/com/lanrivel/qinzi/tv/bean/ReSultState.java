/*
 * Shared result shape whose DataBean carries a return code and message, two status strings and an
 * optional User. Every code and status is a string, so comparisons have to be string comparisons
 * rather than numeric ones, and user stays null when it is never set.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 操作结果：登录、查询用户、收藏、播放记录等接口共用
 */
public class ReSultState extends TextBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String retCode;
        private String retMsg;
        private String status;
        private String payStatus;
        /**
         * Typed as this package's User, which extends the base User class.
         */
        private User user;

        public String getRetCode() {
            return retCode;
        }

        public void setRetCode(String retCode) {
            this.retCode = retCode;
        }

        public String getRetMsg() {
            return retMsg;
        }

        public void setRetMsg(String retMsg) {
            this.retMsg = retMsg;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }
    }
}
