/*
 * Draws a video view with rounded corners and an optional white rounded border. Each draw clips
 * the canvas to a rounded rectangle, lets the parent draw, then strokes the border on top. The
 * chained setters scale their values through FitViewUtil and request a redraw.
 */
package com.lanrivel.tvplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.tvplayer.widget.TvVideoView;

public class RoundVideoView extends TvVideoView {
    /**
     * Corner radius shared by the clip and the border, so both curves match.
     */
    private float roundSize;
    /**
     * Starts at 0, so no border is drawn until the setter gives a positive width.
     */
    private int mStrokeWidth;

    public RoundVideoView(Context context) {
        super(context);
        roundSize = FitViewUtil.scaleValue(getContext(), 20.0F, 2);
        mStrokeWidth = 0;
    }

    public RoundVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundSize = FitViewUtil.scaleValue(getContext(), 20.0F, 2);
        mStrokeWidth = 0;
    }

    public RoundVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundSize = FitViewUtil.scaleValue(getContext(), 20.0F, 2);
        mStrokeWidth = 0;
    }

    public RoundVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        roundSize = FitViewUtil.scaleValue(getContext(), 20.0F, 2);
        mStrokeWidth = 0;
    }

    @Override
    public void draw(Canvas canvas) {
        // The clip must be set before super.draw so the video itself is cut to the rounded shape.
        // A radius of 0 skips it.
        if (roundSize > 0){
            clipPath(canvas);
        }
        super.draw(canvas);
        // Drawn after super.draw so the border sits over the video.
        if (mStrokeWidth > 0) {
            drawBorder(canvas);
        }
    }

    private void drawBorder(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(mStrokeWidth);
        // Inset by 2 pixels on each side so the stroke is not cut off at the view edges.
        RectF rect = new RectF(2.0F, 2.0F, getWidth() - 2, getHeight() - 2);
            canvas.drawRoundRect(rect, roundSize, roundSize, paint);
    }

    private void clipPath(Canvas canvas) {
        Path path = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
            path.addRoundRect(rect, roundSize, roundSize, Path.Direction.CCW);
        canvas.clipPath(path);
    }

    public RoundVideoView setmStrokeWidth(int mStrokeWidth) {
        if (this.mStrokeWidth != mStrokeWidth) {
            this.mStrokeWidth = FitViewUtil.scaleValue(getContext(), mStrokeWidth, 2);
            invalidate();
        }
        return this;
    }

    public RoundVideoView setRoundSize(float roundSize) {
        if (this.roundSize != roundSize) {
            this.roundSize = FitViewUtil.scaleValue(getContext(), roundSize, 2);
            invalidate();
        }
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the spec's size for EXACTLY and AT_MOST and 0 for UNSPECIFIED. An
        // exact 1920 width measures as 1920 whatever the video's aspect ratio.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
