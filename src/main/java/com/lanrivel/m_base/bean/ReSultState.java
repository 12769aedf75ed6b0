/*
 * Result bean for several user operations: it inherits TextBean's creation stamp and expiry check
 * and carries a nested DataBean with return code, message, status, an expiry date string and the
 * User.
 */
package com.lanrivel.m_base.bean;

import java.io.Serializable;

/**
 * 操作结果：登录、注册、修改信息、收藏等接口共用
 */
public class ReSultState extends TextBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Must be Serializable because it is a field of the Serializable outer bean; serializing the
     * outer object would fail on a non-serializable field here, and User is Serializable for the
     * same reason.
     */
    public static class DataBean implements Serializable {

        private String retCode;
        private String retMsg;
        private String status;
        private String overDate;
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

        public String getOverDate() {
            return overDate;
        }

        public void setOverDate(String overDate) {
            this.overDate = overDate;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }
    }
}
