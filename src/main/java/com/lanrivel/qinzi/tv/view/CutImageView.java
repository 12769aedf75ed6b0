/*
 * Image view that strokes a white rectangle around its edge after the image is drawn, whenever
 * border_width is above zero. setBorder_width only stores the width, so the next redraw is what
 * shows it.
 */
package com.lanrivel.qinzi.tv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 图片控件, 获得焦点时(border_width > 0)沿边缘画白色边框
 */
public class CutImageView extends AppCompatImageView {
    private int border_width = 0;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CutImageView(Context context) {
        this(context, null);
    }

    public CutImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
    }

    /**
     * Returns this so calls can be chained; zero or a negative value turns the border off.
     */
    public CutImageView setBorder_width(int border_width) {
        this.border_width = border_width;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (border_width > 0) {
            mBorderPaint.setStrokeWidth(border_width);
            // A stroke is centred on its path, so insetting by half the width keeps it inside the
            // view. A width of 4 gives a rectangle from 2 to width-2.
            float half = border_width / 2f;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mBorderPaint);
        }
    }
}
