/*
 * Response describing a new app version, read as getData().getNewVersion(). It carries the
 * download address, icon, notes, version code and name, and an enforce flag. AppMsg and
 * ApplicationBean model a similar payload under different field names.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 应用新版本信息
 */
public class AppMessage extends TextBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Null until set, so callers must check it before reading any version field.
         */
        private NewVersionBean newVersion;

        public NewVersionBean getNewVersion() {
            return newVersion;
        }

        public void setNewVersion(NewVersionBean newVersion) {
            this.newVersion = newVersion;
        }

        public static class NewVersionBean implements Serializable {

            private String appInfoName;
            /**
             * The download address of the new package; it is not validated here.
             */
            private String appUrl;
            private String iconUrl;
            /**
             * Kept as the raw string, with no date parsing in this class.
             */
            private String createDate;
            private String info;
            /**
             * 是否强制升级：1 强制
             */
            private int isEnforce;
            /**
             * An integer, so it can be compared numerically with another version code, unlike the
             * versionName string.
             */
            private int versionCode;
            private String versionName;

            public String getAppInfoName() {
                return appInfoName;
            }

            public void setAppInfoName(String appInfoName) {
                this.appInfoName = appInfoName;
            }

            public String getAppUrl() {
                return appUrl;
            }

            public void setAppUrl(String appUrl) {
                this.appUrl = appUrl;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            /**
             * Reads 0 when unset, which the field note treats as not enforced; only 1 means
             * forced.
             */
            public int getIsEnforce() {
                return isEnforce;
            }

            public void setIsEnforce(int isEnforce) {
                this.isEnforce = isEnforce;
            }

            public int getVersionCode() {
                return versionCode;
            }

            public void setVersionCode(int versionCode) {
                this.versionCode = versionCode;
            }

            public String getVersionName() {
                return versionName;
            }

            public void setVersionName(String versionName) {
                this.versionName = versionName;
            }
        }
    }
}
