/*
 * ListView that measures itself tall enough to show every row instead of scrolling, by overriding
 * only the height limit.
 */
package com.lanrivel.qinzi.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 弹窗里的列表: 高度随内容完全展开(放在滚动容器中时也显示全部条目)
 */
public class DisplayListView extends ListView {

    public DisplayListView(Context context) {
        super(context);
    }

    public DisplayListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisplayListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a huge size makes ListView add up all row heights. The shift keeps
        // the value inside the 30 bits a MeasureSpec holds for size.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
