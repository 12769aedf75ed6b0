/*
 * Loads TextBean data through a memory, then disk, then network fallback chain and reports each
 * step to a RequestCallback. The callback-style methods chain into each other: load reads memory
 * and falls to loadFromDisk on a miss or error, and loadFromDisk falls to loadFromNetWork. An
 * expired cache hit is shown at once while a network refresh runs with isHaveCache true, so the
 * refresh only updates the caches. Each subscription these methods make is handed to the presenter
 * when non-null. The Observable methods wrap the two ICache singletons and a caller-supplied
 * NetworkCache, and network results are converted to the requested class before use.
 */
package com.lanrivel.qinzi.tv.common.cache;

import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.google.gson.Gson;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.m_base.common.logger.LogUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 数据加载管理类：按需依次从内存、磁盘、网络获取数据，并把网络数据存入内存和磁盘缓存
 */

public class CacheManager {

    /**
     * Used only by asClass for its JSON round trip; one Gson instance can be reused across
     * threads.
     */
    private static final Gson GSON = new Gson();

    /**
     * Both caches are taken from their singletons in the constructor and replaced only by the
     * reset methods.
     */
    private ICache mDiskCache;
    private ICache mMemoryCache;

    private CacheManager() {
        initDiskCache();
        initMemoryCache();
    }

    private void initDiskCache() {//初始化保存磁盘缓存类
        mDiskCache = DiskCache.getInstance();
    }

    private void initMemoryCache() {//初始化内存缓存类
        mMemoryCache = MemoryCache.getInstance();
    }

    /**
     * LazyHolder's instance is created when the holder class is first touched, which is the first
     * call here; a fresh CacheManager is built only if that public field has been set to null.
     */
    public static final CacheManager getInstance() {//单例模式
        return LazyHolder.INSTANCE == null ? new CacheManager() : LazyHolder.INSTANCE;
    }

    /**
     * @param isNeedMemory //是否需要放入内存
     * @param isNeedDisk   //是否需要放入磁盘
     * @param callback     //回调接口，回调数据和加载状态
     * @param networkCache //自定义请求数据RxjavaHelper
     * @param presenter    //负责控制网络请求的生命周期
     * @param key          //内存以及磁盘缓存的key
     * @param cls          //数据类的Class
     * @param <T>          //继承TextBean的范型数据Bean类
     */
    public <T extends TextBean> void load(final boolean isNeedMemory,
                                          final boolean isNeedDisk, final String key, final Class<T> cls,
                                          final NetworkCache<T> networkCache,
                                          final AllCallBack.RequestCallback callback,
                                          final BasePresenter presenter) {
        // Stays null unless the memory branch subscribes, so only that branch registers here; the
        // disk and network paths register their own subscriptions.
        Subscription subscription = null;

        if (isNeedMemory) {//如果需要内存缓存就先从内存读取
            subscription = loadFromMemory(key, cls).subscribe(new Subscriber<T>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {//读取内存出错，就开始读取磁盘
                    loadFromDisk(true, key, cls, networkCache, callback, presenter);
                }

                @Override
                public void onNext(T t) {
                    // Since T is bounded by TextBean, the instanceof test holds for any non-null
                    // t, so this acts as a null check; a null result falls through to disk.
                    if (t != null && t instanceof TextBean) {
                        if (t.isExpire()) {//如果缓存已过期就继续从网络读取数据
                            // The refresh starts before the stale data is shown; with isHaveCache
                            // true it shows no spinner or error and only writes memory and disk,
                            // leaving the displayed data as it is until the next load.
                            loadFromNetWork(true, true, true, key, cls, networkCache, callback, presenter);
                        }
                        LogUtil.d("TBG", "从内存获取数据成功！");
                        callback.showData(t);
                    } else {
                        loadFromDisk(true, key, cls, networkCache, callback, presenter);
                    }
                }
            });
        } else if (isNeedDisk) {//不需要内存缓存就从磁盘去拿取
            // isNeedMemory false keeps disk hits out of memory, while network results are still
            // written to disk.
            loadFromDisk(false, key, cls, networkCache, callback, presenter);
        } else {//放内存，放磁盘都没有，就去直接去网络去请求
            // All three flags are false: nothing is cached, and the caller sees the spinner, then
            // data or an error.
            loadFromNetWork(false, false, false, key, cls, networkCache, callback, presenter);
        }

        if (subscription != null) {//交给presenter管理这个请求的生命周期
            presenter.addSubscribe(subscription);
        }
    }

    /**
     *
     * @param isNeedMemory //是否需要放入内存
     * @param callback  //回调接口，回调数据和加载状态
     * @param networkCache //自定义请求数据RxjavaHelper
     * @param presenter //负责控制网络请求的生命周期
     * @param key //内存以及磁盘缓存的key
     * @param cls //数据类的Class
     * @param <T> //继承TextBean的范型数据Bean类
     */
    public <T extends TextBean> void loadFromDisk(final boolean isNeedMemory,
                                                  final String key, final Class<T> cls, final NetworkCache<T> networkCache,
                                                  final AllCallBack.RequestCallback callback,
                                                  final BasePresenter presenter) {

        // The disk result picks the next step: an error or null result goes to the network as a
        // first load (isHaveCache false, writing disk); an expired hit is shown while a silent
        // refresh runs; any hit is shown and, if isNeedMemory, copied to memory.
        Subscription subscription = loadFromDisk(key, cls).subscribe(new Subscriber<T>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {//磁盘读取出错，从网络获取数据
                // Without a NetworkCache there is no fallback, so the read error's own message is
                // shown.
                if (networkCache == null) {
                    callback.showError(e.getMessage());
                } else {
                    loadFromNetWork(isNeedMemory, true, false,
                            key, cls, networkCache, callback, presenter);
                }
            }

            @Override
            public void onNext(T t) {

                if (t != null && t instanceof TextBean) {//磁盘查看数据,然后再决定从网络去更新数据
                    // If networkCache is null, loadFromNetWork does nothing, so the stale data
                    // simply stays on screen.
                    if (t.isExpire()) {//如果缓存已过期就继续从网络读取数据
                        loadFromNetWork(isNeedMemory, true, true,
                                key, cls, networkCache, callback, presenter);
                    }

                    callback.showData(t);//展示数据
                    LogUtil.d("TBG", "从磁盘获取数据成功！");

                    // Memory is filled even with expired disk data, so the next memory read sees
                    // it expire and refreshes again.
                    if (isNeedMemory) {//内存存储缓存
                        mMemoryCache.put(key, t);
                    }
                } else {//如果磁盘没有数据就网络请求

                    if (networkCache == null) {
                        callback.showError("获取数据为空");
                    } else {
                        loadFromNetWork(isNeedMemory, true, false,
                                key, cls, networkCache, callback, presenter);
                    }
                }
            }
        });

        if (subscription != null) {
            presenter.addSubscribe(subscription);
        }
    }

    /**
     *
     * @param isNeedMemory //是否需要放入内存
     * @param isNeedDisk //是否需要放入磁盘
     * @param isHaveCache //是否已展示了缓存数据
     * @param callback //回调接口，回调数据和加载状态
     * @param networkCache //自定义请求数据RxjavaHelper
     * @param presenter //负责控制网络请求的生命周期
     * @param key //内存以及磁盘缓存的key
     * @param cls //数据类的Class
     * @param <T> //继承TextBean的范型数据Bean类
     */
    public <T extends TextBean> void loadFromNetWork(final boolean isNeedMemory,
                                                     final boolean isNeedDisk, final boolean isHaveCache, final String key,
                                                     final Class<T> cls, final NetworkCache<T> networkCache,
                                                     final AllCallBack.RequestCallback callback,
                                                     final BasePresenter presenter) {

        // 从网络读取数据，读取到数据后会保存内存和磁盘缓存
        if (networkCache != null) {
            // onStart runs on subscribe before any item, so the spinner appears only for a first
            // load; both onNext and onError hide it.
            Subscription subscription = loadFromNetwork(key, cls, networkCache).subscribe(new Subscriber<T>() {
                @Override
                public void onStart() {
                    if (!isHaveCache) {//如果没有缓存就显示进度条
                        callback.showLoading();
                    }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {//隐藏进度条，弹出错误提示
                    callback.hideLoading();
                    // With cached data already shown, a failed refresh is silent apart from
                    // hideLoading.
                    if (!isHaveCache) {//没有缓存，会show出error page
                        String msg = e.getMessage();
                        // The message falls back to a generic retry text when the exception has
                        // none, and the known network exception types below then replace it; for
                        // example, an UnknownHostException shows the network-error text whatever
                        // its own message was.
                        if (msg == null) {
                            msg = "请求失败，请重试";
                        }
                        if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                            msg = "请求超时，请重试";
                        } else if (e instanceof UnknownHostException) {
                            msg = "网络出错，请重试";
                        } else if (e instanceof HttpException) {
                            msg = "请求出错，请重试";
                        } else if (e instanceof ConnectException) {
                            msg = "连接出错，请重试";
                        }

                        callback.showError(msg);
                    }
                }

                @Override
                public void onNext(T t) {//隐藏掉进度条，展示数据
                    callback.hideLoading();
                    if (t != null && t instanceof TextBean) {

                        // The cache writes happen before showData; a first load with both flags
                        // true stores to memory and disk, then shows success and the data.
                        if (isNeedMemory) {//累计判断，内存缓存
                            mMemoryCache.put(key, t);
                        }

                        if (isNeedDisk) {//累计判断：磁盘缓存
                            mDiskCache.put(key, t);
                        }

                        if (!isHaveCache) {//没有缓存的情况下会展示出该展示的数据
                            callback.showSuccess();
                            callback.showData(t);
                        }

                        LogUtil.d("TBG", "从网络获取数据成功！");

                    } else {
                        // A null item on a first load is reported as a request failure; after a
                        // cache hit it is ignored.
                        if (!isHaveCache){
                            callback.showError("数据请求异常");
                        }
                    }
                }
            });

            if (subscription != null) {
                presenter.addSubscribe(subscription);
            }
        }
    }

    /**
     * Stream form without callbacks or memory: concat subscribes to the network only after disk
     * completes, and first keeps the first item that is non-null and not expired, then
     * unsubscribes. For example, an expired disk item is skipped and the network item is returned;
     * if nothing qualifies, first ends with a NoSuchElementException. Nothing is written to any
     * cache here.
     */
    public <T extends TextBean> Observable<T> load(String key, Class<T> cls,
                                                   NetworkCache<T> networkCache) {
        Observable<T> observable = Observable.concat(
                loadFromDisk(key, cls),
                loadFromNetwork(key, cls, networkCache)
        )
                .first(new Func1<T, Boolean>() {
                    @Override
                    public Boolean call(T t) {
                        if (t == null || t.isExpire()) {
                            return false;
                        }
                        return true;
                    }
                });
        return observable;
    }

    private <T extends TextBean> Observable<T> loadFromMemory(String key, Class<T> cls) {
        Observable.Transformer<T, T> transformer = log("load from memory: " + key);
        return mMemoryCache.<T>get(key, cls).compose(transformer);
    }

    public <T extends TextBean> Observable<T> loadFromDisk(String key, Class<T> cls) {
        Observable.Transformer<T, T> transformer = log("load from disk: " + key);
        return mDiskCache.<T>get(key, cls).compose(transformer);
    }

    /**
     * Every network item passes through asClass, so subscribers receive cls even when the
     * NetworkCache emits a different TextBean subclass.
     */
    public <T extends TextBean> Observable<T> loadFromNetwork(final String key,
                                                              final Class<T> cls, NetworkCache<T> networkCache) {
        Observable.Transformer<T, T> transformer = log("load from network: " + key);
        return networkCache.<T>get(key, cls).compose(transformer)
                .map(new Func1<T, T>() {
                    @Override
                    public T call(T t) {
                        return asClass(t, cls);
                    }
                });
    }

    /**
     * 同一接口的数据可能由不同的Bean接收（如 m_base 与 qinzi 的 ReSultState），
     * 不是调用者要的类时按JSON转换成该类。
     */
    @SuppressWarnings("unchecked")
    private static <T extends TextBean> T asClass(Object data, Class<T> cls) {
        // Null data or cls, or data already of cls, is returned as is, which skips the JSON cost.
        if (data == null || cls == null || cls.isInstance(data)) {
            return (T) data;
        }
        // The round trip matches by field name: a field present in both classes keeps its value,
        // fields cls lacks are dropped, and fields only cls declares keep their defaults.
        return GSON.fromJson(GSON.toJson(data), cls);
    }

    private <T extends TextBean> Observable.Transformer<T, T> log(final String msg) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable.doOnNext(new Action1<T>() {
                    @Override
                    public void call(T t) {
                    }
                });
            }
        };
    }

    /**
     * Both resets re-read the cache singletons; loads started afterwards use whatever instances
     * getInstance then returns.
     */
    public void resetDiskCache() {
        initDiskCache();
    }

    public void resetMemoryCache() {
        initMemoryCache();
    }

    /**
     * Holder idiom: the JVM initializes this class, and so INSTANCE, once on first access under
     * its class-init lock.
     */
    private static final class LazyHolder {
        public static CacheManager INSTANCE = new CacheManager();
    }

}
