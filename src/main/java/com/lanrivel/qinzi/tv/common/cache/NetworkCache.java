/*
 * Subclasses supply the network Observable that CacheManager subscribes to when its caches miss or
 * expire.
 */
package com.lanrivel.qinzi.tv.common.cache;

import com.lanrivel.m_base.bean.TextBean;

import rx.Observable;

/**
 * 网络获取数据帮助类
 * 子类实现get方法，返回网络获取的数据
 * @param <T> 继承TextBean的数据Bean类
 */
public abstract class NetworkCache<T extends TextBean> {

    public abstract Observable<T> get(String from, Class<T> cls);
}
