/*
 * Converts sizes authored for a 1920x1080 design into pixels for the current display. getScale
 * derives the width and height ratios from DisplayMetrics, and scaleValue rounds a value by one of
 * them. scaleView applies this to a view's layout size, margins, padding and text size, and
 * records each scaled view in a weak set so repeat calls leave it alone. scaleContentView walks a
 * tree depth-first, and getViewWidth/getViewHeight fall back to an unconstrained measure before
 * layout.
 */
package com.lanrivel.m_base.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 屏幕适配工具：布局和代码里的尺寸按 1920x1080 的设计稿给出，按当前屏幕等比换算成像素。
 * type 0 按宽度比例，1 按高度比例，2 取两者中较小的比例（圆角、描边、正方形等）。
 */
public class FitViewUtil {

    /**
     * 设计稿宽高
     */
    public static final float DESIGN_WIDTH = 1920f;
    public static final float DESIGN_HEIGHT = 1080f;

    /**
     * 已经换算过的 view，同一个 view 只换算一次
     */
    private static final Set<View> sScaledViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private FitViewUtil() {
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    private static float getScale(Context context, int type) {
        DisplayMetrics dm = getDisplayMetrics(context);
        // On a 1280x720 screen both ratios are about 0.667; on 1920x1200 scaleX is 1.0 and scaleY
        // about 1.111, so type 2 gives 1.0.
        float scaleX = dm.widthPixels / DESIGN_WIDTH;
        float scaleY = dm.heightPixels / DESIGN_HEIGHT;
        if (type == 0) {
            return scaleX;
        } else if (type == 1) {
            return scaleY;
        }
        // Any type other than 0 or 1 falls through to the smaller ratio.
        return Math.min(scaleX, scaleY);
    }

    /**
     * 设计稿尺寸换算成屏幕像素。非零值至少为 1 像素（或 -1）。
     */
    public static int scaleValue(Context context, float value, int type) {
        if (value == 0) {
            return 0;
        }
        // At scale 0.667 a design value of 30 becomes 20.
        int result = Math.round(value * getScale(context, type));
        // At scale 0.4 a value of 1 rounds to 0 and is forced to 1, and -1 is forced to -1, so
        // thin lines and small offsets do not disappear.
        if (result == 0) {
            result = value > 0 ? 1 : -1;
        }
        return result;
    }

    /**
     * 字号（设计稿像素）换算成屏幕像素
     */
    public static int scaleTextValue(Context context, float value) {
        return scaleValue(context, value, 2);
    }

    /**
     * 换算 ViewGroup 本身及其所有子 view
     */
    public static void scaleContentView(ViewGroup contentView) {
        if (contentView == null) {
            return;
        }
        scaleView(contentView);
        for (int i = 0; i < contentView.getChildCount(); i++) {
            View child = contentView.getChildAt(i);
            if (child instanceof ViewGroup) {
                scaleContentView((ViewGroup) child);
            } else {
                scaleView(child);
            }
        }
    }

    /**
     * 换算单个 view 的宽高、外边距、内边距和字号
     */
    public static void scaleView(View view) {
        if (view == null || sScaledViews.contains(view)) {
            return;
        }
        // Marked before scaling, so a later call on this view or on a parent tree through
        // scaleContentView skips it instead of scaling it again.
        sScaledViews.add(view);
        Context context = view.getContext();

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // Only positive sizes are scaled: MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative
            // and pass through unchanged, and 0 stays 0.
            if (params.width > 0) {
                // Width uses the horizontal ratio and height the vertical one, so on a screen of a
                // different aspect ratio a design square comes out as a rectangle.
                params.width = scaleValue(context, params.width, 0);
            }
            if (params.height > 0) {
                params.height = scaleValue(context, params.height, 1);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
                // Margins are scaled whatever their sign; a negative design margin stays negative
                // and a 0 margin stays 0.
                mp.leftMargin = scaleValue(context, mp.leftMargin, 0);
                mp.topMargin = scaleValue(context, mp.topMargin, 1);
                mp.rightMargin = scaleValue(context, mp.rightMargin, 0);
                mp.bottomMargin = scaleValue(context, mp.bottomMargin, 1);
            }
            // Setting the params again makes the view lay out with the scaled values.
            view.setLayoutParams(params);
        }

        view.setPadding(scaleValue(context, view.getPaddingLeft(), 0),
                scaleValue(context, view.getPaddingTop(), 1),
                scaleValue(context, view.getPaddingRight(), 0),
                scaleValue(context, view.getPaddingBottom(), 1));

        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // getTextSize already returns pixels, so the size is scaled by the smaller ratio and
            // set back in px units; on a 1280x720 screen 30 px becomes 20 px.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextValue(context, tv.getTextSize()));
        }
    }

    /**
     * view 的宽度：已布局时取实际宽度，否则测量得到
     */
    public static int getViewWidth(View view) {
        // A width of 0 is taken to mean the view has not been laid out yet, so a view whose real
        // width is zero gets measured.
        if (view.getWidth() > 0) {
            return view.getWidth();
        }
        measure(view);
        return view.getMeasuredWidth();
    }

    /**
     * view 的高度：已布局时取实际高度，否则测量得到
     */
    public static int getViewHeight(View view) {
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        measure(view);
        return view.getMeasuredHeight();
    }

    private static void measure(View view) {
        // UNSPECIFIED with a size of 0 lets the view report its natural size without any limit
        // from a parent.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }
}
