/*
 * Static wrappers over android.util.Log at the debug, info and error levels; debug and log are
 * aliases that delegate to d and i, and the private constructor blocks instantiation.
 */
package com.lanrivel.m_base.common.logger;

import android.util.Log;

/**
 * 统一的日志工具，写到 android.util.Log。
 * 空消息按 "null" 输出，因为 Log 不接受 null 消息。
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * 调试日志，等同于 d
     */
    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    /**
     * 普通日志，等同于 i
     */
    public static void log(String tag, String msg) {
        i(tag, msg);
    }
}
