/*
 * Describes one display block of a column: the column id, the block name and a list of DataBean
 * items, each a title with images, play count, score, three integer flags and its own list of
 * VideosBean episodes. Data runs from this block to its titles and from each title to its
 * episodes. Since VideosBean turns its URL and subtitle values into strings, episodes read through
 * it come out as text or null. Here contentClassify is an int, while the same field is a string in
 * RecommendVOD and Water, so moving it between them needs a conversion.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 栏目中的一个展示块
 */
public class ShowBean implements Serializable {

    private String columnsId;
    private String name;
    private List<DataBean> data;

    public String getColumnsId() {
        return columnsId;
    }

    public void setColumnsId(String columnsId) {
        this.columnsId = columnsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String name;
        private String breadthImg;
        private String lengthImg;
        /**
         * playNum and scores are kept as strings, so numeric sorting or arithmetic needs them
         * parsed first.
         */
        private String playNum;
        private String scores;
        private int contentClassify;
        /**
         * isHot, isNew and isRecommend are primitive ints, so an unset flag reads as 0.
         */
        private int isHot;
        private int isNew;
        private int isRecommend;
        /**
         * The episode list may be null when unset, so callers check it before iterating.
         */
        private List<VideosBean> videos;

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

        public String getPlayNum() {
            return playNum;
        }

        public void setPlayNum(String playNum) {
            this.playNum = playNum;
        }

        public String getScores() {
            return scores;
        }

        public void setScores(String scores) {
            this.scores = scores;
        }

        public int getContentClassify() {
            return contentClassify;
        }

        public void setContentClassify(int contentClassify) {
            this.contentClassify = contentClassify;
        }

        public int getIsHot() {
            return isHot;
        }

        public void setIsHot(int isHot) {
            this.isHot = isHot;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }

        public List<VideosBean> getVideos() {
            return videos;
        }

        public void setVideos(List<VideosBean> videos) {
            this.videos = videos;
        }
    }
}
