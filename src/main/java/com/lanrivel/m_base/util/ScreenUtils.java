/*
 * Thin facade over FitViewUtil: adaptLayout scales a view tree to the current screen, and
 * getDisplayMetrics returns the context's display metrics.
 */
package com.lanrivel.m_base.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.lanrivel.m_base.utils.FitViewUtil;

/**
 * 屏幕适配（按 1920x1080 设计稿换算，见 FitViewUtil）与屏幕的显示参数。
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * 换算布局及其所有子 view 的尺寸
     */
    public static void adaptLayout(ViewGroup layout) {
        // FitViewUtil skips views it has already scaled, so calling this twice on the same layout
        // does not scale it twice.
        FitViewUtil.scaleContentView(layout);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return FitViewUtil.getDisplayMetrics(context);
    }
}
