/*
 * Adds loading show and hide calls, which payment pages need, to the app's base view.
 */
package com.lanrivel.m_pay.base;

/**
 * 支付模块的基础契约
 */
public interface BaseContract {

    interface BaseView extends com.lanrivel.qinzi.tv.base.BaseView {
        void showLoading(String msg);

        void hideLoading();
    }
}
