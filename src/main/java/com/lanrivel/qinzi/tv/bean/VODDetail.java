/*
 * Holds the full detail of one title: descriptive texts, people, area and year, images,
 * classification and counts, flags, intro and outro lengths, a list of award strings and the
 * episode list. Episodes are stored as VODVideo, which adds nothing to VideosBean, so each
 * episode's URLs and subtitle come back as strings through the VideosBean getters. Types are
 * mixed: the episode counts are boxed Integers that can be null, srcType and contentClassify are
 * strings here, and isBlackList and isAdvertisement are primitives that default to 0 and false.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 影片详情
 */
public class VODDetail implements Serializable {

    private String id;
    private String name;
    private String title;
    private String remark;
    private String actors;
    private String directors;
    private String area;
    private String year;
    private String tags;
    private String duration;
    private String scores;
    private String breadthImg;
    private String lengthImg;
    private String detailImg;
    private String contentClassify;
    /**
     * A string here, while RecommendVOD keeps srcType as an int and Water keeps it as a string, so
     * code moving values between these beans must convert them.
     */
    private String srcType;
    /**
     * A boxed Integer, so an absent count stays null instead of 0; unboxing a null throws
     * NullPointerException, so check it before arithmetic such as comparing 12 updated against 52
     * in total.
     */
    private Integer contentSum;
    private Integer sumNum;
    private String isNew;
    /**
     * An int flag that reads 0 when unset; no method here interprets its values.
     */
    private int isBlackList;
    /**
     * A primitive boolean that reads false when never set; its accessors are named
     * getIsAdvertisement and setIsAdvertisement.
     */
    private boolean isAdvertisement;
    /**
     * 片头、片尾时长（秒）
     */
    private int videoHeadTime;
    /**
     * Tail length in seconds, like videoHeadTime; both are ints that read 0 when unset.
     */
    private int videoTailTime;
    /**
     * Award texts kept as plain strings; the list may be null when unset.
     */
    private List<String> winningRecord;
    /**
     * Declared as an ArrayList of VODVideo, and because VODVideo extends VideosBean, callers that
     * need VideosBean can use the entries directly.
     */
    private ArrayList<VODVideo> videos;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getDirectors() {
        return directors;
    }

    public void setDirectors(String directors) {
        this.directors = directors;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getScores() {
        return scores;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public String getBreadthImg() {
        return breadthImg;
    }

    public void setBreadthImg(String breadthImg) {
        this.breadthImg = breadthImg;
    }

    public String getLengthImg() {
        return lengthImg;
    }

    public void setLengthImg(String lengthImg) {
        this.lengthImg = lengthImg;
    }

    public String getDetailImg() {
        return detailImg;
    }

    public void setDetailImg(String detailImg) {
        this.detailImg = detailImg;
    }

    public String getContentClassify() {
        return contentClassify;
    }

    public void setContentClassify(String contentClassify) {
        this.contentClassify = contentClassify;
    }

    public String getSrcType() {
        return srcType;
    }

    public void setSrcType(String srcType) {
        this.srcType = srcType;
    }

    public Integer getContentSum() {
        return contentSum;
    }

    public void setContentSum(Integer contentSum) {
        this.contentSum = contentSum;
    }

    public Integer getSumNum() {
        return sumNum;
    }

    public void setSumNum(Integer sumNum) {
        this.sumNum = sumNum;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public int getIsBlackList() {
        return isBlackList;
    }

    public void setIsBlackList(int isBlackList) {
        this.isBlackList = isBlackList;
    }

    public boolean getIsAdvertisement() {
        return isAdvertisement;
    }

    public void setIsAdvertisement(boolean isAdvertisement) {
        this.isAdvertisement = isAdvertisement;
    }

    public int getVideoHeadTime() {
        return videoHeadTime;
    }

    public void setVideoHeadTime(int videoHeadTime) {
        this.videoHeadTime = videoHeadTime;
    }

    public int getVideoTailTime() {
        return videoTailTime;
    }

    public void setVideoTailTime(int videoTailTime) {
        this.videoTailTime = videoTailTime;
    }

    public List<String> getWinningRecord() {
        return winningRecord;
    }

    public void setWinningRecord(List<String> winningRecord) {
        this.winningRecord = winningRecord;
    }

    public ArrayList<VODVideo> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<VODVideo> videos) {
        this.videos = videos;
    }

    /**
     * 一集
     */
    public static class VODVideo extends VideosBean {
    }
}
