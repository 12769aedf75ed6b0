/*
 * Draws a white play or pause glyph on top of whatever image the view already shows. play() and
 * pause() set the state flags and call invalidate(). onDraw then paints two bars while playing or
 * a triangle while paused, placing them as fractions of the current width and height so the glyph
 * scales with the view. Until one of the two methods has been called, onDraw stops after the
 * normal image drawing.
 */
package com.lanrivel.m_base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.support.v7.widget.AppCompatImageView;

/**
 * 播放/暂停图标: play() 后画暂停的两条竖线(正在播放), pause() 后画播放三角(已暂停);
 * 未调用过二者时只作普通 ImageView 显示
 */
public class PlayPauseView extends AppCompatImageView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Starts true, but nothing is drawn from it until mShowState is set.
     */
    private boolean mPlaying = true;
    /**
     * Stays false until the first play() or pause(), so a fresh view draws only its image.
     */
    private boolean mShowState;

    public PlayPauseView(Context context) {
        this(context, null);
    }

    public PlayPauseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayPauseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.WHITE);
    }

    public void play() {
        mPlaying = true;
        mShowState = true;
        invalidate();
    }

    public void pause() {
        mPlaying = false;
        mShowState = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mShowState) {
            return;
        }
        float w = getWidth();
        float h = getHeight();
        // The one Path is reused on every draw, so it is cleared first; without the reset each
        // paused redraw would add another triangle contour to the path.
        mPath.reset();
        if (mPlaying) {
            // Example: on a 100x100 view the bars span x 25 to 42 and 58 to 75, each running from
            // y 20 to 80.
            canvas.drawRect(w * 0.25f, h * 0.2f, w * 0.42f, h * 0.8f, mPaint);
            canvas.drawRect(w * 0.58f, h * 0.2f, w * 0.75f, h * 0.8f, mPaint);
        } else {
            // Example: on a 100x100 view the triangle points are (30,20), (80,50) and (30,80),
            // with the tip pointing right.
            mPath.moveTo(w * 0.3f, h * 0.2f);
            mPath.lineTo(w * 0.8f, h * 0.5f);
            mPath.lineTo(w * 0.3f, h * 0.8f);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
