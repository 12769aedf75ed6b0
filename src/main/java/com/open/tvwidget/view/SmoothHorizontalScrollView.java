/*
 * A horizontal scroll view that scrolls smoothly. When a child rectangle has to be brought on
 * screen, for example on a focus move, it returns a delta that centres that rectangle, clamped to
 * the scrollable range.
 */
package com.open.tvwidget.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 焦点移动时平滑滚动，并让获得焦点的控件尽量处于中间
 */
public class SmoothHorizontalScrollView extends HorizontalScrollView {

    public SmoothHorizontalScrollView(Context context) {
        super(context);
        setSmoothScrollingEnabled(true);
    }

    public SmoothHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSmoothScrollingEnabled(true);
    }

    public SmoothHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSmoothScrollingEnabled(true);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        if (getChildCount() == 0) {
            return 0;
        }
        // width is the visible width inside the padding. maxScroll is how far the single content
        // child can scroll, and is zero when the child fits.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int maxScroll = Math.max(0, getChildAt(0).getWidth() - width);
        // The scroll position that puts the rect's centre in the middle of the viewport. Example:
        // width 1000, no padding, a 3000 px child and a rect centred at 1500 give target 1000,
        // inside the range 0 to 2000; with scrollX at 400 the delta is 600.
        int target = rect.centerX() - getPaddingLeft() - width / 2;
        target = Math.max(0, Math.min(target, maxScroll));
        return target - getScrollX();
    }
}
