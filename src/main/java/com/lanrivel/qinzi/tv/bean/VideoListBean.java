/*
 * Holds one video entry's properties as plain private fields, each with a getter and setter that
 * add no validation or conversion. No constructor is declared, so an instance starts empty and is
 * filled field by field. Until a setter runs, each String reads as null, each int as 0 and syn as
 * false. Values are stored as given and read back unchanged.
 */
package com.lanrivel.qinzi.tv.bean;

/**
 * Declares no equals, hashCode or toString, so two instances holding the same values are unequal
 * under equals and print in the default Object form.
 */
public class VideoListBean {

    /**
     * Several numeric-looking values, such as duration, playNum, price, scores and year, are kept
     * as Strings, so any parsing or arithmetic happens in callers, and an unset one reads as null
     * rather than 0.
     */
    private String actors;
    private String ageTag;
    private String area;
    private String author;
    /**
     * The plain and cdn-prefixed image fields are independent: setting one never fills another, so
     * a caller that wants a fallback must check each for null itself.
     */
    private String breadthImg;
    private String cdnBreadthImg;
    private String cdnDetailImg;
    private String cdnLengthImg;
    /**
     * contentClassify and contentSum are ints, so an unset value reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    private int contentClassify;
    private int contentSum;
    private String detailImg;
    private String directors;
    private String duration;
    private String id;
    private String info;
    /**
     * Fields whose names start with is do not share a type: isAdvertisement, isCodeBuy, isNew and
     * isVip are ints, while isBlackList, isBookDigitar, isHot, isRecommend and isStart are
     * Strings, so each must be compared in its own way, against a number or against a text value.
     */
    private int isAdvertisement;
    private String isBlackList;
    private String isBookDigitar;
    private int isCodeBuy;
    private String isHot;
    private int isNew;
    private String isRecommend;
    private String isStart;
    private int isVip;
    private String language;
    private String lengthImg;
    private String name;
    private String playNum;
    private String price;
    private String remark;
    private String salesVolume;
    private String scores;
    private int srcType;
    private int sumNum;
    /**
     * The only boolean field, read through isSyn rather than a get-prefixed getter, the JavaBean
     * form for booleans, so the property is seen as syn.
     */
    private boolean syn;
    private String tags;
    private String title;
    /**
     * videoHeadTime and videoTailTime are Strings with no format enforced here, so whatever text
     * the setter receives is what the getter returns.
     */
    private String videoHeadTime;
    private String videoTailTime;
    private int voClassify;
    private String winningRecord;
    private String year;

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getAgeTag() {
        return ageTag;
    }

    public void setAgeTag(String ageTag) {
        this.ageTag = ageTag;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBreadthImg() {
        return breadthImg;
    }

    public void setBreadthImg(String breadthImg) {
        this.breadthImg = breadthImg;
    }

    public String getCdnBreadthImg() {
        return cdnBreadthImg;
    }

    public void setCdnBreadthImg(String cdnBreadthImg) {
        this.cdnBreadthImg = cdnBreadthImg;
    }

    public String getCdnDetailImg() {
        return cdnDetailImg;
    }

    public void setCdnDetailImg(String cdnDetailImg) {
        this.cdnDetailImg = cdnDetailImg;
    }

    public String getCdnLengthImg() {
        return cdnLengthImg;
    }

    public void setCdnLengthImg(String cdnLengthImg) {
        this.cdnLengthImg = cdnLengthImg;
    }

    public int getContentClassify() {
        return contentClassify;
    }

    public void setContentClassify(int contentClassify) {
        this.contentClassify = contentClassify;
    }

    public int getContentSum() {
        return contentSum;
    }

    public void setContentSum(int contentSum) {
        this.contentSum = contentSum;
    }

    public String getDetailImg() {
        return detailImg;
    }

    public void setDetailImg(String detailImg) {
        this.detailImg = detailImg;
    }

    public String getDirectors() {
        return directors;
    }

    public void setDirectors(String directors) {
        this.directors = directors;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getIsAdvertisement() {
        return isAdvertisement;
    }

    public void setIsAdvertisement(int isAdvertisement) {
        this.isAdvertisement = isAdvertisement;
    }

    /**
     * Returns a String, unlike the int from getIsAdvertisement just above, so a check written for
     * one of these two cannot be reused for the other unchanged.
     */
    public String getIsBlackList() {
        return isBlackList;
    }

    public void setIsBlackList(String isBlackList) {
        this.isBlackList = isBlackList;
    }

    public String getIsBookDigitar() {
        return isBookDigitar;
    }

    public void setIsBookDigitar(String isBookDigitar) {
        this.isBookDigitar = isBookDigitar;
    }

    public int getIsCodeBuy() {
        return isCodeBuy;
    }

    public void setIsCodeBuy(int isCodeBuy) {
        this.isCodeBuy = isCodeBuy;
    }

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getIsStart() {
        return isStart;
    }

    public void setIsStart(String isStart) {
        this.isStart = isStart;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLengthImg() {
        return lengthImg;
    }

    public void setLengthImg(String lengthImg) {
        this.lengthImg = lengthImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(String salesVolume) {
        this.salesVolume = salesVolume;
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

    /**
     * Like contentSum, a plain int with no range check, so negative values are stored as given.
     */
    public int getSumNum() {
        return sumNum;
    }

    public void setSumNum(int sumNum) {
        this.sumNum = sumNum;
    }

    public boolean isSyn() {
        return syn;
    }

    public void setSyn(boolean syn) {
        this.syn = syn;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoHeadTime() {
        return videoHeadTime;
    }

    public void setVideoHeadTime(String videoHeadTime) {
        this.videoHeadTime = videoHeadTime;
    }

    public String getVideoTailTime() {
        return videoTailTime;
    }

    public void setVideoTailTime(String videoTailTime) {
        this.videoTailTime = videoTailTime;
    }

    public int getVoClassify() {
        return voClassify;
    }

    public void setVoClassify(int voClassify) {
        this.voClassify = voClassify;
    }

    public String getWinningRecord() {
        return winningRecord;
    }

    public void setWinningRecord(String winningRecord) {
        this.winningRecord = winningRecord;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
