/*
 * Base page transformer that clears rotation, scale, pivot, translation and alpha on each page
 * before the subclass's onTransform sets the values it needs.
 */
package com.lanrivel.qinzi.tv.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 页面切换动画基类: 每次变换前先复位页面, 再由子类 onTransform 设置
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    protected abstract void onTransform(View view, float position);

    /**
     * 返回 true 时页面按 ViewPager 正常滑动; false 时页面叠在原位, 只做动画
     */
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void transformPage(View view, float position) {
        onPreTransform(view, position);
        onTransform(view, position);
    }

    protected void onPreTransform(View view, float position) {
        view.setRotationX(0);
        view.setRotationY(0);
        view.setRotation(0);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setPivotX(0);
        view.setPivotY(0);
        view.setTranslationY(0);
        // With paging disabled, the page is shifted back by its own offset. For width 1920 at
        // position 0.5 the translation is -960, so every page stays in place and only the
        // animation shows.
        view.setTranslationX(isPagingEnabled() ? 0f : -view.getWidth() * position);
        view.setAlpha(1f);
    }
}
