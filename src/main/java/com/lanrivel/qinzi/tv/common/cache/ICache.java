package com.lanrivel.qinzi.tv.common.cache;

import com.lanrivel.m_base.bean.TextBean;

import rx.Observable;

/**
 * 缓存规范接口，基于Rxjava异步读取数据，缓存和网络请求可以使用同一套逻辑
 */

public interface ICache {

    <T extends TextBean> void put(final String key, final T data);

    <T extends TextBean> Observable<T> get(final String key, final Class<T> cls);

}
