/*
 * Holds one blocked item: its id, display name and picture address, all strings that stay null
 * until set.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 黑名单中的一项（被屏蔽的影片）
 */
public class Blacklist implements Serializable {

    /**
     * Stored as a String, so compare ids with equals rather than ==.
     */
    private String id;
    private String name;
    private String picUrl;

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

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
