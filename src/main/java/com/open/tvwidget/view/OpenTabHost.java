/*
 * A horizontal tab bar filled from a BaseTabTitleAdapter. setAdapter rebuilds every tab view and
 * keeps them in mTitleViews, indexed by tab position. A click on a tab reports its position and
 * title widget to the listener. setCurrentTab marks one tab and its title widget as selected.
 * getTitleViewIdAt finds the title widget by the adapter's id and falls back to the whole tab.
 */
package com.open.tvwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.open.tvwidget.adapter.BaseTabTitleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向标签栏：标签由BaseTabTitleAdapter提供，点击（确定键）标签时通过OnTabSelectListener上报，
 * setCurrentTab 设置选中的标签
 */
public class OpenTabHost extends LinearLayout {

    private BaseTabTitleAdapter mAdapter;
    private OnTabSelectListener mOnTabSelectListener;
    /**
     * Tab views in adapter order, rebuilt on each setAdapter. getAllTitleView returns this same
     * list, so a caller that changes it changes the lookups too.
     */
    private final List<View> mTitleViews = new ArrayList<>();
    /**
     * -1 until a tab is selected. The value is kept across setAdapter, so the selection is
     * restored when it is still in range.
     */
    private int mCurrentTab = -1;

    public OpenTabHost(Context context) {
        super(context);
        init();
    }

    public OpenTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OpenTabHost(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // Children are not clipped, so a tab that is enlarged can draw beyond the bar.
        setClipChildren(false);
        setClipToPadding(false);
    }

    public void setAdapter(BaseTabTitleAdapter adapter) {
        mAdapter = adapter;
        // The old tabs are removed before the new ones are added. convertView is always null, so
        // every tab view is created from scratch.
        removeAllViews();
        mTitleViews.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Captured for each tab, so every click listener reports its own position.
            final int position = i;
            final View tabView = adapter.getView(i, null, this);
            tabView.setFocusable(true);
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTabSelectListener != null) {
                        // The listener is read at click time, so setting it after setAdapter still
                        // works; without a listener, clicks do nothing here.
                        mOnTabSelectListener.onTabSelect(OpenTabHost.this, getTitleViewIdAt(position), position);
                    }
                }
            });
            mTitleViews.add(tabView);
            addView(tabView);
        }
        // Re-applies the remembered selection to the new views. If the new adapter has fewer tabs,
        // the old index is skipped but stays stored.
        if (mCurrentTab >= 0 && mCurrentTab < mTitleViews.size()) {
            setCurrentTab(mCurrentTab);
        }
    }

    /**
     * 选中position处的标签（不回调OnTabSelectListener）
     */
    public void setCurrentTab(int position) {
        // The position is stored even when it is out of range; in that case no tab ends up
        // selected.
        mCurrentTab = position;
        for (int i = 0; i < mTitleViews.size(); i++) {
            mTitleViews.get(i).setSelected(i == position);
            // When the title widget falls back to the tab itself, the tab is simply set selected
            // twice.
            View titleView = getTitleViewIdAt(i);
            if (titleView != null) {
                titleView.setSelected(i == position);
            }
        }
    }

    public List<View> getAllTitleView() {
        return mTitleViews;
    }

    /**
     * 第index个标签控件
     */
    public View getTitleViewIndexAt(int index) {
        // An out-of-range index returns null instead of throwing.
        if (index < 0 || index >= mTitleViews.size()) {
            return null;
        }
        return mTitleViews.get(index);
    }

    /**
     * 第index个标签里id为 adapter.getTitleWidgetID(index) 的标题控件
     */
    public View getTitleViewIdAt(int index) {
        View tabView = getTitleViewIndexAt(index);
        if (tabView == null || mAdapter == null) {
            return null;
        }
        Integer id = mAdapter.getTitleWidgetID(index);
        // A null id, or an id not found inside the tab, falls back to the tab view. The result is
        // therefore null only for a bad index or before an adapter is set.
        View titleView = id == null ? null : tabView.findViewById(id);
        return titleView != null ? titleView : tabView;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mOnTabSelectListener = listener;
    }

    public interface OnTabSelectListener {
        void onTabSelect(OpenTabHost openTabHost, View titleWidget, int position);
    }
}
