/*
 * Each time this layout itself becomes visible, updateBlur renders the window behind it at one
 * eighth of its size, darkens the result and sets it as the background, stretched with filtering.
 * The mCapturing flag is true only while the root view draws into that bitmap, and it makes draw
 * skip this layout, so its own old background and children are left out of the capture.
 */
package com.lanrivel.qinzi.tv.common.blurkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 毛玻璃背景: 显示时把窗口内容缩小画到位图(缩小即模糊)再拉伸作为背景, 上面盖一层半透明黑色
 */
public class BlurLayout extends FrameLayout {
    /** 缩小倍数, 越大越模糊 */
    private static final int DOWN_SAMPLE = 8;
    private static final int OVERLAY_COLOR = Color.argb(100, 0, 0, 0);

    private boolean mCapturing;

    public BlurLayout(Context context) {
        super(context);
    }

    public BlurLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && changedView == this) {
            updateBlur();
        }
    }

    /**
     * 截取窗口内容(不含自己)生成模糊背景
     */
    public void updateBlur() {
        View root = getRootView();
        // Skipped before layout, while width or height is 0, and when this layout is the root,
        // since nothing lies behind it.
        if (root == null || root == this || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // For example, an 800x480 layout gives a 100x60 bitmap; Math.max keeps each side at least
        // 1 pixel for layouts narrower or shorter than 8 pixels.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth() / DOWN_SAMPLE),
                Math.max(1, getHeight() / DOWN_SAMPLE), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int[] location = new int[2];
        getLocationInWindow(location);
        // Scaling first and then translating by the window location moves the layout's top-left
        // corner to the bitmap origin, so only the area behind this layout lands in the bitmap.
        canvas.scale(1f / DOWN_SAMPLE, 1f / DOWN_SAMPLE);
        canvas.translate(-location[0], -location[1]);
        mCapturing = true;
        try {
            root.draw(canvas);
        } finally {
            // Reset in finally so that an exception during the capture cannot leave this layout
            // permanently invisible.
            mCapturing = false;
        }
        canvas.drawColor(OVERLAY_COLOR);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setFilterBitmap(true);
        setBackground(drawable);
    }

    @Override
    public void draw(Canvas canvas) {
        // 截图时不画自己
        if (!mCapturing) {
            super.draw(canvas);
        }
    }
}
