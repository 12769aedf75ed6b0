/*
 * Scales the focused view up and draws a white outline around it on a MainUpView host.
 * setFocusView starts the scale and animates the outline from its previous rectangle to the view's
 * live position. setUnFocusView scales the old view back to 1 and stops drawing the outline if
 * that view was the current one. onInitBridge must be called first, or only the scaling happens.
 * The host calls onDrawMainUpView from its draw pass to paint the shared mDrawRect.
 */
package com.open.tvwidget.bridge;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.open.tvwidget.view.MainUpView;

/**
 * 焦点效果桥：把获得焦点的控件放大，并让MainUpView上的焦点框移动、缩放到该控件上
 * （不绘制阴影，只画焦点框）
 */
public class EffectNoDrawBridge {

    /**
     * Duration in ms for both the view scale and the outline move, so the two finish together.
     */
    private static final int TRAN_DUR_ANIM_TIME = 300;

    protected MainUpView mMainUpView;
    private View mFocusView;
    private float mScale = 1.0f;
    private boolean mIsHide = false;
    private final RectF mDrawRect = new RectF();
    /**
     * Where the current move started; the animator interpolates from here to the live target.
     */
    private final RectF mStartRect = new RectF();
    /**
     * False until a target was first computed, so the first focus jumps into place instead of
     * growing from an empty rect.
     */
    private boolean mHasRect = false;
    private ValueAnimator mAnimator;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EffectNoDrawBridge() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
    }

    public void onInitBridge(MainUpView view) {
        mMainUpView = view;
        // Stroke is 3 dp, so at density 2.0 it is 6 pixels wide.
        mPaint.setStrokeWidth(3 * view.getResources().getDisplayMetrics().density);
    }

    /**
     * @param isHide true 隐藏焦点框，false 显示
     */
    public void setVisibleWidget(boolean isHide) {
        this.mIsHide = isHide;
        invalidateUpView();
    }

    /**
     * 放大焦点控件，焦点框移动到它上面
     */
    public void setFocusView(View focusView, float scale) {
        if (focusView == null) {
            return;
        }
        focusView.animate().scaleX(scale).scaleY(scale).setDuration(TRAN_DUR_ANIM_TIME).start();
        mFocusView = focusView;
        mScale = scale;
        if (mMainUpView == null) {
            return;
        }
        // A running move is cancelled and the new one starts wherever the outline stopped, so fast
        // focus changes don't jump.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (!mHasRect) {
            // 第一次直接出现在目标位置
            mHasRect = getTargetRect(mDrawRect);
            invalidateUpView();
            return;
        }
        mStartRect.set(mDrawRect);
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(TRAN_DUR_ANIM_TIME);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The target is recomputed on each frame, so the outline follows the view while
                // its own scale animation runs.
                RectF target = new RectF();
                if (getTargetRect(target)) {
                    float f = (float) animation.getAnimatedValue();
                    // Each edge is interpolated linearly: start left 100, target left 300 and
                    // fraction 0.5 give 200.
                    mDrawRect.set(mStartRect.left + (target.left - mStartRect.left) * f,
                            mStartRect.top + (target.top - mStartRect.top) * f,
                            mStartRect.right + (target.right - mStartRect.right) * f,
                            mStartRect.bottom + (target.bottom - mStartRect.bottom) * f);
                    invalidateUpView();
                }
            }
        });
        mAnimator.start();
    }

    /**
     * 焦点控件还原大小，焦点框不再画在它上面
     */
    public void setUnFocusView(View oldFocusView) {
        if (oldFocusView == null) {
            return;
        }
        oldFocusView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(TRAN_DUR_ANIM_TIME).start();
        if (oldFocusView == mFocusView) {
            mFocusView = null;
            invalidateUpView();
        }
    }

    /**
     * 控件位置改变时（例如列表滚动）焦点框是否跟着移动
     */
    protected boolean isFollowFocusView() {
        return false;
    }

    /**
     * MainUpView 绘制时调用
     */
    public void onDrawMainUpView(Canvas canvas) {
        if (mFocusView == null || mIsHide || !mHasRect) {
            return;
        }
        // While a move runs, the animator owns mDrawRect; only when it is idle does a following
        // subclass snap the outline to the view's current place.
        if (isFollowFocusView() && (mAnimator == null || !mAnimator.isRunning())) {
            getTargetRect(mDrawRect);
        }
        canvas.drawRect(mDrawRect, mPaint);
    }

    /**
     * 焦点控件（按mScale放大后）在MainUpView中的位置
     */
    private boolean getTargetRect(RectF out) {
        if (mFocusView == null || mMainUpView == null || !mFocusView.isAttachedToWindow()) {
            return false;
        }
        int[] upLocation = new int[2];
        mMainUpView.getLocationInWindow(upLocation);
        int[] location = new int[2];
        // Position in the parent including translation, minus the parent's scroll, then shifted by
        // the window offset between the parent and the host.
        float left = mFocusView.getLeft() + mFocusView.getTranslationX();
        float top = mFocusView.getTop() + mFocusView.getTranslationY();
        if (mFocusView.getParent() instanceof View) {
            ((View) mFocusView.getParent()).getLocationInWindow(location);
            left -= ((View) mFocusView.getParent()).getScrollX();
            top -= ((View) mFocusView.getParent()).getScrollY();
        }
        left += location[0] - upLocation[0];
        top += location[1] - upLocation[1];
        // Growth per side when scaling about the center: width 200 at scale 1.1 gives 10 per side,
        // so the rect is 220 wide.
        float dw = mFocusView.getWidth() * (mScale - 1) / 2;
        float dh = mFocusView.getHeight() * (mScale - 1) / 2;
        out.set(left - dw, top - dh, left + mFocusView.getWidth() + dw, top + mFocusView.getHeight() + dh);
        return true;
    }

    private void invalidateUpView() {
        if (mMainUpView != null) {
            mMainUpView.invalidate();
        }
    }
}
