/*
 * Response for the activity list. getData().getData() gives the items as
 * ActivityDetailsEntity.DataBean.ActivityApiVoBean, the same type the detail response uses.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 亲子活动列表
 */
public class ActivityListEntity extends TextBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * The inner data list under the outer data object; it is null until set.
         */
        private List<ActivityDetailsEntity.DataBean.ActivityApiVoBean> data;

        public List<ActivityDetailsEntity.DataBean.ActivityApiVoBean> getData() {
            return data;
        }

        public void setData(List<ActivityDetailsEntity.DataBean.ActivityApiVoBean> data) {
            this.data = data;
        }
    }
}
