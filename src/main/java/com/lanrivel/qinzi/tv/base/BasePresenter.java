/*
 * Holds a screen's view and model and groups its Rx subscriptions, so detachView can cancel them
 * all at once and drop the view reference.
 */
package com.lanrivel.qinzi.tv.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 所有Presenter的基类：持有界面(mView)与数据模型(mModel)，
 * 管理网络请求的生命周期，界面销毁时取消全部请求并解除界面。
 *
 * @param <V> 界面
 * @param <M> 数据模型
 */
public abstract class BasePresenter<V, M> {

    protected V mView;
    protected M mModel;
    private CompositeSubscription mCompositeSubscription;

    /**
     * 绑定界面
     */
    public void attachView(V view) {
        this.mView = view;
    }

    /**
     * 解除界面并取消全部请求
     */
    public void detachView() {
        unSubscribe();
        this.mView = null;
    }

    /**
     * 交给presenter管理一个请求
     */
    public void addSubscribe(Subscription subscription) {
        // RxJava 1 unsubscribes anything added to an already-unsubscribed CompositeSubscription at
        // once. A fresh container is made here so that new requests can still run after an earlier
        // unSubscribe.
        if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * 取消全部请求
     */
    public void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }
}
