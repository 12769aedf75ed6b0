/*
 * Shows a carousel image from its source type: a Bitmap is set directly, an Integer is used as a
 * drawable resource id, and any other non-null value is loaded by Glide from its toString(). A
 * null source leaves the view unchanged.
 */
package com.lanrivel.qinzi.tv.common.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 轮播图图片加载: Bitmap 直接显示, 其它(地址/资源)用 Glide 加载
 */
public class GlideImageLoader {

    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof Bitmap) {
            imageView.setImageBitmap((Bitmap) path);
        } else if (path instanceof Integer) {
            imageView.setImageResource((Integer) path);
        } else if (path != null) {
            Glide.with(context).load(path.toString()).into(imageView);
        }
    }
}
