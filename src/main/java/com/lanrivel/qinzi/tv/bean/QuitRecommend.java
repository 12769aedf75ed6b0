/*
 * Carries the quit-recommend pictures in three nested levels: data holds a list of WaterFallsBean,
 * and each of those holds a list of WatersBean with an id, a picture URL and a type string.
 * Reaching one picture means getData().getWaterFalls().get(i).getWaters().get(j), and any level
 * may be null or empty when unset, so each step needs a check.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 退出推荐（详情页广告）
 */
public class QuitRecommend extends TextBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private List<WaterFallsBean> waterFalls;

        public List<WaterFallsBean> getWaterFalls() {
            return waterFalls;
        }

        public void setWaterFalls(List<WaterFallsBean> waterFalls) {
            this.waterFalls = waterFalls;
        }
    }

    public static class WaterFallsBean implements Serializable {

        private List<WatersBean> waters;

        public List<WatersBean> getWaters() {
            return waters;
        }

        public void setWaters(List<WatersBean> waters) {
            this.waters = waters;
        }
    }

    public static class WatersBean implements Serializable {

        private String id;
        private String picUrl;
        /**
         * The type is kept as a raw string, and no method here interprets it.
         */
        private String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
