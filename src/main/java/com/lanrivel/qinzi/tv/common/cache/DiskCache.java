/*
 * ICache singleton that stores each bean as a JSON file whose name comes from the key's hash,
 * inside MyConfigConstant.OKHTTP_PATH. put turns the bean into JSON on the calling thread and
 * queues the file write to a single daemon thread. get reads on whatever thread subscribes and
 * emits either the bean or null. The queued write, the read and deleteOkhttpDiskCache all lock
 * this instance, so this class's file operations never overlap.
 */
package com.lanrivel.qinzi.tv.common.cache;

import com.google.gson.Gson;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.constant.MyConfigConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import rx.Observable;
import rx.Subscriber;

/**
 * 磁盘缓存：接口数据按key以JSON保存在 MyConfigConstant.OKHTTP_PATH 目录下，写入在后台线程进行
 */
public class DiskCache implements ICache {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final File mCacheDir;
    private final Gson mGson = new Gson();
    /**
     * A single worker runs writes one at a time in the order they were submitted; it is a daemon
     * thread, so it does not hold up JVM exit.
     */
    private final ExecutorService mWriter = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "disk-cache");
            thread.setDaemon(true);
            return thread;
        }
    });

    private DiskCache() {
        mCacheDir = new File(MyConfigConstant.OKHTTP_PATH);
    }

    public static DiskCache getInstance() {
        return LazyHolder.INSTANCE;
    }

    private File fileOf(String key) {
        // key 可能含有路径字符，用其哈希值作文件名
        return new File(mCacheDir, "cache_" + Integer.toHexString(key.hashCode()));
    }

    @Override
    public <T extends TextBean> void put(final String key, final T data) {
        // A null or empty key, or null data, is ignored and nothing is written.
        if (key == null || key.length() == 0 || data == null) {
            return;
        }
        // Serializing before queuing fixes the bean's state at call time, so later changes to the
        // object do not reach the file.
        final String json = mGson.toJson(data);
        mWriter.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (DiskCache.this) {
                    if (!mCacheDir.exists()) {
                        mCacheDir.mkdirs();
                    }
                    Writer writer = null;
                    try {
                        writer = new OutputStreamWriter(new FileOutputStream(fileOf(key)), UTF_8);
                        writer.write(json);
                    } catch (Exception e) {
                        // A failed write deletes the file, so get does not later find a partial
                        // JSON file.
                        fileOf(key).delete();
                    } finally {
                        close(writer);
                    }
                }
            }
        });
    }

    @Override
    public <T extends TextBean> Observable<T> get(final String key, final Class<T> cls) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                T data = null;
                if (key != null && key.length() > 0) {
                    synchronized (DiskCache.this) {
                        File file = fileOf(key);
                        if (file.exists()) {
                            Reader reader = null;
                            try {
                                reader = new InputStreamReader(new FileInputStream(file), UTF_8);
                                data = mGson.fromJson(reader, cls);
                            } catch (Exception e) {
                                // A file that fails to open or parse is deleted, so the next get
                                // for that key treats it as a miss.
                                file.delete();
                            } finally {
                                close(reader);
                            }
                        }
                    }
                }
                if (!subscriber.isUnsubscribed()) {
                    // 没有缓存时交出 null，由调用者继续从网络读取
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * 删除接口数据的磁盘缓存
     */
    public synchronized void deleteOkhttpDiskCache() {
        File[] files = mCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The instance is created on the first getInstance call, and because class initialization runs
     * only once, every caller gets the same object.
     */
    private static final class LazyHolder {
        private static final DiskCache INSTANCE = new DiskCache();
    }
}
