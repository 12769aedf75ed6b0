/*
 * Response bean with a total count and a nested DataBean that wraps the list of WaterFall items,
 * so callers read items through getData().getWaterFalls(); both levels stay null until set.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 瀑布流数据
 */
public class WaterFallBean extends TextBean {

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

        /**
         * Declared as ArrayList, not List. The getter and setter pass this same instance through
         * without copying, so a caller's changes show up in the bean.
         */
        private ArrayList<WaterFall> waterFalls;

        public ArrayList<WaterFall> getWaterFalls() {
            return waterFalls;
        }

        public void setWaterFalls(ArrayList<WaterFall> waterFalls) {
            this.waterFalls = waterFalls;
        }
    }
}
