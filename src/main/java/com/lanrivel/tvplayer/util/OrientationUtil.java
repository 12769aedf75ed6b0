/*
 * Static helpers for the playback page. One reads the orientation from the activity's current
 * configuration, and the other asks the activity to lock the screen to a given orientation. The
 * class keeps no state.
 */
package com.lanrivel.tvplayer.util;

import android.app.Activity;

/**
 * 播放页的横竖屏
 */
public class OrientationUtil {

    private OrientationUtil() {
    }

    /**
     * 当前方向：Configuration.ORIENTATION_PORTRAIT(1) 或 ORIENTATION_LANDSCAPE(2)
     */
    public static int getOrientation(Activity activity) {
        return activity.getResources().getConfiguration().orientation;
    }

    /**
     * 强制方向，取值为 ActivityInfo.SCREEN_ORIENTATION_*（0 为横屏）
     */
    public static void forceOrientation(Activity activity, int orientation) {
        activity.setRequestedOrientation(orientation);
    }
}
