/*
 * A serializable holder pairing a name string with a list of ProgramEpisodeBean items; both stay
 * null until set, and getItems returns the stored list itself.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 节目单（一个频道）
 */
public class ProgramListBean implements Serializable {

    private String name;
    private List<ProgramEpisodeBean> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ProgramEpisodeBean> getItems() {
        return items;
    }

    public void setItems(List<ProgramEpisodeBean> items) {
        this.items = items;
    }
}
