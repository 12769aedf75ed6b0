/*
 * Response for the startup ads: TextBean plus a data list of ADEntity items, which is null until
 * set.
 */
package com.lanrivel.qinzi.tv.bean;

import java.util.ArrayList;

/**
 * 开机广告接口数据
 */
public class ADBean extends TextBean {

    private ArrayList<ADEntity> data;

    public ArrayList<ADEntity> getData() {
        return data;
    }

    public void setData(ArrayList<ADEntity> data) {
        this.data = data;
    }
}
