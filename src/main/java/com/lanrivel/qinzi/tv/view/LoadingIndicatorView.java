/*
 * Draws three white bars along the bottom of the view. After change_Status(true), each bar's
 * height follows a 900 ms sine wave and onDraw keeps scheduling frames. After
 * change_Status(false), it draws one still frame with every bar at half height and stops.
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
 * 正在播放指示: 三根跳动的竖条, change_Status(true) 时跳动, false 时停止
 */
public class LoadingIndicatorView extends View {
    private static final int BAR_COUNT = 3;
    private static final long PERIOD = 900;
    private static final int DEFAULT_SIZE = 30;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mAnimating;

    public LoadingIndicatorView(Context context) {
        this(context, null);
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(DEFAULT_SIZE, widthMeasureSpec), resolveSize(DEFAULT_SIZE, heightMeasureSpec));
    }

    public void change_Status(boolean animating) {
        mAnimating = animating;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Three bars separated by gaps of the same width need five slots. A 30 px view gives bars
        // 6 px wide at x = 0, 12 and 24.
        float barWidth = getWidth() / (BAR_COUNT * 2f - 1);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < BAR_COUNT; i++) {
            float scale = 0.5f;
            if (mAnimating) {
                // 各条错开相位, 高度在 20%~100% 之间变化
                double phase = 2 * Math.PI * ((now + i * PERIOD / BAR_COUNT) % PERIOD) / PERIOD;
                scale = (float) (0.6 + 0.4 * Math.sin(phase));
            }
            float left = i * 2 * barWidth;
            canvas.drawRect(left, getHeight() * (1 - scale), left + barWidth, getHeight(), mPaint);
        }
        // Only the animating state reschedules, so a stopped indicator asks for no further frames.
        if (mAnimating) {
            postInvalidateDelayed(16);
        }
    }
}
