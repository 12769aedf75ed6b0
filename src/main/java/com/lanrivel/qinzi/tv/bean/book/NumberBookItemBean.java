/*
 * Serializable entry carrying only an audio string, which is null until set.
 */
package com.lanrivel.qinzi.tv.bean.book;

import java.io.Serializable;

/**
 * 绘本一页中的一项（音频地址）
 */
public class NumberBookItemBean implements Serializable {

    private String audio;

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }
}
