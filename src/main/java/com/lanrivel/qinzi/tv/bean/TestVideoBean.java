/*
 * Holds data as a plain ArrayList of strings, null until set, with no structure per entry.
 */
package com.lanrivel.qinzi.tv.bean;

import java.util.ArrayList;

/**
 * 测试视频
 */
public class TestVideoBean extends TextBean {

    private ArrayList<String> data;

    public ArrayList<String> getData() {
        return data;
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
    }
}
