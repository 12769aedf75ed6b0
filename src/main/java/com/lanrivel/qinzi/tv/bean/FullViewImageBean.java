/*
 * Holds a name and a list of VODVideo episodes.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 全景图片内容
 */
public class FullViewImageBean implements Serializable {

    private String name;
    private List<VODVideo> videos;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<VODVideo> getVideos() {
        return videos;
    }

    public void setVideos(List<VODVideo> videos) {
        this.videos = videos;
    }

    /**
     * 一集
     */
    public static class VODVideo extends VideosBean {
    }
}
