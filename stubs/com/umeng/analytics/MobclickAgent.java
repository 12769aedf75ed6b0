// Stand-in for Umeng analytics (com.umeng.analytics): no-op, no analytics are collected or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void setSessionContinueMillis(long interval) {
    }
}
