/*
 * Base Fragment that inflates its layout once, keeps that root view across view recreations, and
 * creates the presenter on the first inflation. Visibility arrives from two places: onViewCreated
 * reports the current user-visible hint, and setUserVisibleHint reports changes once a root view
 * exists. Both feed onFragmentVisibleChange, which calls loadData only on the first visible
 * report. onDestroy runs the subclass destroy before detaching the presenter.
 */
package com.lanrivel.m_base.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrivel.qinzi.tv.base.BasePresenter;

/**
 * 带Presenter、按可见性加载的Fragment基类（ViewPager中的页面）：
 * 布局由 getLayoutResource() 给出，initView() 初始化控件，
 * 可见性改变时回调 onFragmentVisibleChange()，第一次可见时 loadData()。
 *
 * @param <P> Presenter
 */
public abstract class PresenterFragment<P extends BasePresenter> extends Fragment {

    protected P mPresenter;
    //第一次可见时加载数据
    protected boolean isFirst = true;
    /**
     * Survives onDestroyView, so onCreateView returns the already-built tree instead of inflating
     * and running initView again.
     */
    private View rootView;

    protected abstract int getLayoutResource();

    public abstract void initView(View view);

    protected abstract void loadData();

    protected abstract void destroy();

    protected P onCreatePresenter() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResource(), container, false);
            initView(rootView);
            // Only assigned while still null, so a presenter set before the first inflation is
            // kept.
            if (mPresenter == null) {
                mPresenter = onCreatePresenter();
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; skipping it here keeps loadData from running
        // before initView, and onViewCreated picks the hint up later.
        if (rootView != null) {
            onFragmentVisibleChange(isVisibleToUser);
        }
    }

    /**
     * 可见性改变：第一次可见时加载数据
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible && isFirst) {
            isFirst = false;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached root from its old container; a view that still has a parent cannot
        // be returned from onCreateView and added again.
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onDestroy() {
        destroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
