/*
 * Describes one episode entry: a name, a background address, a sort value and whether to show a
 * VIP mark.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 剧集列表中的一集
 */
public class ChildrenEpisodeBean implements Serializable {

    private String name;
    private String bg;
    /**
     * An int sort value that defaults to 0; nothing here orders the episodes by it.
     */
    private int sort;
    /**
     * Starts false on a new instance.
     */
    private boolean showVIP;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isShowVIP() {
        return showVIP;
    }

    public void setShowVIP(boolean showVIP) {
        this.showVIP = showVIP;
    }
}
