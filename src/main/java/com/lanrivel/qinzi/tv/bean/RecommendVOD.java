/*
 * Describes one title in a recommendation or search list: id, name, two image URLs,
 * classification, episode counts, a new flag, a score and two type codes. Most fields are strings,
 * so numbers such as the episode counts arrive as text and must be parsed before any comparison.
 * srcType is a primitive int that defaults to 0, while voClassify is a boxed Integer that stays
 * null when unset, which lets callers tell an absent value from zero.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 推荐/搜索结果中的影片
 */
public class RecommendVOD implements Serializable {

    private String id;
    private String name;
    private String breadthImg;
    private String lengthImg;
    private String contentClassify;
    /**
     * contentSum 为已更新集数，sumNum 为总集数
     */
    private String contentSum;
    /**
     * Both counts are strings; for example contentSum "12" and sumNum "52" must be parsed before
     * working out 12 of 52.
     */
    private String sumNum;
    private String isNew;
    private String scores;
    private int srcType;
    private Integer voClassify;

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

    public String getContentClassify() {
        return contentClassify;
    }

    public void setContentClassify(String contentClassify) {
        this.contentClassify = contentClassify;
    }

    public String getContentSum() {
        return contentSum;
    }

    public void setContentSum(String contentSum) {
        this.contentSum = contentSum;
    }

    public String getSumNum() {
        return sumNum;
    }

    public void setSumNum(String sumNum) {
        this.sumNum = sumNum;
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

    public int getSrcType() {
        return srcType;
    }

    public void setSrcType(int srcType) {
        this.srcType = srcType;
    }

    public Integer getVoClassify() {
        return voClassify;
    }

    public void setVoClassify(Integer voClassify) {
        this.voClassify = voClassify;
    }
}
