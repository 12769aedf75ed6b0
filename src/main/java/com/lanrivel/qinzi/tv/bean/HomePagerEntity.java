/*
 * Groups the home page sections under data: hot cartoon and hot movie lists of ContentBean,
 * sub-columns, activities and recommendations, each a separate list reached through getData().
 */
package com.lanrivel.qinzi.tv.bean;

import java.util.List;

/**
 * 首页中间部分DataBean
 * 热门推荐:hotCartoon
 * 主栏目:subColumns
 * 活动专区:activity
 * 猜你喜欢:recommend
 */
public class HomePagerEntity extends TextBean {
    /**
     * An int here, while SubColumnsEntitty keeps its total as a long.
     */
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

    /**
     * Static, so a DataBean can be built on its own without a HomePagerEntity instance, unlike the
     * inner classes in ClassifysEntity.
     */
    public static class DataBean {
        private List<ContentBean> hotCartoon; //热门推荐
        private List<HomeSubColumnsBean> subColumns;
        /**
         * The activity element type is nested inside ParentChildBean rather than defined here.
         */
        private List<ParentChildBean.DataBean.Obj1Bean.ActivitiesBeanX> activity;
        private List<HomeRecommendBean> recommend;
        /**
         * Shares ContentBean with hotCartoon, so one item type serves both lists.
         */
        private List<ContentBean> hotMovie;

        public List<ContentBean> getHotMovie() {
            return hotMovie;
        }

        public void setHotMovie(List<ContentBean> hotMovie) {
            this.hotMovie = hotMovie;
        }

        public List<ParentChildBean.DataBean.Obj1Bean.ActivitiesBeanX> getActivity() {
            return activity;
        }

        public void setActivity(List<ParentChildBean.DataBean.Obj1Bean.ActivitiesBeanX> activity) {
            this.activity = activity;
        }

        public List<HomeSubColumnsBean> getSubColumns() {
            return subColumns;
        }

        public void setSubColumns(List<HomeSubColumnsBean> subColumns) {
            this.subColumns = subColumns;
        }

        public List<HomeRecommendBean> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<HomeRecommendBean> recommend) {
            this.recommend = recommend;
        }

        public List<ContentBean> getHotCartoon() {
            return hotCartoon;
        }

        public void setHotCartoon(List<ContentBean> hotCartoon) {
            this.hotCartoon = hotCartoon;
        }
    }
}
