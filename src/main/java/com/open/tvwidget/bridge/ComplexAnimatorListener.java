/*
 * Chains a second animation: when the animation it listens to ends, the stored view is animated to
 * the saved scaleX and scaleY over 150 ms, with MyIntercepter as the interpolator. The start and
 * repeat callbacks do nothing.
 */
package com.open.tvwidget.bridge;

import android.animation.Animator;
import android.util.Log;
import android.view.View;

class ComplexAnimatorListener implements Animator.AnimatorListener {
    float scaleX, scaleY;
    View view;
    boolean isFocus;

    public ComplexAnimatorListener(View view, float sX, float sY, boolean isFocus) {
        this.view = view;
        this.scaleX = sX;
        this.scaleY = sY;
        this.isFocus = isFocus;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Log.e("onAnimationEnd", "scaleX:" + scaleX + " scaleY:" + scaleY);
        view.animate().scaleX(scaleX).scaleY(scaleY).setInterpolator(new MyIntercepter()).setDuration(150).start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
