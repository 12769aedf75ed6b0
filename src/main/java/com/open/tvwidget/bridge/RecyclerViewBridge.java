/*
 * Outline bridge that re-tracks the focused view on every idle draw.
 */
package com.open.tvwidget.bridge;

/**
 * 用于RecyclerViewTV的焦点效果桥：列表滚动时焦点框跟着条目移动
 */
public class RecyclerViewBridge extends EffectNoDrawBridge {

    @Override
    protected boolean isFollowFocusView() {
        return true;
    }
}
