/*
 * Wraps a list of Region entries as the response payload, read as getData().getAreas(). Both
 * levels are null until set.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 省市区街道地址
 */
public class AddressBean extends TextBean {

    private Areas data;

    public Areas getData() {
        return data;
    }

    public void setData(Areas data) {
        this.data = data;
    }

    /**
     * Holds only an areas list; no parent id or level is kept here.
     */
    public static class Areas implements Serializable {

        private ArrayList<Region> areas;

        public ArrayList<Region> getAreas() {
            return areas;
        }

        public void setAreas(ArrayList<Region> areas) {
            this.areas = areas;
        }
    }
}
