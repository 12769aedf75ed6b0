/*
 * Draws six translucent white circles that rise from bottom to top on a 4-second cycle and then
 * repeat. Animation time is measured from mStartTime, which setRunning resets. onDraw works out
 * every bubble from the elapsed time and then schedules its own next frame, so drawing continues
 * only while mRunning is true and the view has a non-zero size.
 */
package com.lanrivel.qinzi.tv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 气泡动画: 几个半透明圆从底部往上飘, 到顶后从底部重新开始
 */
public class BubbleLayout extends View {
    private static final int BUBBLE_COUNT = 6;
    /** 每个气泡从底到顶的时间 */
    private static final long RISE_TIME = 4000;
    /**
     * Preferred size in pixels, used only when the layout leaves the size open; resolveSize lets
     * an exact or smaller limit win.
     */
    private static final int DEFAULT_WIDTH = 120;
    private static final int DEFAULT_HEIGHT = 240;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mRunning = true;
    private long mStartTime = SystemClock.uptimeMillis();

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.argb(120, 255, 255, 255));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(DEFAULT_WIDTH, widthMeasureSpec), resolveSize(DEFAULT_HEIGHT, heightMeasureSpec));
    }

    /** 开始或停止气泡动画 */
    protected void setRunning(boolean running) {
        mRunning = running;
        if (running) {
            mStartTime = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mRunning || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - mStartTime;
        float radiusMax = Math.min(getWidth(), getHeight()) / 8f;
        for (int i = 0; i < BUBBLE_COUNT; i++) {
            // 各气泡错开起飞时间, 横向位置和大小按序号分布
            float progress = ((elapsed + i * RISE_TIME / BUBBLE_COUNT) % RISE_TIME) / (float) RISE_TIME;
            float radius = radiusMax * (0.4f + 0.6f * ((i * 37) % 10) / 10f);
            float x = radius + (getWidth() - 2 * radius) * (((i * 53) % 100) / 100f);
            float y = getHeight() - radius - (getHeight() - 2 * radius) * progress;
            // Bubbles fade as they rise: alpha is 160 at the bottom, 80 halfway up and near 0 at
            // the top.
            mPaint.setAlpha((int) (160 * (1 - progress)));
            canvas.drawCircle(x, y, radius, mPaint);
        }
        postInvalidateDelayed(16);
    }
}
