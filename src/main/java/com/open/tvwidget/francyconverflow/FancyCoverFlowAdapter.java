/*
 * BaseAdapter whose getView is final and forwards to getCoverFlowItem, so subclasses build cover
 * items only through that method.
 */
package com.open.tvwidget.francyconverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * FancyCoverFlow的适配器，子类实现 getCoverFlowItem
 */
public abstract class FancyCoverFlowAdapter extends BaseAdapter {

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return getCoverFlowItem(position, convertView, parent);
    }

    public abstract View getCoverFlowItem(int position, View convertView, ViewGroup parent);
}
