/*
 * RecyclerView for remote-key navigation that tracks which child holds focus and reports selection
 * through OnItemListener, clicks through OnItemClickListener and paging through
 * PagingableListener. requestChildFocus is the main path: it updates mSelectedItem and
 * mSelectedPosition, scrolls to keep the focused view away from the edges, then fires the
 * selection callback and the load-more check. A global focus listener, registered only while the
 * list is attached, clears the selection when focus leaves the list. The key handler raises an
 * alert when a forward key on the last row has nowhere to go. Callers must reset the loading flag
 * after each page load.
 */
package com.open.tvwidget.leanback.recycle;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

/**
 * 电视用的RecyclerView：上报条目的选中/取消选中/滚动后焦点修正、条目点击，
 * 焦点到达最后一行时分页加载（PagingableListener），滚动时让焦点条目离边缘保持设定的距离
 */
public class RecyclerViewTV extends RecyclerView implements ViewTreeObserver.OnGlobalFocusChangeListener {

    private OnItemListener mOnItemListener;
    private OnItemClickListener mOnItemClickListener;
    private PagingableListener mPagingableListener;

    /**
     * 当前选中（含焦点）的条目，焦点离开列表后为null
     */
    private View mSelectedItem;
    /**
     * Last known adapter position of the selection; it is kept after focus leaves the list and
     * when the new child has no position.
     */
    private int mSelectedPosition = 0;
    /**
     * Minimum pixel gaps kept between the focused view and the start and end edges; zero only
     * requires the view to be fully visible.
     */
    private int mSelectedItemOffsetStart;
    private int mSelectedItemOffsetEnd;
    /**
     * Items per page; zero or less disables paging, so reaching the last row reports
     * onLoadMoreEnd.
     */
    private int mPageSize;
    /**
     * Must match the layout manager's span count; it is used only to find which positions form the
     * last row.
     */
    private int mSpanCount = 1;
    /**
     * Set when a page load starts, and blocks further loads until setOnLoadMoreComplete or
     * setLoading(false) is called.
     */
    private boolean mLoading = false;

    public RecyclerViewTV(Context context) {
        super(context);
        init();
    }

    public RecyclerViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecyclerViewTV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 焦点条目最后绘制，放大后不被旁边的条目盖住
        setChildrenDrawingOrderEnabled(true);
    }

    private final OnClickListener mItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position is resolved at click time because views are reused for different
            // positions; a NO_POSITION result is ignored.
            int position = getChildAdapterPosition(v);
            if (mOnItemClickListener != null && position != NO_POSITION) {
                mOnItemClickListener.onItemClick(RecyclerViewTV.this, v, position);
            }
        }
    };

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        // 条目里没有可聚焦的控件时，条目本身获得焦点并响应确定键/点击（适配器自己设了点击的条目除外）
        if (!child.hasFocusable()) {
            child.setFocusable(true);
        }
        // This runs on every attach, but a listener that is already set, whether here or by the
        // adapter, is never replaced.
        if (child.isFocusable() && !child.hasOnClickListeners()) {
            child.setOnClickListener(mItemClickListener);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // child is the direct item view, while focused may be a descendant inside it; only a
        // different item counts as a change.
        boolean changed = child != null && child != mSelectedItem;
        if (changed) {
            // The old item is told first, with its old position, before the fields move on.
            if (mSelectedItem != null && mOnItemListener != null) {
                mOnItemListener.onItemPreSelected(this, mSelectedItem, mSelectedPosition);
            }
            mSelectedItem = child;
            int position = getChildAdapterPosition(child);
            // When the new child has no adapter position, the previous position is kept.
            if (position != NO_POSITION) {
                mSelectedPosition = position;
            }
        }
        super.requestChildFocus(child, focused);
        // Skipped before the first layout, while the width is zero and the edges mean nothing.
        if (focused != null && getWidth() > 0) {
            keepOffset(focused);
        }
        if (changed) {
            if (mOnItemListener != null) {
                mOnItemListener.onItemSelected(this, child, mSelectedPosition);
            }
            checkLoadMore();
        }
    }

    /**
     * 滚动使焦点控件离列表两端至少 mSelectedItemOffsetStart / mSelectedItemOffsetEnd
     */
    private void keepOffset(View focused) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // The axis follows the layout manager: horizontal lists use left and right, all others use
        // top and bottom.
        boolean horizontal = layoutManager.canScrollHorizontally();
        Rect rect = new Rect();
        focused.getDrawingRect(rect);
        // The rect is converted from the focused view's own coordinates into this list's, so views
        // nested deep in an item work too.
        offsetDescendantRectToMyCoords(focused, rect);
        int start = horizontal ? rect.left : rect.top;
        int end = horizontal ? rect.right : rect.bottom;
        int visibleStart = horizontal ? getPaddingLeft() : getPaddingTop();
        int visibleEnd = horizontal ? getWidth() - getPaddingRight() : getHeight() - getPaddingBottom();
        int delta = 0;
        // Too close to the start, so a negative delta scrolls back: start 10, offset 50 and
        // padding 0 give -40.
        if (start - mSelectedItemOffsetStart < visibleStart) {
            delta = start - mSelectedItemOffsetStart - visibleStart;
        } else if (end + mSelectedItemOffsetEnd > visibleEnd) {
            // Too close to the end, so the list scrolls forward, but never so far that the start
            // loses its gap. visibleEnd 1000, end 980, start 700 and offsets of 50 give min(30,
            // 650) = 30.
            delta = Math.min(end + mSelectedItemOffsetEnd - visibleEnd, start - mSelectedItemOffsetStart - visibleStart);
        }
        if (delta != 0) {
            smoothScrollBy(horizontal ? delta : 0, horizontal ? 0 : delta);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // 滚动停止后条目位置变了，让焦点框重新跟上
        if (state == SCROLL_STATE_IDLE && mSelectedItem != null && mOnItemListener != null) {
            mOnItemListener.onReviseFocusFollow(this, mSelectedItem, mSelectedPosition);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on attach and removed on detach, so the observer holds no listener for a detached
        // list.
        getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // 焦点离开列表：上一个选中条目取消选中
        if (mSelectedItem != null && !isInside(newFocus)) {
            // Cleared before the callback, so the next focus arriving inside the list counts as a
            // change.
            View oldItem = mSelectedItem;
            mSelectedItem = null;
            if (mOnItemListener != null) {
                // mSelectedPosition is left as it is, so getSelectPostion still returns the last
                // selected item.
                mOnItemListener.onItemPreSelected(this, oldItem, mSelectedPosition);
            }
        }
    }

    private boolean isInside(View view) {
        // A null new focus, meaning nothing is focused, counts as outside.
        if (view == null) {
            return false;
        }
        // Only ancestors are walked, so the list itself holding focus counts as outside.
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent == this) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Base handling runs first, and the alert can fire only for keys that nothing else
        // consumed.
        boolean handled = super.dispatchKeyEvent(event);
        // 已经在最后一行且没有更多数据时，再往后按提示用户
        if (!handled && event.getAction() == KeyEvent.ACTION_DOWN && mPagingableListener != null
                && mSelectedItem != null && getLayoutManager() != null) {
            // The forward key is right for horizontal lists and down for all others; other keys
            // never trigger the alert.
            int direction = getLayoutManager().canScrollHorizontally() ? FOCUS_RIGHT : FOCUS_DOWN;
            int keyCode = direction == FOCUS_RIGHT ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_DOWN;
            // The alert needs the last row, no further page and no focusable view further along;
            // hasMorePage is reached only after isLastRow has confirmed that the adapter exists.
            if (event.getKeyCode() == keyCode && isLastRow(mSelectedPosition) && !hasMorePage()
                    && FocusFinder.getInstance().findNextFocus(this, findFocus(), direction) == null) {
                mPagingableListener.onAlert();
            }
        }
        return handled;
    }

    private boolean isLastRow(int position) {
        if (getAdapter() == null) {
            return false;
        }
        int count = getAdapter().getItemCount();
        int span = mSpanCount > 0 ? mSpanCount : 1;
        // The last row holds (count-1) % span + 1 items: count 10 with span 4 gives 2, so
        // positions 8 and 9 are on the last row.
        return count > 0 && position >= count - ((count - 1) % span + 1);
    }

    /**
     * 条目数是整页时认为还有下一页
     */
    private boolean hasMorePage() {
        int count = getAdapter().getItemCount();
        // Full-page counts mean more may follow: with page size 20, a count of 40 is true and a
        // count of 35 is false, as is any count below one page.
        return mPageSize > 0 && count >= mPageSize && count % mPageSize == 0;
    }

    private void checkLoadMore() {
        // This runs only when the selected item changes, so onLoadMoreEnd fires again for each
        // newly focused item on the last row.
        if (mPagingableListener == null || !isLastRow(mSelectedPosition)) {
            return;
        }
        if (hasMorePage()) {
            // mLoading stops duplicate requests while focus moves along the last row.
            if (!mLoading) {
                mLoading = true;
                mPagingableListener.onLoadMoreItems();
            }
        } else {
            mPagingableListener.onLoadMoreEnd();
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        View focusedChild = getFocusedChild();
        int focusIndex = focusedChild == null ? -1 : indexOfChild(focusedChild);
        if (focusIndex < 0) {
            return i;
        }
        if (i == childCount - 1) {
            return focusIndex;
        }
        // The focused child is drawn last and the later children shift back by one: with 4
        // children and focus at index 1, the order is 0, 2, 3, 1.
        return i < focusIndex ? i : i + 1;
    }

    /**
     * 选中（聚焦）position处的条目
     */
    public void setDefaultSelect(int position) {
        setDefaultSelect(position, -1, View.NO_ID);
    }

    /**
     * 选中position处条目里id为groupId的ViewGroup的第childIndex个子控件
     */
    public void setDefaultSelect(final int position, final int childIndex, final int groupId) {
        // A missing adapter or an out-of-range position is ignored without any callback.
        if (getAdapter() == null || position < 0 || position >= getAdapter().getItemCount()) {
            return;
        }
        // The position is recorded immediately, even if focus is never taken.
        mSelectedPosition = position;
        scrollToPosition(position);
        // Deferred with post so the scroll can lay the item out first; if the holder is still
        // missing, focus does not change.
        post(new Runnable() {
            @Override
            public void run() {
                ViewHolder holder = findViewHolderForAdapterPosition(position);
                if (holder == null) {
                    return;
                }
                View target = holder.itemView;
                // Falls back to the whole item when the group is absent, is not a ViewGroup or has
                // too few children.
                if (childIndex >= 0) {
                    View group = holder.itemView.findViewById(groupId);
                    if (group instanceof android.view.ViewGroup && childIndex < ((android.view.ViewGroup) group).getChildCount()) {
                        target = ((android.view.ViewGroup) group).getChildAt(childIndex);
                    }
                }
                // 焦点不在别处时才抢焦点
                if (hasFocus() || getRootView().findFocus() == null) {
                    target.requestFocus();
                }
            }
        });
    }

    /**
     * Last selected adapter position, which is 0 before any selection.
     */
    public int getSelectPostion() {
        return mSelectedPosition;
    }

    /**
     * @param offsetStart 焦点条目离列表开始一端的最小距离
     * @param offsetEnd   焦点条目离列表结束一端的最小距离
     */
    public void setSelectedItemOffset(int offsetStart, int offsetEnd) {
        this.mSelectedItemOffsetStart = offsetStart;
        this.mSelectedItemOffsetEnd = offsetEnd;
    }

    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    public void setSpanCount(int spanCount) {
        this.mSpanCount = spanCount;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void setLoading(boolean loading) {
        this.mLoading = loading;
    }

    /**
     * 一页数据加载完成（或失败）后调用，才能再次触发分页加载
     */
    public void setOnLoadMoreComplete() {
        // Same effect as setLoading(false).
        mLoading = false;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.mOnItemListener = onItemListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setPagingableListener(PagingableListener pagingableListener) {
        this.mPagingableListener = pagingableListener;
    }

    /**
     * For each selection change, onItemPreSelected for the old item comes before onItemSelected
     * for the new one.
     */
    public interface OnItemListener {
        /**
         * 条目将失去选中（焦点移到别的条目或离开列表）
         */
        void onItemPreSelected(RecyclerViewTV parent, View itemView, int position);

        void onItemSelected(RecyclerViewTV parent, View itemView, int position);

        /**
         * 列表滚动停止后，焦点条目位置变化，需要让焦点框重新跟随
         */
        void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerViewTV parent, View itemView, int position);
    }

    public interface PagingableListener {
        /**
         * 焦点到达最后一行且还有下一页时调用，加载完成后调用setOnLoadMoreComplete
         */
        void onLoadMoreItems();

        /**
         * 焦点到达最后一行但没有更多数据
         */
        void onLoadMoreEnd();

        /**
         * 在最后一行继续往后按键
         */
        void onAlert();
    }
}
