/*
 * ViewPager whose user paging can be switched off. While setNoScroll(true) is in effect, touch
 * handling, touch interception and arrow-key paging all report the event as unhandled, leaving
 * setCurrentItem as the way to change pages.
 */
package com.lanrivel.qinzi.tv.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * 可禁止手势/方向键翻页的 ViewPager(页面只由 setCurrentItem 切换)
 */
public class EvoNoScrollViewPager extends ViewPager {
    private boolean mNoScroll = false;

    public EvoNoScrollViewPager(Context context) {
        super(context);
    }

    public EvoNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        mNoScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The short-circuit order matters: with paging off, super never sees the event, so no drag
        // state is started.
        return !mNoScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !mNoScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        return !mNoScroll && super.executeKeyEvent(event);
    }
}
