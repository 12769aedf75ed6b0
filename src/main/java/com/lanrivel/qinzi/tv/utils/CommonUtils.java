/*
 * Forces a ViewPager to animate every page change over a fixed number of milliseconds by swapping
 * its private scroller through reflection. The replacement keeps the pager's own interpolator, so
 * only the length of the animation changes.
 */
package com.lanrivel.qinzi.tv.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class CommonUtils {

    private CommonUtils() {
    }

    /**
     * 让 ViewPager 翻页动画固定用 duration 毫秒（替换它内部的 Scroller）
     */
    public static void controlViewPagerSpeed(Context context, ViewPager viewPager, final int duration) {
        try {
            // The private fields are looked up by name. If either is absent, the exception is
            // caught below and the pager keeps its own scroller.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // sInterpolator is static, so it is read with a null instance.
            Interpolator interpolator = (Interpolator) interpolatorField.get(null);
            // Both startScroll overloads drop the duration the pager asks for and use the fixed
            // one. Page changes with or without a requested duration therefore run equally long.
            Scroller scroller = new Scroller(context, interpolator) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }

                @Override
                public void startScroll(int startX, int startY, int dx, int dy) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            };
            scrollerField.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
