/*
 * Relaunches the app: the intent gets new-task, clear-task and clear-top flags so it opens on a
 * fresh task, and the listener runs before the launch. The calling activity finishes in every
 * case, so a null intent only closes it.
 */
package com.lanrivel.qinzi.tv.common.catch_crash;

import android.app.Activity;
import android.content.Intent;

/**
 * 重新启动应用：清空当前任务栈后打开给定的入口页面
 */
public class CustomActivityOnCrash {

    /**
     * 重新启动时的回调
     */
    public interface EventListener {
        void onRestartAppFromErrorActivity();
    }

    public static void restartApplicationWithIntent(Activity activity, Intent intent, EventListener eventListener) {
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (eventListener != null) {
                eventListener.onRestartAppFromErrorActivity();
            }
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
