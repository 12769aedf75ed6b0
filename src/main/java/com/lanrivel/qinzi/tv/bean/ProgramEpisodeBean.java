/*
 * Holds one schedule slot: the content and episode it plays, a classification code, its start time
 * as text and as a long, and a video address.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 节目单中的一个节目
 */
public class ProgramEpisodeBean implements Serializable {

    private String contentId;
    private String name;
    /**
     * episode and classify are ints and read 0 when unset.
     */
    private int episode;
    private int classify;
    /**
     * 开播时间；timeSteam 为同一时间的时间戳
     */
    private String time;
    /**
     * time and timeSteam are set independently and nothing here keeps them in step, so code that
     * edits one must update the other.
     */
    private long timeSteam;
    /**
     * videoUrl is null until set.
     */
    private String videoUrl;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEpisode() {
        return episode;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public int getClassify() {
        return classify;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getTimeSteam() {
        return timeSteam;
    }

    public void setTimeSteam(long timeSteam) {
        this.timeSteam = timeSteam;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
