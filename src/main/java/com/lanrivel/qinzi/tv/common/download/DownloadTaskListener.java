/*
 * Callbacks through which a download task reports its lifecycle. They run on the download thread,
 * so any UI work in them must be posted to the main thread.
 */
package com.lanrivel.qinzi.tv.common.download;

/**
 * 下载任务的回调，在下载线程中调用
 */
public interface DownloadTaskListener {

    /**
     * 准备连接
     */
    void onPrepare(BaseDownloadTask downloadAppTask);

    /**
     * 已连上，开始接收数据
     */
    void onStart(BaseDownloadTask downloadAppTask);

    /**
     * 进度变化（getPercent）
     */
    void onDownloading(BaseDownloadTask downloadAppTask);

    /**
     * The task object is passed to every callback, so one listener can serve several tasks.
     */
    void onPause(BaseDownloadTask downloadAppTask);

    void onCancel(BaseDownloadTask downloadAppTask);

    /**
     * 文件已完整保存
     */
    void onCompleted(BaseDownloadTask downloadAppTask);

    /**
     * 下载失败，errorCode 见 BaseDownloadTask.ERROR_*
     */
    void onError(BaseDownloadTask downloadAppTask, int errorCode);

    /**
     * 再次下载时发现任务处于暂停状态
     */
    void hasPaused(BaseDownloadTask downloadAppTask);
}
