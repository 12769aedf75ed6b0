/*
 * Pairs a resolution type code with a play URL and orders instances by that code in ascending
 * order, so sorting a list puts lower codes first.
 */
package com.lanrivel.qinzi.tv.bean;

/**
 * 一种清晰度及其播放地址
 */
public class VideoResolution implements Comparable<VideoResolution> {

    /**
     * 清晰度类型：1、2、3、5
     */
    private int resolution_type;
    private String play_url;

    public VideoResolution(int resolution_type, String play_url) {
        this.resolution_type = resolution_type;
        this.play_url = play_url;
    }

    public int getResolution_type() {
        return resolution_type;
    }

    public void setResolution_type(int resolution_type) {
        this.resolution_type = resolution_type;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    /**
     * 按清晰度从低到高排序
     */
    @Override
    public int compareTo(VideoResolution another) {
        // Compares explicitly instead of subtracting; for example this 2 against another 5 gives
        // -1, 5 against 2 gives 1, and equal types give 0.
        return resolution_type < another.resolution_type ? -1 : (resolution_type == another.resolution_type ? 0 : 1);
    }
}
