/*
 * Serializable description of what the player should play. It holds the title's identifiers,
 * several integer mode settings, the episode list, the index of the current episode in it, a total
 * count, and intro and outro lengths in seconds. Every setter stores its argument as given and no
 * field is checked against another, so callers must keep playNum a valid index into dramas and
 * totalNum in step with it.
 */
package com.lanrivel.tvplayer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 播放器要播放的影片：剧集列表和播放设置
 */
public class DramaData implements Serializable {

    private String vodId;
    private String name;
    private int videoType;
    private int movieType;
    private int srcType;
    private int displayMode;
    private int definition;
    /**
     * 当前播放的集（在 dramas 中的位置）
     */
    private int playNum;
    /**
     * Stored separately from dramas, so its value need not equal dramas.size().
     */
    private int totalNum;
    /**
     * 片头、片尾时长（秒）
     */
    private int videoHeadTime;
    private int videoTailTime;
    /**
     * Null until setDramas is called. The getter returns the stored list itself, so changes made
     * through it show up here.
     */
    private List<Drama> dramas;

    public String getVodId() {
        return vodId;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getMovieType() {
        return movieType;
    }

    public void setMovieType(int movieType) {
        this.movieType = movieType;
    }

    public int getSrcType() {
        return srcType;
    }

    public void setSrcType(int srcType) {
        this.srcType = srcType;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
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

    public List<Drama> getDramas() {
        return dramas;
    }

    public void setDramas(List<Drama> dramas) {
        this.dramas = dramas;
    }
}
