package com.lanrivel.m_base.base;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.base.BasePresenter;

/**
 * 承载多个Fragment的页面基类（首页），与 BaseActivity 相同：
 * Presenter 在 onCreatePresenter()/createPresenter() 中创建，提示框与焦点框由 MyBaseActivity 提供。
 *
 * @param <P> Presenter
 */
public abstract class BaseFragmentActivity<P extends BasePresenter> extends BaseActivity<P> {
}
