/*
 * Scroller that makes every ViewPager page change take 500 ms on a decelerating curve, ignoring
 * whatever duration the pager asks for. initViewPagerScroll installs it into a pager.
 */
package com.lanrivel.qinzi.tv.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 固定时长的 ViewPager 翻页滚动
 */
public class EvoViewPagerScroller extends Scroller {
    private int mScrollDuration = 500;

    public EvoViewPagerScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    /**
     * 替换 ViewPager 的滚动器
     */
    public void initViewPagerScroll(ViewPager viewPager) {
        try {
            // Reaches the pager's private mScroller field by reflection. If the field is absent or
            // inaccessible, the exception is swallowed and the pager keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            // 取不到时保留默认滚动
        }
    }
}
