/*
 * Overrides the inherited episode getters for the subtitle and the three quality URLs so each
 * returns its value's toString() text, or null when the parent value is null.
 */
package com.lanrivel.qinzi.tv.bean;

/**
 * 影片的一集：与 AnimSuperStarColumnBean.VideosBean 是同一份数据，
 * 这里把播放地址和副标题按字符串取出。
 */
public class VideosBean extends AnimSuperStarColumnBean.VideosBean {

    @Override
    public String getByName() {
        return toText(super.getByName());
    }

    @Override
    public String getHdUrl() {
        return toText(super.getHdUrl());
    }

    @Override
    public String getHqUrl() {
        return toText(super.getHqUrl());
    }

    @Override
    public String getSdUrl() {
        return toText(super.getSdUrl());
    }

    /**
     * The null check keeps a missing value as null instead of throwing.
     */
    private static String toText(Object value) {
        return value == null ? null : value.toString();
    }
}
