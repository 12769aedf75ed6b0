/*
 * Keeps one download task per download id and runs the tasks on a single background thread, so
 * downloads run one at a time in the order they are submitted. download() reuses or creates the
 * task in mTasks, attaches the listener, and either reports a pause or queues the task. resume()
 * and the two lookups read the same map. Every method that touches mTasks is synchronized on the
 * singleton, so map access from different threads is serialized. getAppState is independent of the
 * tasks and compares an installed package's version with a required one.
 */
package com.lanrivel.qinzi.tv.common.download;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.bean.AppMsg;
import com.lanrivel.qinzi.tv.constant.MyConfigConstant;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 统一下载管理：安装包按下载 id 保存在 MyConfigConstant.DOWNLOAD_PATH 下，
 * 同一 id 只有一个任务，任务在后台线程中执行。
 */
public class DownloadManager {

    /**
     * getAppState：未安装
     */
    public static final int APP_STATE_NOT_INSTALLED = 0;
    /**
     * getAppState：已安装较低版本
     */
    public static final int APP_STATE_OLDER = 1;
    /**
     * getAppState：已是该版本或更新
     */
    public static final int APP_STATE_LATEST = 2;

    private static DownloadManager instance;

    /**
     * Maps a download id to its task. This class only puts entries and never removes them, so
     * repeated calls for one id share a single task and its listeners.
     */
    private final Map<String, DownloadAppTask> mTasks = new HashMap<>();
    /**
     * There is one worker thread, so a second queued task waits until the running one finishes.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * The path is a plain concatenation, so DOWNLOAD_PATH must end with a separator. For example,
     * the id "abc" gives DOWNLOAD_PATH + "abc".
     */
    private static File fileOf(String downloadId) {
        return new File(MyConfigConstant.DOWNLOAD_PATH + downloadId);
    }

    /**
     * 下载地址：优先 download_url，没有时用 appUrl
     */
    private static String urlOf(AppMsg msg) {
        return TextUtils.isEmpty(msg.getDownload_url()) ? msg.getAppUrl() : msg.getDownload_url();
    }

    /**
     * 开始（或继续）下载该安装包；任务已暂停时先通知 hasPaused
     */
    public synchronized void download(AppMsg msg, DownloadTaskListener listener) {
        String id = msg.getDownload_id();
        DownloadAppTask task = mTasks.get(id);
        // If a completed task's file has vanished from disk, the task is dropped so that a fresh
        // task with the current URL is created below.
        if (task != null && task.getDownloadStatus() == BaseDownloadTask.STATUS_COMPLETED && !fileOf(id).exists()) {
            // 已完成的安装包被删掉了，重新下载
            task = null;
        }
        if (task == null) {
            task = new DownloadAppTask(urlOf(msg), fileOf(id));
            mTasks.put(id, task);
        }
        // The listener is attached even when the task is paused, so it keeps getting callbacks
        // once the task is resumed.
        task.addDownloadListener(listener);
        // A paused task is not restarted here; the caller is told through hasPaused and can call
        // resume(id). With a null listener this check is skipped and the task is started.
        if (task.getDownloadStatus() == BaseDownloadTask.STATUS_PAUSE && listener != null) {
            listener.hasPaused(task);
            return;
        }
        start(task);
    }

    private void start(DownloadAppTask task) {
        // Only a true result from markQueued submits the task to the executor. A false result
        // leaves it untouched.
        if (task.markQueued()) {
            mExecutor.execute(task);
        }
    }

    /**
     * 继续该 id 的任务（未在下载且未完成时重新开始），没有任务时返回 null
     */
    public synchronized BaseDownloadTask resume(String downloadId) {
        DownloadAppTask task = mTasks.get(downloadId);
        // Returns null when this run has no task for the id.
        if (task != null) {
            start(task);
        }
        return task;
    }

    /**
     * 该 id 的任务：本次运行中建的任务；没有时，若安装包已下载完整则返回一个已完成的任务
     */
    public synchronized DownloadAppTask getAppTaskById(String downloadId) {
        DownloadAppTask task = mTasks.get(downloadId);
        // The map starts empty in each process, so an existing file at the id's path is wrapped in
        // a task with no URL and cached under that id. Only the file's existence is checked.
        if (task == null && downloadId != null && fileOf(downloadId).exists()) {
            task = new DownloadAppTask(null, fileOf(downloadId));
            mTasks.put(downloadId, task);
        }
        return task;
    }

    /**
     * 本次运行中该 id 的任务，没有时为 null
     */
    public synchronized DownloadAppTask getCurrentAppTaskById(String downloadId) {
        return mTasks.get(downloadId);
    }

    /**
     * 应用的安装状态：0 未安装，1 已安装较低版本，2 已是该版本或更新
     */
    public int getAppState(String packageName, int versionCode) {
        // With no package name or no application instance, this reports not installed instead of
        // throwing.
        if (TextUtils.isEmpty(packageName) || Application.getInstance() == null) {
            return APP_STATE_NOT_INSTALLED;
        }
        try {
            PackageInfo info = Application.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            // For example, an installed versionCode of 12 against a required 10 or 12 gives
            // APP_STATE_LATEST, while against 13 it gives APP_STATE_OLDER.
            return info.versionCode >= versionCode ? APP_STATE_LATEST : APP_STATE_OLDER;
        } catch (PackageManager.NameNotFoundException e) {
            return APP_STATE_NOT_INSTALLED;
        }
    }
}
