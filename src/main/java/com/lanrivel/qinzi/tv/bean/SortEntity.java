/*
 * Wraps an ArrayList of Sort entries as data; the list stays null until set.
 */
package com.lanrivel.qinzi.tv.bean;

import java.util.ArrayList;

/**
 * 二级分类
 */
public class SortEntity extends TextBean {

    private ArrayList<Sort> data;

    public ArrayList<Sort> getData() {
        return data;
    }

    public void setData(ArrayList<Sort> data) {
        this.data = data;
    }
}
