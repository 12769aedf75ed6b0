/*
 * Static helpers for bitmaps from resources and drawables. They read a resource image's size
 * without decoding its pixels, decode one rectangle of an image, clamp a scroll step so a
 * view-sized window stays inside an image, and convert or tint drawables. The methods share no
 * state and can be called in any order.
 */
package com.lanrivel.qinzi.tv.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.lanrivel.m_base.common.logger.LogUtil;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    /**
     * 获取图片的宽高 {width, height}
     */
    public static int[] getBitmapMsg(Context context, int resouceId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: decodeResource returns no bitmap here, but it fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resouceId, options);


        int[] ints = {options.outWidth, options.outHeight};
        return ints;
    }

    /**
     * 获取特定图片和坐标
     */
    public static Bitmap decodeBitmap(Context context, int resouceId,
                                      int left_x, int top, int right, int bottom) {
        InputStream inputStream;
        BitmapRegionDecoder bitmapRegionDecoder = null;
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Coordinates are image pixels; right and bottom are exclusive.
        Rect rect = new Rect(left_x, top, right, bottom);
        inputStream = context.getResources().openRawResource(resouceId);
        try {
            // With isShareable false, the decoder keeps its own copy of the input, so the stream
            // can be closed afterwards.
            bitmapRegionDecoder = BitmapRegionDecoder.newInstance(inputStream, false);
            bitmap = bitmapRegionDecoder.decodeRegion(rect, options);
        } catch (IOException e) {
            LogUtil.e("TAG", e.getMessage());
            // Returns null when the decoder cannot be created; the finally block still closes the
            // stream.
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                LogUtil.e("TAG", e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * Clamps a rightward step to the pixels remaining past the window's right edge. Example:
     * bitmap 1000 wide, window 400 and left_x 500 leave 100, so a step of 150 becomes 100; with
     * left_x 600 nothing remains and the step is 0.
     */
    public static int getMoveStepRight(int moveStep, int left_x, int bitmap_width, int imgview_width) {
        int last_width = bitmap_width - left_x - imgview_width;
        if (last_width <= 0) {
            moveStep = 0;
        } else if (last_width < moveStep) {
            moveStep = last_width;
        }
        return moveStep;
    }

    /**
     * Leftward counterpart: the remaining room is just left_x, so left_x 30 with a step of 50
     * gives 30.
     */
    public static int getMoveStepLeft(int moveStep, int left_x, int bitmap_width, int imgview_width) {
        int last_width = left_x;
        if (last_width <= 0) {
            moveStep = 0;
        } else if (last_width < moveStep) {
            moveStep = last_width;
        }
        return moveStep;
    }

    /**
     * 将Drawable转换为Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable, boolean isHaveAlpah) {
        Bitmap bitmap;
        // A BitmapDrawable's own bitmap is returned as is, so the alpha flag has no effect on it
        // and the caller shares that bitmap.
        if (drawable instanceof BitmapDrawable && (((BitmapDrawable) drawable).getBitmap() != null)) {
            return ((BitmapDrawable) drawable).getBitmap();

        }
        // RGB_565 has no alpha channel, so transparent areas become opaque when isHaveAlpah is
        // false.
        Bitmap.Config config = isHaveAlpah ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // Drawables with no intrinsic size, such as a plain colour, get a 1x1 bitmap.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, config);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), config);
        }
        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the canvas for the drawable to fill it; this also changes the
        // drawable's own bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Drawable tintMyDrawable(Drawable drawable, int color) {
        // The returned drawable may be a different object from the argument, so callers must use
        // the return value.
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, color);
        // SRC_IN keeps the drawable's alpha shape and replaces its colours with the tint.
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
        return drawable;
    }
}
