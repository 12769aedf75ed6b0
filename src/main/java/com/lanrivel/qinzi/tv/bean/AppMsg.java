/*
 * A flat app version record, used as the newVersion inside ApplicationBean.AppData. Because it
 * extends TextBean, each instance also carries TextBean's members alongside the package name,
 * version code and name, download address and id, image, notes and dates.
 */
package com.lanrivel.qinzi.tv.bean;

/**
 * 应用版本信息（升级用）
 */
public class AppMsg extends TextBean {

    private String name;
    private String packageName;
    /**
     * An integer, so it can be compared numerically with another version code, unlike versionName.
     */
    private int versionCode;
    private String versionName;
    /**
     * Both appUrl and download_url exist. This class does not choose between them or fall back
     * from one to the other.
     */
    private String appUrl;
    private String download_url;
    /**
     * 本地下载任务id，由下载地址和版本号生成
     */
    private String download_id;
    private String img_url;
    private String info;
    /**
     * updateMessage and info are separate text fields, and neither is derived from the other here.
     */
    private String updateMessage;
    /**
     * createDate and update_date are raw strings; no parsing or ordering happens here.
     */
    private String createDate;
    private String update_date;
    /**
     * 是否强制升级：1 强制
     */
    private int isEnforce;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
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

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    /**
     * A plain stored value. This class does not compute it from download_url or versionCode, so a
     * caller must set it.
     */
    public String getDownload_id() {
        return download_id;
    }

    public void setDownload_id(String download_id) {
        this.download_id = download_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    /**
     * Reads 0 when unset; the field note defines only 1 as forced.
     */
    public int getIsEnforce() {
        return isEnforce;
    }

    public void setIsEnforce(int isEnforce) {
        this.isEnforce = isEnforce;
    }
}
