/*
 * Response for the activity cities, read as getData().getAreas() to get AreasBean entries, each
 * holding an id and a name.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 亲子活动城市
 */
public class City extends TextBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Null until set, so check it before reading the list.
         */
        private List<AreasBean> areas;

        public List<AreasBean> getAreas() {
            return areas;
        }

        public void setAreas(List<AreasBean> areas) {
            this.areas = areas;
        }

        /**
         * Holds only an id and a name, with no parent region or code, so the id string is the only
         * key for an entry.
         */
        public static class AreasBean implements Serializable {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
