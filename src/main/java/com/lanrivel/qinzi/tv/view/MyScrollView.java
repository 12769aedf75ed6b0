/*
 * ScrollView that turns on smooth scrolling in every constructor, so it behaves the same whether
 * it is created from code or from a layout.
 */
package com.lanrivel.qinzi.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 详情页滚动容器: 平滑滚动
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
        setSmoothScrollingEnabled(true);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSmoothScrollingEnabled(true);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSmoothScrollingEnabled(true);
    }
}
