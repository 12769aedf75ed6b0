/*
 * Draws an outline around whichever view has focus, on a transparent view laid over the activity's
 * content. Once a callback is bound, every global focus change asks it for Options. The previous
 * focused view is animated back to scale 1 and the new one to the requested scale. moveBorderTo
 * works out the scaled box in this view's coordinates and starts a shimmer animator that waits as
 * long as the scale animation; its updates drive onDraw, which paints the outline and a moving
 * gradient band. Null Options or a null new focus cancels the shimmer and hides the outline.
 */
package com.open.tvwidget.shimmer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * FocusBorder的实现：加在Activity内容上方的透明View，在焦点控件周围画边框，
 * 移动、放大结束后闪光从左到右扫过一次
 */
public class AbsFocusBorder extends View implements FocusBorder, ViewTreeObserver.OnGlobalFocusChangeListener {

    /**
     * Length in milliseconds of the scale animations, and also the shimmer's start delay, so the
     * sweep begins as scaling ends.
     */
    private static final int ANIM_DURATION = 300;

    private final FocusBorder.ColorBuilder mBuilder;
    private OnFocusCallback mCallback;
    private View mFocusView;
    private final RectF mRect = new RectF();
    /**
     * While false, onDraw paints nothing; with delayDraw on, the first shimmer update is what sets
     * it.
     */
    private boolean mDrawBorder = false;
    /**
     * Shimmer position from 0 to 1; -1 means only the outline is drawn, with no band.
     */
    private float mShimmerProgress = -1;
    private ValueAnimator mShimmerAnimator;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShimmerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The overlay adds itself at full size to the activity's content frame, so its coordinates are
     * relative to that frame. It is made non-focusable and non-clickable so it never takes focus
     * or clicks from the content.
     */
    AbsFocusBorder(Activity activity, FocusBorder.ColorBuilder builder) {
        super(activity);
        mBuilder = builder;
        setFocusable(false);
        setClickable(false);
        float density = getResources().getDisplayMetrics().density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * density);
        mBorderPaint.setColor(Color.WHITE);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void boundGlobalFocusListener(OnFocusCallback callback) {
        mCallback = callback;
        getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Until boundGlobalFocusListener has set a callback, focus changes are ignored.
        if (mCallback == null) {
            return;
        }
        Options options = mCallback.onFocus(oldFocus, newFocus);
        // The previous view is shrunk back only when focus really moved to another view;
        // refocusing the same view keeps its scale.
        if (mFocusView != null && mFocusView != newFocus) {
            mFocusView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(ANIM_DURATION).start();
            mFocusView = null;
        }
        // The previous view has already been reset above, so only the outline and the shimmer
        // remain to be cleared.
        if (options == null || newFocus == null) {
            removeFocusBorderAnimation();
            return;
        }
        mFocusView = newFocus;
        newFocus.animate().scaleX(options.scaleX).scaleY(options.scaleY).setDuration(ANIM_DURATION).start();
        moveBorderTo(newFocus, options);
    }

    /**
     * 停止闪光并隐藏边框
     */
    public void removeFocusBorderAnimation() {
        if (mShimmerAnimator != null) {
            mShimmerAnimator.cancel();
        }
        mShimmerProgress = -1;
        mDrawBorder = false;
        invalidate();
    }

    private void moveBorderTo(View view, Options options) {
        int[] myLocation = new int[2];
        getLocationInWindow(myLocation);
        int[] parentLocation = new int[2];
        if (view.getParent() instanceof View) {
            ((View) view.getParent()).getLocationInWindow(parentLocation);
            parentLocation[0] -= ((View) view.getParent()).getScrollX();
            parentLocation[1] -= ((View) view.getParent()).getScrollY();
        }
        // Places the view's unscaled box in this view's coordinates: the parent's window position
        // minus its scroll, minus this view's window position, plus the view's layout offset and
        // translation. For example, a parent at (100, 50) in the window, this view at (0, 0) and a
        // view with left 20 and no translation give left 120.
        float left = parentLocation[0] - myLocation[0] + view.getLeft() + view.getTranslationX();
        float top = parentLocation[1] - myLocation[1] + view.getTop() + view.getTranslationY();
        // The box grows by half the extra size on each side, as in scaling about the centre. A 200
        // px wide view at scaleX 1.1 gives dw = 200 * 0.1 / 2 = 10, so the box runs from left - 10
        // to left + 210.
        float dw = view.getWidth() * (options.scaleX - 1) / 2;
        float dh = view.getHeight() * (options.scaleY - 1) / 2;
        mRect.set(left - dw, top - dh, left + view.getWidth() + dw, top + view.getHeight() + dh);

        // With delayDraw off, the outline appears at once at the target box; with it on, the
        // outline stays hidden until the first shimmer update after the start delay.
        mDrawBorder = !mBuilder.delayDraw;
        // The previous sweep is cancelled so that only one animator updates the progress at a
        // time.
        if (mShimmerAnimator != null) {
            mShimmerAnimator.cancel();
        }
        mShimmerAnimator = ValueAnimator.ofFloat(0f, 1f);
        mShimmerAnimator.setStartDelay(ANIM_DURATION);
        mShimmerAnimator.setDuration(mBuilder.shimmerDuration);
        mShimmerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mDrawBorder = true;
                mShimmerProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mShimmerAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When the sweep ends the outline stays, but the band is removed.
                mShimmerProgress = -1;
                invalidate();
            }
        });
        mShimmerAnimator.start();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mDrawBorder || mRect.isEmpty()) {
            return;
        }
        canvas.drawRect(mRect, mBorderPaint);
        if (mShimmerProgress >= 0) {
            // The band is a third of the box's width. It travels from just left of the box to its
            // right edge: x = left - band at progress 0 and x = left + width at 1. For a width of
            // 300, band is 100 and x runs from left - 100 to left + 300.
            float band = mRect.width() / 3;
            float x = mRect.left - band + (mRect.width() + band) * mShimmerProgress;
            // A new horizontal gradient is built every frame, transparent at both ends with the
            // shimmer colour in the middle. CLAMP keeps everything outside the band transparent,
            // so filling the whole box shows only the band.
            mShimmerPaint.setShader(new LinearGradient(x, 0, x + band, 0,
                    new int[]{Color.TRANSPARENT, mBuilder.shimmerColor, Color.TRANSPARENT},
                    null, Shader.TileMode.CLAMP));
            canvas.drawRect(mRect, mShimmerPaint);
        }
    }
}
