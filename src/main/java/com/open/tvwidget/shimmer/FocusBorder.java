/*
 * Defines the focus-border API. A ColorBuilder collects the shimmer colour, the shimmer duration
 * and the delay-draw flag, and build creates the border over an activity. After
 * boundGlobalFocusListener, the OnFocusCallback is asked on every focus change for Options. The
 * scale factors in those Options set both how far the new view is enlarged and how large its
 * outline is drawn.
 */
package com.open.tvwidget.shimmer;

import android.app.Activity;
import android.view.View;

/**
 * 全局焦点框：焦点变化时按回调给出的Options放大新焦点控件，并在它周围画带闪光的边框
 */
public interface FocusBorder {

    /**
     * 监听整个界面的焦点变化，每次变化都询问callback
     */
    void boundGlobalFocusListener(OnFocusCallback callback);

    interface OnFocusCallback {
        /**
         * @return 新焦点控件的效果，null 表示不给它画焦点框
         */
        Options onFocus(View oldFocus, View newFocus);
    }

    /**
     * Scale factors for the new focused view, where 1 means no enlargement. Outside this package
     * they are created through OptionsFactory, because the constructor is package-private.
     */
    class Options {
        public final float scaleX;
        public final float scaleY;

        Options(float scaleX, float scaleY) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
        }
    }

    class OptionsFactory {
        public static Options get(float scaleX, float scaleY) {
            return new Options(scaleX, scaleY);
        }
    }

    class Builder {
        public ColorBuilder asColor() {
            return new ColorBuilder();
        }
    }

    /**
     * 纯色边框
     */
    class ColorBuilder {
        /**
         * Defaults used when the setters are not called. The duration is in milliseconds, since it
         * goes straight to ValueAnimator.setDuration.
         */
        int shimmerColor = 0x66FFFFFF;
        long shimmerDuration = 1000;
        boolean delayDraw = false;

        public ColorBuilder shimmerColor(int color) {
            this.shimmerColor = color;
            return this;
        }

        public ColorBuilder shimmerDuration(long duration) {
            this.shimmerDuration = duration;
            return this;
        }

        /**
         * true 时边框在移动、放大动画结束后才画出来
         */
        public ColorBuilder setDelayDraw(boolean delayDraw) {
            this.delayDraw = delayDraw;
            return this;
        }

        /**
         * Every call adds another border view to the activity's content, so building twice for one
         * activity gives two overlays.
         */
        public FocusBorder build(Activity activity) {
            return new AbsFocusBorder(activity, this);
        }
    }
}
