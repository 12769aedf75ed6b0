/*
 * Video view that clips its drawing to a rounded rectangle and can draw a white rounded border on
 * top. The corner radius and border width are scaled by FitViewUtil when set, and each change
 * triggers a redraw.
 */
package com.lanrivel.qinzi.tv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.player.vrlib.EvoVrVideoView;

public class RoundVideoView extends EvoVrVideoView {
    //圆角大小
    private float roundSize = FitViewUtil.scaleValue(getContext(), 20.0F, 2);
    /**
     * 0 means no border is drawn.
     */
    private int mStrokeWidth = 0;

    public RoundVideoView(Context context) {
        super(context);
    }

    public RoundVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        // Clipping happens before super.draw so the video is rounded, and the border is drawn
        // after so it sits on top.
        if (roundSize > 0) {
            clipPath(canvas);
        }
        super.draw(canvas);
        if (mStrokeWidth > 0) {//描边边框宽度
            drawBorder(canvas);
        }
    }

    private void drawBorder(Canvas canvas) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.WHITE);
        p.setStrokeWidth(mStrokeWidth);

        // The 2-pixel inset keeps the stroke inside the clipped area.
        RectF rect = new RectF(2, 2, getWidth() - 2, getHeight() - 2);
        canvas.drawRoundRect(rect, roundSize, roundSize, p);
    }

    private void clipPath(Canvas canvas) {
        Path path = new Path();
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, roundSize, roundSize, Path.Direction.CCW);
        canvas.clipPath(path);
    }

    /**
     * Stores the scaled width, invalidates, and returns this for chaining.
     */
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
}
