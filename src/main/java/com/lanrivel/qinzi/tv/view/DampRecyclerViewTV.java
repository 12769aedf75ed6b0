/*
 * Vertical focus-centring list that adds a bounce when onScrollToBottom is called: the list shifts
 * up 40 px and returns to rest over 300 ms.
 */
package com.lanrivel.qinzi.tv.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

/**
 * 带阻尼回弹的竖直列表: 滚到底部后再往下按时列表上移一点再弹回
 */
public class DampRecyclerViewTV extends RecyclerViewVerticalCenter {
    private static final float DAMP_DISTANCE = 40f;
    private ObjectAnimator mDampAnimator;

    public DampRecyclerViewTV(Context context) {
        super(context);
    }

    public DampRecyclerViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DampRecyclerViewTV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onScrollToBottom() {
        // Repeated calls are ignored while a bounce runs, so rapid key presses do not restart it
        // partway through.
        if (mDampAnimator != null && mDampAnimator.isRunning()) {
            return;
        }
        mDampAnimator = ObjectAnimator.ofFloat(this, "translationY", 0f, -DAMP_DISTANCE, 0f);
        mDampAnimator.setDuration(300);
        mDampAnimator.start();
    }
}
