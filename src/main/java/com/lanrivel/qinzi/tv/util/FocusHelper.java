/*
 * Thin static wrappers over UIUtils for setting up a RecyclerViewTV, computing page numbers and
 * styling item focus, with no state of their own. initFocus delegates to initRecyclerView, and
 * setFocused and setItemFocused delegate to setFocusState. Changing a base method therefore
 * changes all of its aliases.
 */
package com.lanrivel.qinzi.tv.util;

import android.content.Context;
import android.view.View;

import com.lanrivel.qinzi.tv.utils.UIUtils;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.mode.OpenPresenter;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

/**
 * 列表焦点与分页的公共处理（与 UIUtils 的同名功能一致）。
 */
public class FocusHelper {

    private FocusHelper() {
    }

    /**
     * 给 recyclerView 配上 GridLayoutManagerTV、适配器、分页和监听，
     * 在 mainUpView 上装一个新的 RecyclerViewBridge 并返回它。
     * type 为 UIUtils.VERTICAL(0) 时纵向，否则横向；为 null 的监听不设置。
     */
    public static RecyclerViewBridge initRecyclerView(Context context, MainUpView mainUpView, RecyclerViewBridge bridge,
                                                      int spanCount, int type, RecyclerViewTV recyclerView,
                                                      OpenPresenter adapter, int pageSize,
                                                      RecyclerViewTV.PagingableListener pagingableListener,
                                                      RecyclerViewTV.OnItemListener onItemListener,
                                                      RecyclerViewTV.OnItemClickListener onItemClickListener) {
        // Returns whatever bridge UIUtils returns.
        return UIUtils.initRecyclerView(context, mainUpView, bridge, spanCount, type, recyclerView, adapter, pageSize,
                pagingableListener, onItemListener, onItemClickListener);
    }

    /**
     * 同 initRecyclerView
     */
    public static RecyclerViewBridge initFocus(Context context, MainUpView mainUpView, RecyclerViewBridge bridge,
                                               int spanCount, int type, RecyclerViewTV recyclerView,
                                               OpenPresenter adapter, int pageSize,
                                               RecyclerViewTV.PagingableListener pagingableListener,
                                               RecyclerViewTV.OnItemListener onItemListener,
                                               RecyclerViewTV.OnItemClickListener onItemClickListener) {
        return initRecyclerView(context, mainUpView, bridge, spanCount, type, recyclerView, adapter, pageSize,
                pagingableListener, onItemListener, onItemClickListener);
    }

    /**
     * 下一次要请求的页码（从 1 开始）：已有条数 / 每页条数 + 1
     */
    public static String getPageNumber(Object list, int pageSize) {
        // getPageNumber passes a list object and getNextPage passes a count, so the two reach
        // different UIUtils.getPageNumber overloads.
        return UIUtils.getPageNumber(list, pageSize);
    }

    /**
     * 已有 count 条时下一页的页码
     */
    public static String getNextPage(int count, int pageSize) {
        return UIUtils.getPageNumber(count, pageSize);
    }

    /**
     * 列表项的焦点样式：获得焦点时显示边框并置为选中（标题跑马灯），失去时恢复
     */
    public static void setFocusState(View view, boolean focused) {
        // A null view is ignored, so callers can pass a view that has not been bound yet.
        if (view == null) {
            return;
        }
        // Selection and the border are set together from the same flag, so both are turned on or
        // both are turned off.
        view.setSelected(focused);
        UIUtils.setBorderWidth(view, focused);
    }

    /**
     * 同 setFocusState
     */
    public static void setFocused(View view, boolean focused) {
        setFocusState(view, focused);
    }

    /**
     * 同 setFocusState
     */
    public static void setItemFocused(View view, boolean focused) {
        setFocusState(view, focused);
    }
}
