/*
 * Builds Glide requests for network URLs and local files and loads them into an ImageView.
 * getRequestManager picks the lifecycle owner and returns null when that owner is gone, in which
 * case nothing is loaded. Each loadNetPic overload fills in its missing arguments and funnels into
 * load, which applies the placeholder, animation and listener options before into(). loadDiskPic
 * follows the same path but can bypass both caches.
 */
package com.lanrivel.qinzi.tv.common.glide;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * Glide 图片加载。请求跟随 fragment（优先）、activity 或 context 的生命周期，
 * 都为空时用 ImageView 的 context。占位图为 -1 时不设占位图和失败图。
 */
public class GlideUtil {

    private GlideUtil() {
    }

    /**
     * Priority is fragment, then activity, then context. A fragment with no attached activity, or
     * an activity that is finishing or destroyed, yields null so no request is started for it.
     */
    private static RequestManager getRequestManager(Activity activity, Fragment fragment, Context context, ImageView iv) {
        if (fragment != null) {
            if (fragment.getActivity() == null) {
                return null;
            }
            return Glide.with(fragment);
        }
        if (activity != null) {
            // isDestroyed exists only from API 17, so older devices check isFinishing alone.
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
                return null;
            }
            return Glide.with(activity);
        }
        // With no fragment, activity or context, the ImageView's context becomes the owner.
        // Callers have already rejected a null iv.
        return Glide.with(context != null ? context : iv.getContext());
    }

    /**
     * 加载网络图片
     */
    public static void loadNetPic(Activity activity, Fragment fragment, Context context, int placeholder, String url,
                                  ImageView iv, RequestListener<String, GlideDrawable> listener) {
        load(activity, fragment, context, placeholder, url, iv, listener, false);
    }

    /**
     * Same as the first overload with no explicit context, so the owner falls back to the
     * ImageView's context when activity and fragment are both null.
     */
    public static void loadNetPic(Activity activity, Fragment fragment, int placeholder, String url,
                                  ImageView iv, RequestListener<String, GlideDrawable> listener) {
        load(activity, fragment, null, placeholder, url, iv, listener, false);
    }

    /**
     * dontAnimate 为 true 时直接显示图片，不做淡入
     */
    public static void loadNetPic(Activity activity, Fragment fragment, int placeholder, String url,
                                  ImageView iv, boolean dontAnimate, RequestListener<String, GlideDrawable> listener) {
        load(activity, fragment, null, placeholder, url, iv, listener, dontAnimate);
    }

    /**
     * dontAnimate 为 true 时直接显示图片，不做淡入
     */
    public static void loadNetPic(Activity activity, Fragment fragment, int placeholder, String url,
                                  ImageView iv, RequestListener<String, GlideDrawable> listener, boolean dontAnimate) {
        load(activity, fragment, null, placeholder, url, iv, listener, dontAnimate);
    }

    private static void load(Activity activity, Fragment fragment, Context context, int placeholder, String url,
                             ImageView iv, RequestListener<String, GlideDrawable> listener, boolean dontAnimate) {
        if (iv == null) {
            return;
        }
        RequestManager manager = getRequestManager(activity, fragment, context, iv);
        if (manager == null) {
            return;
        }
        DrawableRequestBuilder<String> builder = manager.load(url);
        // A value of -1 disables both images. Any other resource is used for both: for example,
        // R.mipmap.load_horizontal shows while loading and stays if the load fails.
        if (placeholder != -1) {
            builder = builder.placeholder(placeholder).error(placeholder);
        }
        if (dontAnimate) {
            builder = builder.dontAnimate();
        }
        if (listener != null) {
            builder = builder.listener(listener);
        }
        // into() starts the load; Glide cancels any earlier request made on the same ImageView.
        builder.into(iv);
    }

    /**
     * 加载本地图片文件。useCache 为 false 时不走缓存（同一路径的文件内容会被更新）
     */
    public static void loadDiskPic(Activity activity, Fragment fragment, String path, ImageView iv, boolean useCache) {
        // A null view or path returns without touching the view, so any earlier image stays.
        if (iv == null || path == null) {
            return;
        }
        RequestManager manager = getRequestManager(activity, fragment, null, iv);
        if (manager == null) {
            return;
        }
        DrawableRequestBuilder<File> builder = manager.load(new File(path));
        // Skipping the memory cache and disk caching makes Glide read the file again on each load,
        // so an image rewritten at the same path shows its new content.
        if (!useCache) {
            builder = builder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        builder.into(iv);
    }
}
