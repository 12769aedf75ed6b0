/*
 * Holds a single channel url string, null until set. It is the channelsApiVo of
 * ChannelsInfoBean.VoBean.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 轮播频道
 */
public class ChannelsApiVoBean implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
