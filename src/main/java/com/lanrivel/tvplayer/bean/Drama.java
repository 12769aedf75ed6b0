/*
 * Serializable record for one episode. It holds identifiers and display fields, the list of
 * Definition options, the index of the chosen option in that list, and a flag for whether it is
 * playing. Setters store values as given, so callers must keep position a valid index of
 * definitions.
 */
package com.lanrivel.tvplayer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 剧集中的一集
 */
public class Drama implements Serializable {

    private String id;
    private String name;
    private String sort;
    /**
     * 所选清晰度在 definitions 中的位置
     */
    private int position;
    private int total;
    /**
     * 是否正在播放
     */
    private boolean isPlay;
    /**
     * Null until set. getDefinitions returns this same list, not a copy.
     */
    private List<Definition> definitions;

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

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    public List<Definition> getDefinitions() {
        return definitions;
    }

    public void setDefinitions(List<Definition> definitions) {
        this.definitions = definitions;
    }
}
