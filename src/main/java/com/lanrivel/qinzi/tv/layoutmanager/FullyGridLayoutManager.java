/*
 * Only the four-argument constructor exists, so span count, orientation and reverse layout must
 * always be given. Auto-measure is switched on right after super, so it is in effect before the
 * first layout.
 */
package com.lanrivel.qinzi.tv.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在滚动容器里的网格: 按内容高度完全展开(自动测量), 由外层容器滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }
}
