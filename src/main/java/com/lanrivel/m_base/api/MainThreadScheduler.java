/*
 * Lazily builds one RxJava Scheduler whose executor posts every Runnable to a Handler bound to the
 * main Looper, so observers scheduled on it run on the UI thread; get is synchronized so
 * concurrent first calls still create a single instance.
 */
package com.lanrivel.m_base.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * 主线程调度器：把回调投递到主线程的 Handler 上执行
 */
public class MainThreadScheduler {

    private static Scheduler scheduler;

    public static synchronized Scheduler get() {
        if (scheduler == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            scheduler = Schedulers.from(new Executor() {
                @Override
                public void execute(Runnable command) {
                    handler.post(command);
                }
            });
        }
        return scheduler;
    }
}
