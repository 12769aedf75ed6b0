/*
 * Runnable that downloads one URL into one file and reports to its listeners on whatever thread
 * runs it. run moves the status through PREPARE, START, DOWNLOADING and COMPLETED, or stops at
 * ERROR with one of the ERROR_ codes. A target file that already exists at construction makes the
 * task start as COMPLETED. Status and sizes are volatile, so other threads can poll
 * getDownloadStatus and getPercent while the download runs.
 */
package com.lanrivel.qinzi.tv.common.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 把一个 URL 下载到一个文件。数据先写到同名的 .tmp 文件，完整后改名；
 * 再次运行时从 .tmp 已有的长度续传（服务器不支持断点时从头下载）。
 */
public class BaseDownloadTask implements Runnable {

    public static final int STATUS_INIT = 0;
    public static final int STATUS_PREPARE = 1;
    public static final int STATUS_START = 2;
    public static final int STATUS_DOWNLOADING = 3;
    public static final int STATUS_PAUSE = 4;
    public static final int STATUS_COMPLETED = 5;
    public static final int STATUS_CANCEL = 6;
    public static final int STATUS_ERROR = 7;

    /**
     * 网络或读写出错
     */
    public static final int ERROR_IO = 1;
    /**
     * 服务器返回非成功状态码
     */
    public static final int ERROR_HTTP = 2;
    /**
     * 没有下载地址
     */
    public static final int ERROR_URL = 3;

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private final String mUrl;
    private final File mFile;
    /**
     * Copy-on-write, so listeners can be added or removed from other threads while run iterates
     * over a snapshot of the list.
     */
    private final List<DownloadTaskListener> mListeners = new CopyOnWriteArrayList<>();

    private volatile int mStatus = STATUS_INIT;
    private volatile long mTotalSize = 0;
    private volatile long mDownloadedSize = 0;

    public BaseDownloadTask(String url, File file) {
        mUrl = url;
        mFile = file;
        // An existing target file counts as finished, so markQueued rejects the task and
        // getPercent reports 100.
        if (file.exists()) {
            mStatus = STATUS_COMPLETED;
            mTotalSize = file.length();
            mDownloadedSize = file.length();
        }
    }

    public void addDownloadListener(DownloadTaskListener listener) {
        // A listener already present, as judged by equals, is not added a second time.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeDownloadListener(DownloadTaskListener listener) {
        mListeners.remove(listener);
    }

    public int getDownloadStatus() {
        return mStatus;
    }

    /**
     * 已下载的百分比 0-100
     */
    public float getPercent() {
        if (mStatus == STATUS_COMPLETED) {
            return 100f;
        }
        if (mTotalSize <= 0) {
            return 0f;
        }
        return mDownloadedSize * 100f / mTotalSize;
    }

    /**
     * 正在准备或下载中
     */
    public boolean isRunning() {
        return mStatus == STATUS_PREPARE || mStatus == STATUS_START || mStatus == STATUS_DOWNLOADING;
    }

    /**
     * 交给线程池前调用，避免同一任务被提交两次
     */
    synchronized boolean markQueued() {
        if (isRunning() || mStatus == STATUS_COMPLETED) {
            return false;
        }
        mStatus = STATUS_PREPARE;
        return true;
    }

    @Override
    public void run() {
        // Set again here so a run started without markQueued still reports PREPARE before
        // onPrepare is sent.
        mStatus = STATUS_PREPARE;
        for (DownloadTaskListener l : mListeners) {
            l.onPrepare(this);
        }
        // A null or empty URL fails with ERROR_URL after listeners have already received
        // onPrepare.
        if (mUrl == null || mUrl.length() == 0) {
            fail(ERROR_URL);
            return;
        }
        File tmp = new File(mFile.getAbsolutePath() + ".tmp");
        // If mkdirs fails, opening the .tmp stream later throws, and the download ends in
        // ERROR_IO.
        File dir = mFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            // Bytes already saved in the .tmp file by an earlier run become the resume offset.
            long existing = tmp.exists() ? tmp.length() : 0;
            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            if (existing > 0) {
                // Asks for the bytes from that offset to the end; for example, 1048576 bytes
                // already saved sends bytes=1048576-.
                conn.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            int code = conn.getResponseCode();
            boolean append;
            // 206 means the server honoured the range, so new bytes are appended. 200 means the
            // full body is coming, so the .tmp file is overwritten and the offset reset to 0. Any
            // other code fails with ERROR_HTTP and leaves the .tmp file as it was.
            if (code == HttpURLConnection.HTTP_PARTIAL) {
                append = true;
            } else if (code == HttpURLConnection.HTTP_OK) {
                append = false;
                existing = 0;
            } else {
                fail(ERROR_HTTP);
                return;
            }
            // On a 206 the Content-Length covers only the remaining bytes, so the offset is added:
            // 1 MB saved plus 3 MB sent gives 4 MB. An unknown length (-1) leaves the total at 0,
            // and the percent stays 0 until completion.
            long length = conn.getContentLength();
            mTotalSize = length > 0 ? existing + length : 0;
            mDownloadedSize = existing;
            mStatus = STATUS_START;
            for (DownloadTaskListener l : mListeners) {
                l.onStart(this);
            }

            in = conn.getInputStream();
            out = new FileOutputStream(tmp, append);
            byte[] buffer = new byte[8192];
            int n;
            // Listeners are notified only when the whole-number percent changes, not once per 8 KB
            // buffer; with an unknown total the percent stays 0, so they are notified only once.
            int lastPercent = -1;
            mStatus = STATUS_DOWNLOADING;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                mDownloadedSize += n;
                int percent = (int) getPercent();
                if (percent != lastPercent) {
                    lastPercent = percent;
                    for (DownloadTaskListener l : mListeners) {
                        l.onDownloading(this);
                    }
                }
            }
            // Closed before the rename so all bytes are on disk, then set to null so finally does
            // not close it a second time.
            out.close();
            out = null;
            // The old target is deleted first, so the rename never has to replace an existing
            // file.
            if (mFile.exists()) {
                mFile.delete();
            }
            if (!tmp.renameTo(mFile)) {
                fail(ERROR_IO);
                return;
            }
            // Sizes are taken again from the finished file, so listeners see its real length even
            // when the server sent no Content-Length.
            mTotalSize = mFile.length();
            mDownloadedSize = mTotalSize;
            mStatus = STATUS_COMPLETED;
            for (DownloadTaskListener l : mListeners) {
                l.onCompleted(this);
            }
        } catch (IOException e) {
            e.printStackTrace();
            fail(ERROR_IO);
        } finally {
            close(in);
            close(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * The status is set before onError is sent, so a listener that calls getDownloadStatus already
     * sees STATUS_ERROR.
     */
    private void fail(int errorCode) {
        mStatus = STATUS_ERROR;
        for (DownloadTaskListener l : mListeners) {
            l.onError(this, errorCode);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
