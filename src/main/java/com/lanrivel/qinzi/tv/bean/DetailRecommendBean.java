/*
 * Pairs a total count with a wrapper whose contents list holds RecommendVOD items. The total is a
 * separate int, not derived from the list size, and nothing here keeps the two equal.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 推荐影片列表
 */
public class DetailRecommendBean extends TextBean {

    private int total;
    private DetailRecommend data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public DetailRecommend getData() {
        return data;
    }

    public void setData(DetailRecommend data) {
        this.data = data;
    }

    /**
     * Nested static type, so it can be built without a DetailRecommendBean.
     */
    public static class DetailRecommend implements Serializable {

        private ArrayList<RecommendVOD> contents;

        public ArrayList<RecommendVOD> getContents() {
            return contents;
        }

        public void setContents(ArrayList<RecommendVOD> contents) {
            this.contents = contents;
        }
    }
}
