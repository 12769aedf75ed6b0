/*
 * Pairs a total count with a list of FullViewImageBean. The list is held directly in data, not
 * inside a wrapper object as in other list beans here, and the count is not checked against it.
 */
package com.lanrivel.qinzi.tv.bean;

import java.util.ArrayList;

/**
 * 全景图片（城市）
 */
public class FullViewCityImageEntity extends TextBean {

    private int total;
    private ArrayList<FullViewImageBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<FullViewImageBean> getData() {
        return data;
    }

    public void setData(ArrayList<FullViewImageBean> data) {
        this.data = data;
    }
}
