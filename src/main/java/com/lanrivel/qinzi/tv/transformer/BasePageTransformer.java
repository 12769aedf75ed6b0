/*
 * Page transformer that first runs a chained mPageTransformer, skipped when null, and then the
 * subclass's pageTransform. Where both set the same property, the subclass's value wins.
 */
package com.lanrivel.qinzi.tv.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 页面切换动画基类: 先执行叠加的 mPageTransformer, 再执行子类的 pageTransform
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {
    /**
     * Defaults to the shared NonPageTransformer.INSTANCE; setting it to null disables the chained
     * step.
     */
    protected ViewPager.PageTransformer mPageTransformer = NonPageTransformer.INSTANCE;

    @Override
    public void transformPage(View view, float position) {
        if (mPageTransformer != null) {
            mPageTransformer.transformPage(view, position);
        }
        pageTransform(view, position);
    }

    public abstract void pageTransform(View view, float position);
}
