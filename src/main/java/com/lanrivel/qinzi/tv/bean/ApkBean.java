/*
 * Holds version details in three nested levels: ApkBean owns an Apkmsg through data, and Apkmsg
 * owns an Appversion, whose strings are read through plain getters. Apkmsg and Appversion are
 * inner classes, not static ones, so each instance is tied to an enclosing instance. Serializing
 * one also writes its outer object, which is why every level implements Serializable.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 更新日志
 */
public class ApkBean extends TextBean implements Serializable{

    private Apkmsg data;

    public Apkmsg getData() {
        return data;
    }

    public void setData(Apkmsg data) {
        this.data = data;
    }

    /**
     * Being inner, an Apkmsg can only be created from an ApkBean, as apkBean.new Apkmsg().
     */
    public class  Apkmsg implements Serializable{

        private Appversion appversion;

        public Appversion getAppversion() {
            return appversion;
        }

        public void setAppversion(Appversion appversion) {
            this.appversion = appversion;
        }

        public class Appversion implements Serializable {

            /**
             * The version code is kept as a String, so a plain string comparison orders "10"
             * before "9"; parse it to a number before comparing.
             */
            private String versioncode;
            private String versionname;
            private String info;
            private String wanxiangUrl;
            private String appInfoName;
            private String cosUrl;
            private String modifyDate;
            /**
             * Held as a String rather than a boolean, so callers must compare its text themselves.
             */
            private String isEnforce;

            public String getIsEnforce() {
                return isEnforce;
            }

            public void setIsEnforce(String isEnforce) {
                this.isEnforce = isEnforce;
            }

            public String getCosUrl() {
                return cosUrl;
            }

            public void setCosUrl(String cosUrl) {
                this.cosUrl = cosUrl;
            }

            public String getAppInfoName() {
                return appInfoName;
            }

            public void setAppInfoName(String appInfoName) {
                this.appInfoName = appInfoName;
            }

            public String getVersioncode() {
                return versioncode;
            }

            public void setVersioncode(String versioncode) {
                this.versioncode = versioncode;
            }

            public String getVersionname() {
                return versionname;
            }

            public void setVersionname(String versionname) {
                this.versionname = versionname;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public String getModifyDate() {
                return modifyDate;
            }

            public void setModifyDate(String modifyDate) {
                this.modifyDate = modifyDate;
            }

            public String getWanxiangUrl() {
                return wanxiangUrl;
            }

            public void setWanxiangUrl(String wanxiangUrl) {
                this.wanxiangUrl = wanxiangUrl;
            }
        }
    }
}
