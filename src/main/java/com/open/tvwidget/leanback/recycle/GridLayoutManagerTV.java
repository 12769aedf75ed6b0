/*
 * GridLayoutManager subclass that only forwards its two constructors and adds no behavior; a span
 * count of one lays the items out in a single line.
 */
package com.open.tvwidget.leanback.recycle;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * RecyclerViewTV使用的网格布局，spanCount为1时就是线性列表
 */
public class GridLayoutManagerTV extends GridLayoutManager {

    public GridLayoutManagerTV(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridLayoutManagerTV(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
