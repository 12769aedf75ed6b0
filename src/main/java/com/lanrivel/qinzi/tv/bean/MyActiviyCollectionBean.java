/*
 * Holds the user's saved activities: a total count and a nested DataBean whose
 * activityCollectionApiVo list holds one ActivityCollectionApiVoBean per saved item, each with an
 * id, activity name, classification name and image address. The total is stored apart from the
 * list, and nothing here keeps the two in step. The nested DataBean shadows the package-level
 * DataBean inside this class, so data here is never the welfare payload.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我收藏的活动
 */
public class MyActiviyCollectionBean extends TextBean {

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
         * Declared as List, so any List implementation may be set; it is null until set.
         */
        private List<ActivityCollectionApiVoBean> activityCollectionApiVo;

        public List<ActivityCollectionApiVoBean> getActivityCollectionApiVo() {
            return activityCollectionApiVo;
        }

        public void setActivityCollectionApiVo(List<ActivityCollectionApiVoBean> activityCollectionApiVo) {
            this.activityCollectionApiVo = activityCollectionApiVo;
        }

        public static class ActivityCollectionApiVoBean implements Serializable {

            /**
             * All four fields are strings and null until set, so check before display.
             */
            private String id;
            private String activityName;
            private String classifyName;
            private String imageUrl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getActivityName() {
                return activityName;
            }

            public void setActivityName(String activityName) {
                this.activityName = activityName;
            }

            public String getClassifyName() {
                return classifyName;
            }

            public void setClassifyName(String classifyName) {
                this.classifyName = classifyName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }
    }
}
