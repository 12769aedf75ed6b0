/*
 * Base bean stamped with the current time in its constructor, and setmCreateTime can replace the
 * stamp; isExpire compares the stamp with the current time against a ten-minute window.
 */
package com.lanrivel.m_base.bean;

import java.io.Serializable;

/**
 * 所有接口数据Bean的基类。
 * mCreateTime 记录数据生成的时间（解析或新建时），随磁盘缓存一起保存，
 * 用来判断缓存是否过期，也用来判断两次拿到的是不是同一份数据。
 */
public class TextBean implements Serializable {

    /**
     * 缓存有效时长：10分钟
     */
    private static final long CACHE_TIME = 10 * 60 * 1000L;

    private long mCreateTime;

    public TextBean() {
        mCreateTime = System.currentTimeMillis();
    }

    public long getmCreateTime() {
        return mCreateTime;
    }

    public void setmCreateTime(long mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    /**
     * 缓存是否已过期
     */
    public boolean isExpire() {
        // Strictly greater, so an age of exactly 600000 ms still counts as fresh; a stamp in the
        // future gives a negative age and does not expire.
        return System.currentTimeMillis() - mCreateTime > CACHE_TIME;
    }
}
