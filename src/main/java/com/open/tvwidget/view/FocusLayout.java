/*
 * Draws a white 2 dp outline around the focused descendant. While attached, it listens for global
 * focus changes and keeps the new focus only if it lies inside this layout. In dispatchDraw it
 * draws the outline over the children, after converting the view's bounds into its own
 * coordinates.
 */
package com.open.tvwidget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 在获得焦点的子控件周围画边框的布局
 */
public class FocusLayout extends FrameLayout implements ViewTreeObserver.OnGlobalFocusChangeListener {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mRect = new Rect();
    private View mFocusView;

    public FocusLayout(Context context) {
        this(context, null);
    }

    public FocusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips its own drawing by default; this turns that off.
        setWillNotDraw(false);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so the listener is active only while
        // the layout is attached.
        getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // findFocus returns the focused view only when it lies within this layout, so focus
        // elsewhere in the window clears the outline. When the layout itself has focus, nothing is
        // drawn either.
        mFocusView = newFocus != null && newFocus != this && findFocus() == newFocus ? newFocus : null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The view may have left the window since the focus change, so a detached view is skipped.
        if (mFocusView != null && mFocusView.isAttachedToWindow()) {
            // getDrawingRect includes the view's own scroll, and offsetDescendantRectToMyCoords
            // adds each ancestor's offset, which gives the box in this layout's coordinates.
            mFocusView.getDrawingRect(mRect);
            offsetDescendantRectToMyCoords(mFocusView, mRect);
            canvas.drawRect(mRect, mPaint);
        }
    }
}
