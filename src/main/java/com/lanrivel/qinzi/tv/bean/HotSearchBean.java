/*
 * Holds the results directly as a list of RecommendVOD in data, with no wrapper or count.
 */
package com.lanrivel.qinzi.tv.bean;

import java.util.ArrayList;

/**
 * 热门搜索
 */
public class HotSearchBean extends TextBean {

    private ArrayList<RecommendVOD> data;

    public ArrayList<RecommendVOD> getData() {
        return data;
    }

    public void setData(ArrayList<RecommendVOD> data) {
        this.data = data;
    }
}
