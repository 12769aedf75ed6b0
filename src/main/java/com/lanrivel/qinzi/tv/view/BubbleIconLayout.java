/*
 * Shows or hides the rising-bubble animation in one step. setIsVisible toggles visibility and
 * starts or stops the drawing loop together, so a hidden view does not keep redrawing.
 */
package com.lanrivel.qinzi.tv.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 页面角落的气泡动画, 由 setIsVisible 显示(并开始动画)或隐藏
 */
public class BubbleIconLayout extends BubbleLayout {

    public BubbleIconLayout(Context context) {
        super(context);
    }

    public BubbleIconLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleIconLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsVisible(boolean isVisible) {
        setVisibility(isVisible ? VISIBLE : GONE);
        setRunning(isVisible);
    }
}
