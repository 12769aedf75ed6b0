/*
 * Describes a download task for an app installer package, built from a source URL and a target
 * file.
 */
package com.lanrivel.qinzi.tv.common.download;

import java.io.File;

/**
 * 应用安装包的下载任务
 */
public class DownloadAppTask extends BaseDownloadTask {

    public DownloadAppTask(String url, File file) {
        super(url, file);
    }
}
