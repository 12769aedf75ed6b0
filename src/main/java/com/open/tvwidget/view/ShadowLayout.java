/*
 * Draws a drop shadow under every visible child. In dispatchDraw it fills each child's box with a
 * shadow-layer paint before the children are drawn on top. The constructor pads every side by the
 * shadow radius, so the blur has room inside the layout.
 */
package com.open.tvwidget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 给子控件画阴影的布局
 */
public class ShadowLayout extends FrameLayout {

    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mShadowRadius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShadowRadius = 8 * getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        // A software layer, because setShadowLayer on shapes is not drawn by every
        // hardware-accelerated renderer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mShadowPaint.setColor(0xFF000000);
        // The blur radius is 8 dp and the shadow is shifted down by half of it; at density 2 that
        // is a 16 px blur moved 8 px down.
        mShadowPaint.setShadowLayer(mShadowRadius, 0, mShadowRadius / 2, 0x80000000);
        int padding = (int) mShadowRadius;
        // This runs after the super constructor, so it replaces any padding set in XML.
        setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                // Uses only the child's layout bounds; the child's translation and scale are not
                // included.
                mRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                canvas.drawRect(mRect, mShadowPaint);
            }
        }
        super.dispatchDraw(canvas);
    }
}
