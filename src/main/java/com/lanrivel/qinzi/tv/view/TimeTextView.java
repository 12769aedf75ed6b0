/*
 * Countdown text view that shows the seconds remaining as HH:MM:SS, prefixed by a day count when
 * at least one day is left. The view is its own Runnable: each run shows the current value,
 * decrements it and reposts itself a second later until zero is reached. setRun(false) or
 * detaching the view removes the pending post.
 */
package com.lanrivel.qinzi.tv.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * 倒计时文本: setTime 设剩余秒数, run 开始每秒减一并显示 "X天 HH:MM:SS"
 */
public class TimeTextView extends AppCompatTextView implements Runnable {
    private long mTime;
    private boolean mRun = false;

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 剩余秒数 */
    public void setTime(long time) {
        mTime = time;
        showTime();
    }

    public boolean isRun() {
        return mRun;
    }

    public void setRun(boolean run) {
        mRun = run;
        if (!run) {
            removeCallbacks(this);
        }
    }

    @Override
    public void run() {
        // Removing first keeps only one pending tick, even if run is called again while one is
        // already queued.
        removeCallbacks(this);
        mRun = mTime > 0;
        showTime();
        if (mRun) {
            mTime--;
            postDelayed(this, 1000);
        }
    }

    private void showTime() {
        // For example, 90061 seconds gives 1 day and 01:01:01.
        long day = mTime / (24 * 3600);
        long hour = mTime % (24 * 3600) / 3600;
        long minute = mTime % 3600 / 60;
        long second = mTime % 60;
        String time = String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        setText(day > 0 ? day + "天 " + time : time);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
