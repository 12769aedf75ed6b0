/*
 * Tilts pages in the view plane about a pivot on their top edge. Inside [-1,1] the rotation is
 * -mMaxRotate * position, and outside it is held at ±mMaxRotate. The pivot slides from the right
 * corner at -1, through the top centre at 0, to the left corner at 1. The constructors set the
 * maximum angle (default 15 degrees) and the transformer kept in mPageTransformer.
 */
package com.lanrivel.qinzi.tv.transformer;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 上旋转
 */
public class RotateUpPageTransformer extends BasePageTransformer {

    private static final float DEFAULT_MAX_ROTATE = 15;

    private float mMaxRotate = DEFAULT_MAX_ROTATE;

    public RotateUpPageTransformer() {
    }

    public RotateUpPageTransformer(float maxRotate, ViewPager.PageTransformer pageTransformer) {
        mMaxRotate = maxRotate;
        mPageTransformer = pageTransformer;
    }

    public RotateUpPageTransformer(float maxRotate) {
        this(maxRotate, NonPageTransformer.INSTANCE);
    }

    public RotateUpPageTransformer(ViewPager.PageTransformer pageTransformer) {
        this(DEFAULT_MAX_ROTATE, pageTransformer);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void pageTransform(View view, float position) {
        if (position < -1) { // [-∞,-1)
            // 当前View位于屏幕的左侧，不可见状态
            // 设置View的旋转角度
            view.setRotation(mMaxRotate);
            // 设置View旋转中心点为右上角(轴点)，Android默认是view的中心点位旋转中心点。
            view.setPivotX(view.getWidth());
            view.setPivotY(0);
        } else if (position <= 1) { // [-1,1]
            // View移动方式 -- 位移、缩放、渐变等等。
            if (position < 0) { // [-1,0]
                // Width 100, position -0.5, max 15: pivot x = 100 * (0.25 + 0.5) = 75 and rotation
                // = 7.5; at -1 this gives pivot x 100 and rotation 15, the same values as the
                // off-screen branch above.
                view.setPivotX(view.getWidth()*(-position*0.5f+0.5f));
                view.setPivotY(0);
                view.setRotation(-mMaxRotate*position);
            } else { // (0,1]
                // At position 0.5 the pivot x is width * 0.25 and the rotation is -7.5; at 1 they
                // reach 0 and -15, matching the branch below, so a page does not jump as it
                // crosses the edge.
                view.setPivotX(view.getWidth()*0.5f*(1-position));
                view.setPivotY(0);
                view.setRotation(-mMaxRotate*position);
            }
        } else { // (1,+∞]
            // 当前View位于屏幕的右侧，不可见状态
            // 设置View的旋转角度
            view.setRotation(-mMaxRotate);
            // 设置View旋转中心点为左上角(轴点)，Android默认是view的中心点位旋转中心点。
            view.setPivotX(0);
            view.setPivotY(0);
        }
    }
}
