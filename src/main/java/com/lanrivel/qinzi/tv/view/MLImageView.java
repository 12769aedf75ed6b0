/*
 * Image view that brightens its image while pressed or focused by applying a colour filter. The
 * filter is recomputed on every drawable-state change and removed otherwise.
 */
package com.lanrivel.qinzi.tv.view;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 图片控件, 按下或获得焦点时图片变亮
 */
public class MLImageView extends AppCompatImageView {

    public MLImageView(Context context) {
        super(context);
    }

    public MLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MLImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed() || isFocused()) {
            ColorMatrix matrix = new ColorMatrix();
            // Scales red, green and blue by 1.2 and leaves alpha unchanged. A channel value of 100
            // becomes 120, and values clamp at 255.
            matrix.setScale(1.2f, 1.2f, 1.2f, 1f);
            setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            clearColorFilter();
        }
    }
}
