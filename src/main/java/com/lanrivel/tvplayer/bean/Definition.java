/*
 * Serializable holder for one quality option of a video: a tag, an integer type and a URL, with
 * plain getters and setters and no checks.
 */
package com.lanrivel.tvplayer.bean;

import java.io.Serializable;

/**
 * 一种清晰度：名称、类型和播放地址
 */
public class Definition implements Serializable {

    private String tag;
    private int type;
    private String url;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
