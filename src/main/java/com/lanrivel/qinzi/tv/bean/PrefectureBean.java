/*
 * Holds one zone: a nested DataBean with a name string and a list of RecommendVOD items, reached
 * as getData().getContents(). The nested DataBean shadows the package-level DataBean here, and
 * unlike the list beans nearby this one carries no total count.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 专区
 */
public class PrefectureBean extends TextBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String name;
        private ArrayList<RecommendVOD> contents;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<RecommendVOD> getContents() {
            return contents;
        }

        public void setContents(ArrayList<RecommendVOD> contents) {
            this.contents = contents;
        }
    }
}
