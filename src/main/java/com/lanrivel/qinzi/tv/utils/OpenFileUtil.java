/*
 * Hands a downloaded apk to the system installer through a view intent carrying a file Uri.
 */
package com.lanrivel.qinzi.tv.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 打开已下载的文件
 */
public class OpenFileUtil {

    private OpenFileUtil() {
    }

    /**
     * 打开系统安装界面安装 apk。文件不存在时返回 false
     */
    public static boolean installApk(String path, Activity activity) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK starts the installer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // True means the file existed and a launch was attempted, even when no activity handled
        // the intent.
        return true;
    }
}
