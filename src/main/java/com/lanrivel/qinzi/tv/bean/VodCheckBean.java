/*
 * Wraps a VodCheck one level down, reached through getData().getAuth(); data and auth both stay
 * null until set, so check each one before reading fields.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 影片鉴权
 */
public class VodCheckBean extends TextBean {

    private VodCheckData data;

    public VodCheckData getData() {
        return data;
    }

    public void setData(VodCheckData data) {
        this.data = data;
    }

    public static class VodCheckData implements Serializable {

        private VodCheck auth;

        public VodCheck getAuth() {
            return auth;
        }

        public void setAuth(VodCheck auth) {
            this.auth = auth;
        }
    }
}
