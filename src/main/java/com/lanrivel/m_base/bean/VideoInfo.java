/*
 * Mutable holder for one local video list entry: a display name, a thumbnail Bitmap and a checked
 * flag for selection.
 */
package com.lanrivel.m_base.bean;

import android.graphics.Bitmap;

/**
 * 本地视频信息（VR本地视频列表用）
 */
public class VideoInfo {

    private String name;
    /**
     * Holds the decoded Bitmap itself, so its pixel memory stays reachable for as long as this
     * object is.
     */
    private Bitmap thumbnail;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
