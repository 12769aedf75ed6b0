/*
 * Reserves space after each RecyclerView item and optionally paints it. getItemOffsets adds the
 * gap below each item for the horizontal type, or to its right otherwise. onDraw fills exactly
 * that gap with a rectangle when a color was given.
 */
package com.lanrivel.qinzi.tv.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanrivel.m_base.utils.FitViewUtil;

/**
 * RecyclerView 的分隔：type 0 在每行下面留出 size（设计稿像素）的横向分隔，
 * 1 在每项右边留出竖向分隔；color 为 0 时只留空白，否则用该颜色画出分隔
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int TYPE_HORIZONTAL_LINE = 0;
    public static final int TYPE_VERTICAL_LINE = 1;

    private final int mType;
    private final int mSize;
    private final Paint mPaint;

    public DividerItemDecoration(Context context, int type, int size, int color) {
        mType = type;
        // The design-size value is scaled once here, with FitViewUtil's third argument set by
        // type, so the reserved offset and the drawn rectangle always agree.
        mSize = FitViewUtil.scaleValue(context, size, type == TYPE_HORIZONTAL_LINE ? 1 : 0);
        // Color 0 leaves the paint null, which onDraw takes as the signal to draw nothing and
        // leave plain space.
        if (color != 0) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(color);
        } else {
            mPaint = null;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any type other than 0 is handled as the vertical divider, in both this method and
        // onDraw.
        if (mType == TYPE_HORIZONTAL_LINE) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mPaint == null) {
            return;
        }
        // Only the children currently attached to the RecyclerView are drawn.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mType == TYPE_HORIZONTAL_LINE) {
                // The rectangle starts past the child's bottom margin, which is where the space
                // added by getItemOffsets begins.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(child.getLeft(), top, child.getRight(), top + mSize, mPaint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, child.getTop(), left + mSize, child.getBottom(), mPaint);
            }
        }
    }
}
