/*
 * Describes one row of a waterfall layout with an id, a name, an integer layout type and a list of
 * tiles. The list is stored as an ArrayList of WaterFall.Water but passed in and out through
 * unchecked generic casts, so a caller can read it as Water or as WaterFall.Water. The nested
 * Water adds four string flags to the base tile.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 瀑布流中的一行（一个区块）
 */
public class WaterFall implements Serializable {

    private String id;
    private String name;
    /**
     * 区块类型（决定布局）
     */
    private int type;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 区块中的格子。接口数据解析为 WaterFall.Water（它也是 Water），
     * 所以调用处既可按 Water 也可按 WaterFall.Water 取用。
     */
    private ArrayList<WaterFall.Water> waters;

    /**
     * The cast is unchecked: asking for a Water subclass other than WaterFall.Water compiles, but
     * reading an element then throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public <T extends com.lanrivel.qinzi.tv.bean.Water> ArrayList<T> getWaters() {
        return (ArrayList<T>) waters;
    }

    /**
     * Accepts a list of any Water subtype and stores that same list reference under the
     * WaterFall.Water type, without copying or checking its elements.
     */
    @SuppressWarnings("unchecked")
    public void setWaters(ArrayList<? extends com.lanrivel.qinzi.tv.bean.Water> waters) {
        this.waters = (ArrayList<WaterFall.Water>) waters;
    }

    /**
     * 瀑布流接口中的格子：在 Water 之外还有角标信息
     */
    public static class Water extends com.lanrivel.qinzi.tv.bean.Water {

        private String cospul;
        private String isHot;
        private String isRecommend;
        private String isVip;

        public String getCospul() {
            return cospul;
        }

        public void setCospul(String cospul) {
            this.cospul = cospul;
        }

        public String getIsHot() {
            return isHot;
        }

        public void setIsHot(String isHot) {
            this.isHot = isHot;
        }

        public String getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(String isRecommend) {
            this.isRecommend = isRecommend;
        }

        public String getIsVip() {
            return isVip;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }
    }
}
