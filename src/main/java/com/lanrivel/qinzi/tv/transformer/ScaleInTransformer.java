/*
 * Scales pages around the current one: the centred page stays at full size and neighbours shrink
 * linearly toward mMinScale, pivoting on the edge that faces the centre.
 */
package com.lanrivel.qinzi.tv.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 缩放: 当前页原大, 两侧页面缩小到 mMinScale
 */
public class ScaleInTransformer extends BasePageTransformer {
    private static final float DEFAULT_MIN_SCALE = 0.85f;
    private float mMinScale = DEFAULT_MIN_SCALE;

    public ScaleInTransformer() {
    }

    /**
     * A null pageTransformer turns off the chained step in BasePageTransformer.
     */
    public ScaleInTransformer(float minScale, ViewPager.PageTransformer pageTransformer) {
        mMinScale = minScale;
        mPageTransformer = pageTransformer;
    }

    @Override
    public void pageTransform(View view, float position) {
        view.setPivotY(view.getHeight() / 2);
        // Pages more than one page away are clamped to mMinScale, with the pivot on the edge
        // nearest the centre.
        if (position < -1 || position > 1) {
            view.setPivotX(position < 0 ? view.getWidth() : 0);
            view.setScaleX(mMinScale);
            view.setScaleY(mMinScale);
        } else {
            // 距中心越远缩得越小, position 为 0 时原大
            float scale = mMinScale + (1 - mMinScale) * (1 - Math.abs(position));
            // 左侧页以右边缘、右侧页以左边缘为中心缩放, 向当前页靠拢
            view.setPivotX(view.getWidth() * 0.5f * (1 - position));
            // For example, with 0.85 at position -0.5 the scale is 0.85 + 0.15 * 0.5 = 0.925 and
            // the pivot sits at 0.75 of the width.
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }
}
