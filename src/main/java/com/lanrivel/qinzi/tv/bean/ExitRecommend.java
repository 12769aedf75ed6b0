/*
 * Pairs an int total with a WaterFallData whose single WaterFall is kept in the field waterFalls.
 * That value is exposed through getWaterFall and setWaterFall, so the field name and the property
 * name differ.
 */
package com.lanrivel.qinzi.tv.bean;

/**
 * 退出推荐
 */

public class ExitRecommend extends TextBean{
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    private WaterFallData data;

    public WaterFallData getData() {
        return data;
    }

    public void setData(WaterFallData data) {
        this.data = data;
    }

    public class WaterFallData {
        private WaterFall waterFalls;
        public WaterFall getWaterFall() {
            return waterFalls;
        }
        public void setWaterFall(WaterFall waterFall) {
            this.waterFalls = waterFall;
        }
    }

}
