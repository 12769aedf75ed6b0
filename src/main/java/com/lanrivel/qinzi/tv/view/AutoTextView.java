/*
 * Rolls new text into view. downTurn or upTurn starts a short vertical slide of the whole view,
 * and the caller sets the new text alongside it, since the animation never changes the text
 * itself.
 */
package com.lanrivel.qinzi.tv.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;

/**
 * 翻动文本: downTurn/upTurn 后设置的新文字从上方/下方滑入
 */
public class AutoTextView extends AppCompatTextView {
    private static final long DURATION = 200;

    public AutoTextView(Context context) {
        super(context);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 新文字从上方滑入 */
    public void downTurn() {
        turn(-1);
    }

    /** 新文字从下方滑入 */
    public void upTurn() {
        turn(1);
    }

    private void turn(int direction) {
        // The slide starts one full view height away and ends at 0. For example, a view 60 px high
        // with direction -1 starts at y = -60. Before layout, getHeight() is 0, so nothing moves.
        TranslateAnimation animation = new TranslateAnimation(0, 0, direction * getHeight(), 0);
        animation.setDuration(DURATION);
        startAnimation(animation);
    }
}
