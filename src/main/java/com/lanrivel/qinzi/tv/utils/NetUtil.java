/*
 * Reports the download rate once per second while enabled. All state is static and shared. Opening
 * records the uid and a byte baseline, then schedules a runnable on the main thread. Each run
 * posts a rate event and reschedules itself, and closing clears the flag and removes the pending
 * run.
 */
package com.lanrivel.qinzi.tv.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lanrivel.qinzi.tv.constant.EventBusTypeConstant;

import de.greenrobot.event.EventBus;

/**
 * 加载视频时的网速提示：开启后每秒统计一次本应用接收的流量，
 * 以 EventBus 的 Bundle 事件（bundle_name 为 EVENTBUS_BUNDLE_NET_RATE_TYPE_VALUE）发出 "xxKB/s"
 */
public class NetUtil {

    private static final long INTERVAL = 1000;

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static int sUid;
    private static long sLastBytes;
    private static boolean sChecking = false;

    private static final Runnable sCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag ends the chain even if a run was already posted when checking was closed.
            if (!sChecking) {
                return;
            }
            long bytes = getRxBytes();
            // Takes the bytes received since the last run, scales them to per second and divides
            // by 1024 with truncation. For example, 51200 bytes in one interval gives 50. A
            // counter that drops gives 0 instead of a negative rate.
            long rate = Math.max(0, bytes - sLastBytes) * 1000 / INTERVAL / 1024;
            sLastBytes = bytes;
            Bundle bundle = new Bundle();
            bundle.putString("bundle_name", EventBusTypeConstant.EVENTBUS_BUNDLE_NET_RATE_TYPE_VALUE);
            bundle.putString(EventBusTypeConstant.EVENTBUS_BUNDLE_NET_RATE_VALUE_NAME, rate + "KB/s");
            EventBus.getDefault().post(bundle);
            sHandler.postDelayed(this, INTERVAL);
        }
    };

    private NetUtil() {
    }

    private static long getRxBytes() {
        long bytes = TrafficStats.getUidRxBytes(sUid);
        // Falls back to device-wide bytes when per-uid counts are unsupported, and to 0 if both
        // are unsupported.
        if (bytes == TrafficStats.UNSUPPORTED) {
            bytes = TrafficStats.getTotalRxBytes();
        }
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }

    /**
     * 开始每秒发出网速；已开启时重新计时
     */
    public static void openCheckNetRate(Context context) {
        sUid = context.getApplicationInfo().uid;
        // Removing any pending run first means repeated opens keep a single chain and restart the
        // one-second timer.
        sHandler.removeCallbacks(sCheckRunnable);
        // The baseline is taken now, so the first report covers only the first interval.
        sLastBytes = getRxBytes();
        sChecking = true;
        sHandler.postDelayed(sCheckRunnable, INTERVAL);
    }

    public static void closeCheckNetRate() {
        sChecking = false;
        sHandler.removeCallbacks(sCheckRunnable);
    }
}
