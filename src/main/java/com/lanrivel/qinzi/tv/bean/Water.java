/*
 * Describes one tile in a waterfall layout: id, name, integer type, picture, corner and background
 * values, live time, source type, classification, new flag, score, episode counts and a list of
 * source URL holders. Because the field names double as the stored keys, renaming or retyping a
 * field leaves the values in records saved earlier unread. WaterFall.Water extends this class, so
 * everything here also applies to tiles read from waterfall rows.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 瀑布流中的一个格子（影片、栏目、直播等）。
 * 也以JSON形式保存在本地（播放记录），字段名即保存的键名。
 */
public class Water implements Serializable {

    private String id;
    private String name;
    /**
     * 格子类型：1 影片，4 直播等
     */
    private int type;
    private String picUrl;
    private String cornerUrl;
    private String bg;
    /**
     * The live time is a raw string, and no format is enforced here.
     */
    private String liveTime;
    /**
     * 来源类型，"4" 为直播
     */
    private String srcType;
    private String contentClassify;
    private String isNew;
    private String scores;
    /**
     * contentSum 为已更新集数，sumNum 为总集数
     */
    private Integer contentSum;
    private String sumNum;
    /**
     * Each CosUrlApiVoListBean carries one cosSourceUrl string; the list may be null or empty, so
     * callers must check it before taking the first entry.
     */
    private List<CosUrlApiVoListBean> cosUrlApiVoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCornerUrl() {
        return cornerUrl;
    }

    public void setCornerUrl(String cornerUrl) {
        this.cornerUrl = cornerUrl;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public String getSrcType() {
        return srcType;
    }

    public void setSrcType(String srcType) {
        this.srcType = srcType;
    }

    public String getContentClassify() {
        return contentClassify;
    }

    public void setContentClassify(String contentClassify) {
        this.contentClassify = contentClassify;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getScores() {
        return scores;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public Integer getContentSum() {
        return contentSum;
    }

    public void setContentSum(Integer contentSum) {
        this.contentSum = contentSum;
    }

    public String getSumNum() {
        return sumNum;
    }

    public void setSumNum(String sumNum) {
        this.sumNum = sumNum;
    }

    public List<CosUrlApiVoListBean> getCosUrlApiVoList() {
        return cosUrlApiVoList;
    }

    public void setCosUrlApiVoList(List<CosUrlApiVoListBean> cosUrlApiVoList) {
        this.cosUrlApiVoList = cosUrlApiVoList;
    }

    public static class CosUrlApiVoListBean implements Serializable {

        private String cosSourceUrl;

        public String getCosSourceUrl() {
            return cosSourceUrl;
        }

        public void setCosSourceUrl(String cosSourceUrl) {
            this.cosSourceUrl = cosSourceUrl;
        }
    }
}
