/*
 * Holds play history as a total plus a nested DataBean whose playRecords list holds PlayRecordVOD
 * items, which add nothing to RecommendVOD. The nested DataBean shadows the package-level one
 * inside this class.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 播放记录
 */
public class PlayRecordBean extends TextBean {

    private int total;
    private DataBean data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private ArrayList<PlayRecordVOD> playRecords;

        public ArrayList<PlayRecordVOD> getPlayRecords() {
            return playRecords;
        }

        public void setPlayRecords(ArrayList<PlayRecordVOD> playRecords) {
            this.playRecords = playRecords;
        }
    }
}
