/*
 * Clears Glide's memory and disk caches through the application context. The memory clear is
 * restricted to the main thread, and the disk clear is meant for a background thread. Failures are
 * printed and swallowed rather than thrown.
 */
package com.lanrivel.qinzi.tv.common.glide;

import android.app.Activity;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.utils.Utils;

/**
 * Glide 缓存清理
 */
public class GlideCacheUtil {

    private static GlideCacheUtil instance;

    private GlideCacheUtil() {
    }

    /**
     * This is a lazily created singleton. Only clearDiskCacheByGlideFunc needs the instance; the
     * other methods are static.
     */
    public static synchronized GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    /**
     * 清理 Glide 内存缓存，只能在主线程做；不在主线程或失败时返回 false
     */
    public static boolean clearMemoryCache() {
        // Comparing the current looper with the main looper tells whether the caller is on the
        // main thread. Off it, the call does nothing and returns false.
        if (Looper.myLooper() != Looper.getMainLooper() || Application.getInstance() == null) {
            return false;
        }
        try {
            Glide.get(Application.getInstance()).clearMemory();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 清理 Glide 磁盘缓存；会阻塞，须在后台线程调用
     */
    public void clearDiskCacheByGlideFunc() {
        // Without an application instance, the call silently does nothing.
        if (Application.getInstance() == null) {
            return;
        }
        try {
            Glide.get(Application.getInstance()).clearDiskCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理图片和网络缓存（内存在当前线程、磁盘在后台），完成后提示释放的空间
     */
    public static void clearCache(Activity activity) {
        Utils.clearCache(activity);
    }
}
