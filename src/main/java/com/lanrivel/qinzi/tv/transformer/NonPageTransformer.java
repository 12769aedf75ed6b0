/*
 * Page transformer that only sets scaleX to 0.999, a near-identity change. It serves, through
 * INSTANCE, as the default chained step.
 */
package com.lanrivel.qinzi.tv.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 不做变换的页面动画(默认叠加项)
 */
public class NonPageTransformer implements ViewPager.PageTransformer {
    public static final ViewPager.PageTransformer INSTANCE = new NonPageTransformer();

    @Override
    public void transformPage(View page, float position) {
        page.setScaleX(0.999f);
    }
}
