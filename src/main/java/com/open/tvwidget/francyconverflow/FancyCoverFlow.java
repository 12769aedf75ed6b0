/*
 * Gallery that transforms each child according to how far its center is from the widget's center.
 * Alpha, scale, saturation and Y rotation each move linearly from their full values at the center
 * to the configured unselected values at the action distance. The transform runs through static
 * transformations, which init enables. The selected child is drawn last so that it overlaps its
 * neighbours.
 */
package com.open.tvwidget.francyconverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 封面流：离中心越远的条目越透明、越灰、越小并绕Y轴旋转
 */
public class FancyCoverFlow extends Gallery {

    private float mUnselectedAlpha = 1.0f;
    private float mUnselectedSaturation = 1.0f;
    private float mUnselectedScale = 1.0f;
    /**
     * Degrees of rotation at full distance; zero skips the camera step entirely.
     */
    private int mMaxRotation = 0;
    private float mScaleDownGravity = 0.5f;
    /**
     * 效果从中心到这个距离逐渐达到最大，Integer.MAX_VALUE 表示用控件宽度的一半
     */
    private int mActionDistance = Integer.MAX_VALUE;
    private final Camera mCamera = new Camera();

    public FancyCoverFlow(Context context) {
        super(context);
        init();
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Without this, the framework does not call getChildStaticTransformation for the children.
        setStaticTransformationsEnabled(true);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public void setUnselectedAlpha(float unselectedAlpha) {
        super.setUnselectedAlpha(unselectedAlpha);
        // The value is also kept here because the static transformation computes alpha itself.
        mUnselectedAlpha = unselectedAlpha;
    }

    public void setUnselectedSaturation(float unselectedSaturation) {
        mUnselectedSaturation = unselectedSaturation;
    }

    public void setUnselectedScale(float unselectedScale) {
        mUnselectedScale = unselectedScale;
    }

    public void setMaxRotation(int maxRotation) {
        mMaxRotation = maxRotation;
    }

    /**
     * 缩小时的垂直基准：0 顶部，0.5 中间，1 底部
     */
    public void setScaleDownGravity(float scaleDownGravity) {
        mScaleDownGravity = scaleDownGravity;
    }

    public void setActionDistance(int actionDistance) {
        mActionDistance = actionDistance;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // 选中的条目最后绘制
        int selected = getSelectedItemPosition() - getFirstVisiblePosition();
        // When the selected child is not among the visible children, the natural drawing order is
        // kept.
        if (selected < 0 || selected >= childCount) {
            return i;
        }
        if (i == childCount - 1) {
            return selected;
        }
        // Children after the selected index shift back by one: with 5 children and selected index
        // 2, the order is 0, 1, 3, 4, 2.
        return i < selected ? i : i + 1;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        float center = getWidth() / 2f;
        float childCenter = child.getLeft() + child.getWidth() / 2f;
        float distance = mActionDistance == Integer.MAX_VALUE ? center : mActionDistance;
        // amount is 0 at the center and 1 at the action distance or beyond: width 1000 with the
        // default distance of 500 and a child center at 750 gives 0.5. A distance of zero or less
        // leaves every child untransformed.
        float amount = distance <= 0 ? 0 : Math.min(1f, Math.abs(childCenter - center) / distance);
        // Children left of center get positive rotation, and children right of center get negative
        // rotation.
        float direction = childCenter < center ? 1 : -1;

        // With unselected alpha 0.4 and amount 0.5, the alpha is 0.7.
        t.setAlpha(1f - amount * (1f - mUnselectedAlpha));

        Matrix matrix = t.getMatrix();
        if (mMaxRotation != 0) {
            mCamera.save();
            mCamera.rotateY(direction * mMaxRotation * amount);
            mCamera.getMatrix(matrix);
            mCamera.restore();
            // The camera rotates about the origin, so the pre- and post-translations move the
            // pivot to the child's center.
            matrix.preTranslate(-child.getWidth() / 2f, -child.getHeight() / 2f);
            matrix.postTranslate(child.getWidth() / 2f, child.getHeight() / 2f);
        }
        float scale = 1f - amount * (1f - mUnselectedScale);
        // Scale pivots horizontally at the center and vertically at gravity times height, so a
        // gravity of 1 keeps the bottoms aligned.
        matrix.postScale(scale, scale, child.getWidth() / 2f, child.getHeight() * mScaleDownGravity);

        if (mUnselectedSaturation != 1f) {
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(1f - amount * (1f - mUnselectedSaturation));
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            // Saturation is applied through the paint of a hardware layer, and the paint is set
            // again on every transform pass.
            child.setLayerType(LAYER_TYPE_HARDWARE, paint);
        }
        return true;
    }

    public static class LayoutParams extends Gallery.LayoutParams {
        public LayoutParams(int w, int h) {
            super(w, h);
        }
    }
}
