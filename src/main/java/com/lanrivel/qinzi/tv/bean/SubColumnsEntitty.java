/*
 * Carries second-level column data: a long total plus a DataBeanXX. DataBeanXX holds six ShowBean
 * slots named show0 through show5, a list of HomeSubColumnsBean and a list of RecommendBean
 * entries. DataBeanXX and RecommendBean are static nested classes, so each can be created without
 * an outer instance. Callers reach every part through getData(), which stays null until setData is
 * called.
 */
package com.lanrivel.qinzi.tv.bean;

import java.util.List;

/**
 * 获取二级栏目列表数据信息
 */

public class SubColumnsEntitty extends TextBean {

    /**
     * Declared long, wider than the int total in HomePagerEntity and ClassifysEntity.
     */
    private long total;
    private DataBeanXX data;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public DataBeanXX getData() {
        return data;
    }

    public void setData(DataBeanXX data) {
        this.data = data;
    }

    public static class DataBeanXX {

        /**
         * Six separate fields rather than an array, so code cannot loop over them by index. Each
         * slot needs its own getter call and may be null on its own.
         */
        private ShowBean show0;
        private ShowBean show1;
        private ShowBean show2;
        private ShowBean show3;
        private ShowBean show4;
        private ShowBean show5;
        /**
         * Same element type as HomePagerEntity.DataBean.subColumns, so items from either list
         * share one type.
         */
        private List<HomeSubColumnsBean> subColumns;


        private List<RecommendBean> recommend;

        /**
         * Accessors follow no numeric order: show2 to show5 come first, then show1 and show0.
         */
        public ShowBean getShow2() {
            return show2;
        }

        public void setShow2(ShowBean show2) {
            this.show2 = show2;
        }

        public ShowBean getShow3() {
            return show3;
        }

        public void setShow3(ShowBean show3) {
            this.show3 = show3;
        }

        public ShowBean getShow4() {
            return show4;
        }

        public void setShow4(ShowBean show4) {
            this.show4 = show4;
        }

        public ShowBean getShow5() {
            return show5;
        }

        public void setShow5(ShowBean show5) {
            this.show5 = show5;
        }

        public ShowBean getShow1() {
            return show1;
        }

        public void setShow1(ShowBean show1) {
            this.show1 = show1;
        }

        public ShowBean getShow0() {
            return show0;
        }

        public void setShow0(ShowBean show0) {
            this.show0 = show0;
        }


        public List<HomeSubColumnsBean> getSubColumns() {
            return subColumns;
        }

        public void setSubColumns(List<HomeSubColumnsBean> subColumns) {
            this.subColumns = subColumns;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<RecommendBean> recommend) {
            this.recommend = recommend;
        }

        /**
         * Describes one recommended item with an id, a name, two image fields, two URL fields and
         * four int markers.
         */
        public static class RecommendBean {

            /**
             * breadthImg and lengthImg are separate strings with no rule linking them to
             * wangxiangImageURL or cdnImageURL.
             */
            private String breadthImg;
            private String lengthImg;
            private String id;
            private String name;
            private String wangxiangImageURL;
            private String cdnImageURL;
            /**
             * sourceType and the isNew, isHot and isRecommend markers are primitive ints, so each
             * reads 0 when never set and cannot be null.
             */
            private int sourceType;
            private int isNew;
            private int isHot;
            private int isRecommend;

            public int getIsHot() {
                return isHot;
            }

            public void setIsHot(int isHot) {
                this.isHot = isHot;
            }

            public int getIsRecommend() {
                return isRecommend;
            }

            public void setIsRecommend(int isRecommend) {
                this.isRecommend = isRecommend;
            }

            public String getBreadthImg() {
                return breadthImg;
            }

            public void setBreadthImg(String breadthImg) {
                this.breadthImg = breadthImg;
            }

            public String getLengthImg() {
                return lengthImg;
            }

            public void setLengthImg(String lengthImg) {
                this.lengthImg = lengthImg;
            }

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

            public String getWangxiangImageURL() {
                return wangxiangImageURL;
            }

            public void setWangxiangImageURL(String wangxiangImageURL) {
                this.wangxiangImageURL = wangxiangImageURL;
            }

            public String getCdnImageURL() {
                return cdnImageURL;
            }

            public void setCdnImageURL(String cdnImageURL) {
                this.cdnImageURL = cdnImageURL;
            }

            public int getSourceType() {
                return sourceType;
            }

            public void setSourceType(int sourceType) {
                this.sourceType = sourceType;
            }

            public int getIsNew() {
                return isNew;
            }

            public void setIsNew(int isNew) {
                this.isNew = isNew;
            }
        }
    }
}
