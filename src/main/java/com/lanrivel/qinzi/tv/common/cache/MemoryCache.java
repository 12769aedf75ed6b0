/*
 * ICache singleton that keeps up to 100 beans in an LruCache keyed by string. sizeOf is not
 * overridden, so each entry counts as one, and adding a 101st key evicts the least recently used
 * entry. get emits the cached bean only when it is an instance of the requested class, and null
 * otherwise.
 */
package com.lanrivel.qinzi.tv.common.cache;

import android.support.v4.util.LruCache;

import com.lanrivel.m_base.bean.TextBean;

import rx.Observable;
import rx.Subscriber;

/**
 * 内存缓存：按key保存最近使用的接口数据
 */
public class MemoryCache implements ICache {

    private static final int MAX_COUNT = 100;
    private final LruCache<String, TextBean> mCache = new LruCache<>(MAX_COUNT);

    private MemoryCache() {
    }

    public static MemoryCache getInstance() {
        return LazyHolder.INSTANCE;
    }

    @Override
    public <T extends TextBean> void put(String key, T data) {
        if (key != null && data != null) {
            // Putting an existing key again replaces its value and marks it as most recently used.
            mCache.put(key, data);
        }
    }

    @Override
    public <T extends TextBean> Observable<T> get(final String key, final Class<T> cls) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                TextBean data = key == null ? null : mCache.get(key);
                if (!subscriber.isUnsubscribed()) {
                    // 没有或类型不符时交出 null，由调用者继续从磁盘/网络读取
                    subscriber.onNext(cls.isInstance(data) ? cls.cast(data) : null);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * 清空接口数据的内存缓存
     */
    public void deleteOkhttpMemoryCache() {
        mCache.evictAll();
    }

    private static final class LazyHolder {
        private static final MemoryCache INSTANCE = new MemoryCache();
    }
}
