/*
 * Swings pages around their vertical axis. Inside [-1,1] rotationY is mMaxRotate * position, and
 * outside it is held at ±mMaxRotate (default 35 degrees). Pages left of centre end up pivoting on
 * their right edge, and pages at or right of centre end up pivoting on their left edge, always at
 * half height.
 */
package com.lanrivel.qinzi.tv.transformer;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 平缓滑动
 */
public class RotateYTransformer extends BasePageTransformer{
    private static final float DEFAULT_MAX_ROTATE = 35;

    private float mMaxRotate = DEFAULT_MAX_ROTATE;

    public RotateYTransformer() {
    }

    public RotateYTransformer(float maxRotate, ViewPager.PageTransformer pageTransformer) {
        mMaxRotate = maxRotate;
        mPageTransformer = pageTransformer;
    }

    public RotateYTransformer(float maxRotate) {
        this(maxRotate, NonPageTransformer.INSTANCE);
    }

    public RotateYTransformer(ViewPager.PageTransformer pageTransformer) {
        this(DEFAULT_MAX_ROTATE, pageTransformer);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void pageTransform(View view, float position) {
        // getHeight() returns an int, so the division truncates: a height of 101 gives pivot y 50.
        view.setPivotY(view.getHeight()/2);
        if (position < -1) { // [-∞,-1)
            // 当前View位于屏幕的左侧，不可见状态
            // 设置View的旋转角度
            view.setRotationY(-1* mMaxRotate);
            // 设置View旋转中心点为右侧中点(轴点)，Android默认是view的中心点位旋转中心点。
            view.setPivotX(view.getWidth());
        } else if (position <= 1) { // [-1,1]
            // Position 0.5 with the default gives 17.5 degrees; at -1 and 1 it meets the -35 and
            // 35 used off screen, so the angle is continuous across the edges.
            view.setRotationY(mMaxRotate*position);
            // View移动方式 -- 位移、缩放、渐变等等。
            if (position < 0) { // [-1,0]
                view.setPivotX(view.getWidth()*(-position*0.5f+0.5f));
                view.setPivotX(view.getWidth());
            } else { // (0,1]
                view.setPivotX(view.getWidth()*0.5f*(1-position));
                view.setPivotX(0);
            }
        } else { // (1,+∞]
            // 当前View位于屏幕的右侧，不可见状态
            // 设置View的旋转角度
            view.setRotationY(1* mMaxRotate);
            // 设置View旋转中心点为左侧中点(轴点)，Android默认是view的中心点位旋转中心点。
            view.setPivotX(0);
        }
    }
}
