/*
 * Response for one parent-child activity, read as getData().getActivityApiVo(). Its nested
 * ActivityApiVoBean is also the item type of ActivityListEntity, so any change to it affects both
 * the detail and the list responses.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 亲子活动详情
 */
public class ActivityDetailsEntity extends TextBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private ActivityApiVoBean activityApiVo;

        public ActivityApiVoBean getActivityApiVo() {
            return activityApiVo;
        }

        public void setActivityApiVo(ActivityApiVoBean activityApiVo) {
            this.activityApiVo = activityApiVo;
        }

        /**
         * Shared by the detail and list responses, so any field added here appears in both.
         */
        public static class ActivityApiVoBean implements Serializable {

            private String id;
            private String activityName;
            private String imageUrl;
            private String info;
            /**
             * url is separate from imageUrl, and neither is checked or resolved here.
             */
            private String url;
            /**
             * 是否已收藏：1 已收藏，0 未收藏
             */
            private int isCollection;
            /**
             * Null until set; each entry carries only a picturedId string.
             */
            private List<PictureUrlesBean> pictureUrles;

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

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * Despite the is prefix, this returns the raw int rather than a boolean, so callers
             * compare it against 1. It reads 0 when unset, which the field note treats as not
             * collected.
             */
            public int isCollection() {
                return isCollection;
            }

            public void setIsCollection(int isCollection) {
                this.isCollection = isCollection;
            }

            public List<PictureUrlesBean> getPictureUrles() {
                return pictureUrles;
            }

            public void setPictureUrles(List<PictureUrlesBean> pictureUrles) {
                this.pictureUrles = pictureUrles;
            }

            /**
             * Wraps a single picturedId; no address or size is stored.
             */
            public static class PictureUrlesBean implements Serializable {

                private String picturedId;

                /**
                 * Returns the id exactly as set, or null if it was never set.
                 */
                public String getPicturedId() {
                    return picturedId;
                }

                public void setPicturedId(String picturedId) {
                    this.picturedId = picturedId;
                }
            }
        }
    }
}
