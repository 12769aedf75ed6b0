/*
 * Exposes the list of Sort items through a getter only, with no setter.
 */
package com.lanrivel.qinzi.tv.bean;

import java.util.ArrayList;

/**
 * 全景分类：api/app/column/list 返回的城市栏目
 */
public class FullViewClassifyEntity extends TextBean {

    private ArrayList<Sort> data;

    public ArrayList<Sort> getData() {
        return data;
    }
}
