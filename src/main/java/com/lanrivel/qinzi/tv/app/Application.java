/*
 * Sets up the process-wide application object. onCreate first publishes itself through a static
 * field, then builds the two API wrappers, creates the download directory if missing, sets the
 * analytics session timeout and overrides the default fonts, and finally starts NetAndTimeService.
 * Other classes reach the context and the wrappers through the static getters, which return null
 * until onCreate has run.
 */
package com.lanrivel.qinzi.tv.app;

import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDexApplication;

import com.lanrivel.qinzi.tv.api.CMSApiWrapper;
import com.lanrivel.qinzi.tv.api.UserApiWrapper;
import com.lanrivel.qinzi.tv.constant.MyConfigConstant;
import com.lanrivel.qinzi.tv.service.NetAndTimeService;
import com.open.tvwidget.utils.FontsOverride;
import com.squareup.leakcanary.LeakCanary;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * @deprecation 自定义全局进程
 */
public class Application extends MultiDexApplication {

    /**
     * Assigned only in initFunction and shared by every caller of the static getters.
     */
    private static CMSApiWrapper cmsApiWrapper;
    private static UserApiWrapper userApiWrapper;
    public static Application instance;
    public static boolean IS_APP_KILLED = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initFunction so getInstance and getContext already return this object
        // while the setup below runs.
        instance = this;
        initFunction();
        startService();
    }
    //初始化相关功能
    private void initFunction() {
        cmsApiWrapper = new CMSApiWrapper();
        userApiWrapper = new UserApiWrapper();
        createFile();
        initYouMeng();
        initFont();
    }
    //自定义app字体
    private void initFont() {
        // All four typeface families point at the same asset font, so text in any of these
        // families renders with it.
        FontsOverride.setDefaultFont(this, "DEFAULT", "fonts/upright.ttf");
        FontsOverride.setDefaultFont(this, "MONOSPACE", "fonts/upright.ttf");
        FontsOverride.setDefaultFont(this, "SERIF", "fonts/upright.ttf");
        FontsOverride.setDefaultFont(this, "SANS_SERIF", "fonts/upright.ttf");
    }
    //友盟统计
    private void initYouMeng(){
        //应用在后台20分钟后再切回重新计算Session。
        MobclickAgent.setSessionContinueMillis(1000l*60*20);
    }
    //内存泄露检测
    private void initLeakCanary() {
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            LeakCanary.install(this);
        }
    }

    private void startService() {
        // Started with the application context, so the service is not tied to any activity.
        startService(new Intent(getApplicationContext(), NetAndTimeService.class));
    }

    public static Application getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static CMSApiWrapper getCmsApiWrapper() {
        return cmsApiWrapper;
    }

    public static UserApiWrapper getUserApiWrapper() {
        return userApiWrapper;
    }

    private void createFile(){
        // mkdir creates only the last path element and its boolean result is ignored, so a missing
        // parent directory leaves nothing created.
        File dirFile = new File(MyConfigConstant.DOWNLOAD_PATH);
        if(!dirFile.exists()) {
            dirFile.mkdir();
        }
    }
}
