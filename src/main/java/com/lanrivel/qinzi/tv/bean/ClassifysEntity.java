/*
 * Wraps a list of classify entries two levels deep: data holds a DataBean, which holds an
 * ArrayList of ClassifysBean. Each ClassifysBean carries an id, a name and several image URLs in
 * plain and cdn variants. Both nested types are inner classes, so a ClassifysBean exists only
 * through a DataBean, and a DataBean only through a ClassifysEntity. total is a separate int, and
 * nothing ties it to the list's size.
 */
package com.lanrivel.qinzi.tv.bean;

import java.util.ArrayList;

/**
 * 选择列表
 */
public class ClassifysEntity extends TextBean {
    private int total;
    /**
     * Null until set, so getData().getClassifys() must check both levels before use.
     */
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

    public class DataBean {
        /**
         * Typed as ArrayList, not List, so any setter argument must be an ArrayList instance.
         */
        private ArrayList<ClassifysBean> classifys;

        public ArrayList<ClassifysBean> getClassifys() {
            return classifys;
        }

        public void setClassifys(ArrayList<ClassifysBean> classifys) {
            this.classifys = classifys;
        }

        /**
         * Has the same eleven fields as HomeSubColumnsBean, but the two types are unrelated and
         * one cannot be assigned to the other.
         */
        public class ClassifysBean {

            private String bgImageUrl;
            private String cdnBgImageUrl;
            private String cdnCornerUrl;
            private String cdnHLogoUrl;
            private String cdnSLogoUrl;
            private String cornerUrl;
            private String hLogoUrl;
            private String id;
            /**
             * An int that reads 0 when never set.
             */
            private int isSectionColumns;
            private String name;
            private String sLogoUrl;

            public String getBgImageUrl() {
                return bgImageUrl;
            }

            public void setBgImageUrl(String bgImageUrl) {
                this.bgImageUrl = bgImageUrl;
            }

            public String getCdnBgImageUrl() {
                return cdnBgImageUrl;
            }

            public void setCdnBgImageUrl(String cdnBgImageUrl) {
                this.cdnBgImageUrl = cdnBgImageUrl;
            }

            public String getCdnCornerUrl() {
                return cdnCornerUrl;
            }

            public void setCdnCornerUrl(String cdnCornerUrl) {
                this.cdnCornerUrl = cdnCornerUrl;
            }

            public String getCdnHLogoUrl() {
                return cdnHLogoUrl;
            }

            public void setCdnHLogoUrl(String cdnHLogoUrl) {
                this.cdnHLogoUrl = cdnHLogoUrl;
            }

            public String getCdnSLogoUrl() {
                return cdnSLogoUrl;
            }

            public void setCdnSLogoUrl(String cdnSLogoUrl) {
                this.cdnSLogoUrl = cdnSLogoUrl;
            }

            public String getCornerUrl() {
                return cornerUrl;
            }

            public void setCornerUrl(String cornerUrl) {
                this.cornerUrl = cornerUrl;
            }

            /**
             * Under the JavaBeans naming rule, getHLogoUrl maps to the property HLogoUrl, not the
             * field name hLogoUrl. getSLogoUrl behaves the same way, so tools matching by field
             * name and tools matching by property name see different keys.
             */
            public String getHLogoUrl() {
                return hLogoUrl;
            }

            public void setHLogoUrl(String hLogoUrl) {
                this.hLogoUrl = hLogoUrl;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getIsSectionColumns() {
                return isSectionColumns;
            }

            public void setIsSectionColumns(int isSectionColumns) {
                this.isSectionColumns = isSectionColumns;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSLogoUrl() {
                return sLogoUrl;
            }

            public void setSLogoUrl(String sLogoUrl) {
                this.sLogoUrl = sLogoUrl;
            }
        }
    }
}
