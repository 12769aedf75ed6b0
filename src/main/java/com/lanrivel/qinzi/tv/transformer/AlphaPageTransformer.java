/*
 * Fades ViewPager pages by position: a page at the centre (position 0) is fully opaque, its alpha
 * falls linearly to mMinAlpha at positions -1 and 1, and it stays at mMinAlpha farther out. The
 * constructors fix the minimum alpha (default 0.5) and store a ViewPager.PageTransformer in the
 * inherited mPageTransformer field, using NonPageTransformer.INSTANCE when none is given.
 */
package com.lanrivel.qinzi.tv.transformer;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 渐变
 */

public class AlphaPageTransformer extends BasePageTransformer{
    private static final float DEFAULT_MIN_ALPHA = 0.5f;
    private float mMinAlpha = DEFAULT_MIN_ALPHA;

    public AlphaPageTransformer() {
    }

    public AlphaPageTransformer(float minAlpha, ViewPager.PageTransformer pageTransformer) {
        mMinAlpha = minAlpha;
        mPageTransformer = pageTransformer;
    }

    public AlphaPageTransformer(float minAlpha) {
        this(minAlpha, NonPageTransformer.INSTANCE);
    }

    public AlphaPageTransformer(ViewPager.PageTransformer pageTransformer) {
        this(DEFAULT_MIN_ALPHA, pageTransformer);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void pageTransform(View view, float position) {
        // Runs before the position branches, so every page gets horizontal scale 0.999 whatever
        // its position.
        view.setScaleX(0.999f);
        if (position < -1) { // [-Infinity,-1)
            // 设置透明度
            view.setAlpha(mMinAlpha);
        } else if (position <= 1) { // [-1,1]
            // View移动方式 -- 位移、缩放、渐变等等。

            if (position < 0) { // [-1,0]
                // 透明度从 mMinAlpha（position = -1）线性增加到 1（position = 0）
                float factor = mMinAlpha + (1 - mMinAlpha) * (1 + position);
                // With mMinAlpha 0.5 and position -0.5: 0.5 + 0.5 * (1 - 0.5) = 0.75; at position
                // -1 this gives exactly mMinAlpha, matching the off-screen branch.
                view.setAlpha(factor);
            } else { // (0,1]
                // 透明度从 1（position = 0）线性减少到 mMinAlpha（position = 1）
                float factor = mMinAlpha + (1 - mMinAlpha) * (1 - position);
                view.setAlpha(factor);
            }
        } else { // (1,+Infinity]
            // 设置透明度
            view.setAlpha(mMinAlpha);
        }
    }
}
