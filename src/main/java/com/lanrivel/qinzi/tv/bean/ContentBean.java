/*
 * Holds one title's data as a plain mutable holder with paired getters and setters and no logic.
 * It covers identity, two image fields, credits, year, play count, score, a category code, three
 * int flags, a VIP marker kept as a string, and its episode list. MovieDetailsEntity.DataBean and
 * the contents lists of MovieListEntity and MyCollection embed it, so a change here reaches all
 * three.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 影片（内容）信息
 */
public class ContentBean implements Serializable {

    private String id;
    private String name;
    private String breadthImg;
    private String lengthImg;
    private String directors;
    private String year;
    /**
     * playNum and scores are strings, so callers must parse them before any numeric sort or
     * comparison, and an unset value is null, not "0".
     */
    private String playNum;
    private String scores;
    /**
     * contentClassify is an int, so an absent value reads as 0 and can't be told apart from a real
     * 0.
     */
    private int contentClassify;
    /**
     * isHot、isNew、isRecommend：1 是，0 否
     */
    private int isHot;
    private int isNew;
    private int isRecommend;
    /**
     * "1" 为VIP内容
     */
    private String isVip;
    /**
     * videos is null until set, and getVideos returns the stored list itself, so edits made
     * through the returned list show up in this bean.
     */
    private List<VideosBean> videos;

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

    public String getDirectors() {
        return directors;
    }

    public void setDirectors(String directors) {
        this.directors = directors;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public String getScores() {
        return scores;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public int getContentClassify() {
        return contentClassify;
    }

    public void setContentClassify(int contentClassify) {
        this.contentClassify = contentClassify;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }
}
