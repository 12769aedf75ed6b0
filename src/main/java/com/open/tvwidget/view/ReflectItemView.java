/*
 * A FrameLayout item that every constructor makes focusable and clickable, so D-pad focus and the
 * confirm key land on it. Clipping of children and padding is turned off, so content or effects
 * can draw outside its bounds.
 */
package com.open.tvwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 可获得焦点的条目容器，焦点框（MainUpView）放大和框住的就是它
 */
public class ReflectItemView extends FrameLayout {

    public ReflectItemView(Context context) {
        super(context);
        init();
    }

    public ReflectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReflectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFocusable(true);
        setClickable(true);
        setClipChildren(false);
        setClipToPadding(false);
    }
}
