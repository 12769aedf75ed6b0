/*
 * Text view that counts from one whole number to another over one second, appending a fixed suffix
 * to every value shown. setNumberString parses both strings and drives a 0-to-1 ValueAnimator
 * whose updates set the text, and a new call cancels any count still running.
 */
package com.lanrivel.qinzi.tv.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 数字动画文本: 从起始数字滚动到目标数字, 后面接后缀(例如 "人")
 */
public class NumberAnimTextView extends AppCompatTextView {
    private static final long DURATION = 1000;
    private String mPostfixString = "";
    private ValueAnimator mAnimator;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPostfixString(String postfixString) {
        // Null is stored as an empty suffix so the concatenations below never print "null".
        mPostfixString = postfixString != null ? postfixString : "";
    }

    /**
     * 不是整数时直接显示目标文字
     */
    public void setNumberString(String numberStart, String numberEnd) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        long start;
        long end;
        try {
            // A null or non-integer target, such as "1.5k", falls back to plain text with no
            // animation.
            end = Long.parseLong(numberEnd.trim());
        } catch (Exception e) {
            setText(numberEnd + mPostfixString);
            return;
        }
        try {
            start = Long.parseLong(numberStart.trim());
        } catch (Exception e) {
            // An unparsable start makes the count begin from 0 instead.
            start = 0;
        }
        final long from = start;
        final long to = end;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // The interpolated step is rounded. Counting from 10 to 20 at fraction 0.25 gives
                // a step of 2.5, which rounds to 3, so 13 is shown.
                setText((from + Math.round((to - from) * fraction)) + mPostfixString);
            }
        });
        setText(from + mPostfixString);
        mAnimator.start();
    }
}
