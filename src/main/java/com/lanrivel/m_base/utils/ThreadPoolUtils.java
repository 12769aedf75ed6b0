/*
 * Creates one cached thread pool lazily on the first call and returns that same instance to every
 * later caller, while synchronized stops two concurrent first calls from each creating a pool.
 */
package com.lanrivel.m_base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池工具
 */
public class ThreadPoolUtils {

    private static ExecutorService sCachedThreadPool;

    private ThreadPoolUtils() {
    }

    /**
     * 共用的可缓存线程池，第一次使用时创建
     */
    public static synchronized ExecutorService getNewCachedThreadPool() {
        if (sCachedThreadPool == null) {
            sCachedThreadPool = Executors.newCachedThreadPool();
        }
        return sCachedThreadPool;
    }
}
