/*
 * Lazily opens the app database once and hands out the same DaoSession for the whole process.
 */
package com.lanrivel.qinzi.tv.common.greendao;

import android.content.Context;

/**
 * 本地数据库（greenDAO）入口，整个进程共用一个 DaoSession
 */
public class GreenDaoUtil {

    /**
     * 数据库文件名
     */
    private static final String DB_NAME = "qinzi_tv.db";

    private static DaoSession sDaoSession;

    private GreenDaoUtil() {
    }

    /**
     * The helper takes the application context, so it never holds the caller's activity. The first
     * call opens the writable database on the calling thread.
     */
    public static synchronized DaoSession getDaoSession(Context context) {
        if (sDaoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
            sDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return sDaoSession;
    }
}
