/*
 * Base adapter for tab titles where each item's object and id are simply its position; subclasses
 * supply the views and the title widget ids.
 */
package com.open.tvwidget.adapter;

import android.widget.BaseAdapter;

/**
 * OpenTabHost的标签适配器：getView 返回每个标签的控件，getTitleWidgetID 返回其中标题控件的id
 */
public abstract class BaseTabTitleAdapter extends BaseAdapter {

    public abstract Integer getTitleWidgetID(int pos);

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
