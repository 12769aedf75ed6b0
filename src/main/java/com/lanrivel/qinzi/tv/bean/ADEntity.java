/*
 * Describes one startup ad: the image address to load and how long it is shown.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 一条开机广告
 */
public class ADEntity implements Serializable {

    private String imageUrl;
    /**
     * 显示时长（秒）
     */
    private int duration;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Reads 0 when the duration was never set.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
