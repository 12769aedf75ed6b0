/*
 * FrameLayout subclass with only the two basic constructors; it adds no layout, drawing or focus
 * behavior of its own.
 */
package com.open.tvwidget.shadowtools.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 跟随焦点移动的滑块（由MoveAnimationHelper移动和绘制）
 */
public class MoveFrameLayout extends FrameLayout {

    public MoveFrameLayout(Context context) {
        super(context);
    }

    public MoveFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
