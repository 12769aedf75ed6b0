/*
 * Declares a tree of nested static types under TextBean: DataBean holds three group types, and
 * only the first group's ActivitiesBeanX has fields, an id, an activity name and an image address.
 * The other two activity types are empty. ParentChildBean itself holds no field of these types, so
 * code names them by full path, such as ParentChildBean.DataBean.Obj1Bean.ActivitiesBeanX.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 亲子活动
 */
public class ParentChildBean extends TextBean {

    public static class DataBean implements Serializable {

        public static class Obj1Bean implements Serializable {

            /**
             * All three fields are strings and null until set.
             */
            public static class ActivitiesBeanX implements Serializable {

                private String id;
                private String activityName;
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

                public String getImageUrl() {
                    return imageUrl;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }
            }
        }

        public static class Obj2Bean implements Serializable {

            public static class ActivitiesBean implements Serializable {
            }
        }

        public static class Obj3Bean implements Serializable {

            public static class ActivitiesBeanXX implements Serializable {
            }
        }
    }
}
