/*
 * A non-focusable overlay frame that hands its focus effect to an EffectNoDrawBridge. Every
 * constructor installs a default bridge. setFocusView and setUnFocusView are forwarded to the
 * bridge, and after the children are drawn the bridge draws on the same canvas. A scroll-change
 * listener, active only while attached, invalidates the view so the effect is redrawn when content
 * moves.
 */
package com.open.tvwidget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.open.tvwidget.bridge.EffectNoDrawBridge;

/**
 * 焦点框：盖在内容上方（不获取焦点），由EffectBridge把焦点框画到获得焦点的控件上
 */
public class MainUpView extends FrameLayout {

    /**
     * Set by init in every constructor, and the forwarding methods use it without a null check.
     */
    private EffectNoDrawBridge mEffectBridge;

    /**
     * 控件位置变化（滚动、动画）时重绘焦点框
     */
    private final ViewTreeObserver.OnScrollChangedListener mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            invalidate();
        }
    };

    public MainUpView(Context context) {
        super(context);
        init();
    }

    public MainUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainUpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        setFocusable(false);
        setClickable(false);
        setEffectBridge(new EffectNoDrawBridge());
    }

    /**
     * A bridge set later replaces the default and is initialised with this view the same way; the
     * redraw then uses it.
     */
    public void setEffectBridge(EffectNoDrawBridge effectBridge) {
        this.mEffectBridge = effectBridge;
        mEffectBridge.onInitBridge(this);
        invalidate();
    }

    public EffectNoDrawBridge getEffectBridge() {
        return mEffectBridge;
    }

    /**
     * scale is passed to the bridge as given; this class does not check it.
     */
    public void setFocusView(View view, float scale) {
        mEffectBridge.setFocusView(view, scale);
    }

    public void setUnFocusView(View view) {
        mEffectBridge.setUnFocusView(view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after the children are drawn, so the effect appears above the content.
        mEffectBridge.onDrawMainUpView(canvas);
    }
}
