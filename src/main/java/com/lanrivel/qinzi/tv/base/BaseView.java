package com.lanrivel.qinzi.tv.base;

/**
 * @deprecation 作为UI界面，提供更新界面功能
 */
public interface BaseView {
}
