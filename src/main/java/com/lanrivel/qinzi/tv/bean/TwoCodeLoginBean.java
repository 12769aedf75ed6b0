/*
 * Carries the scan-to-log-in step as data, a TwoCodeLogin holding a url string and a token string.
 * Both are plain strings filled through setters; nothing here generates, checks or expires them.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 扫码登录
 */
public class TwoCodeLoginBean extends TextBean {

    private TwoCodeLogin data;

    public TwoCodeLogin getData() {
        return data;
    }

    public void setData(TwoCodeLogin data) {
        this.data = data;
    }

    public static class TwoCodeLogin implements Serializable {

        private String url;
        private String token;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
