/*
 * Vertical list built around scrolling an item's centre to the list's middle. With
 * mUseRVKeyDownEvent on, up and down key presses are handled here: focus moves to the next view in
 * that direction and scrollToCenterVertical centres it. The smoothToCenter overloads centre either
 * against a given screen height or by adapter position. The position version posts a retry through
 * mScrollRunnable when the item has no view yet, and removeScrollCallBack cancels that retry.
 */
package com.lanrivel.qinzi.tv.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import com.open.tvwidget.leanback.recycle.RecyclerViewTV;

/**
 * 竖直列表: 把焦点条目滚动到屏幕(或列表)竖直中间
 */
public class RecyclerViewVerticalCenter extends RecyclerViewTV {
    private boolean mUseRVKeyDownEvent = true;
    /**
     * Pending centring retry from smoothToCenter(position, isUp). Only one is kept, so a newer
     * request replaces an older one.
     */
    private Runnable mScrollRunnable;

    public RecyclerViewVerticalCenter(Context context) {
        super(context);
    }

    public RecyclerViewVerticalCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewVerticalCenter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * true: 上下键由本列表移动焦点并把新焦点滚到中间; false: 按默认方式处理
     */
    public void setUseRVKeyDownEvent(boolean useRVKeyDownEvent) {
        mUseRVKeyDownEvent = useRVKeyDownEvent;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mUseRVKeyDownEvent && event.getAction() == KeyEvent.ACTION_DOWN
                && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)) {
            View focused = findFocus();
            int direction = event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : View.FOCUS_DOWN;
            // FocusFinder searches only within this list. When no next view exists inside it, the
            // key falls through to the default handling, which lets focus leave the list.
            View next = focused == null ? null : FocusFinder.getInstance().findNextFocus(this, focused, direction);
            if (next != null) {
                // Focus moves first and centring follows. Returning true stops the default
                // handling from moving focus a second time.
                next.requestFocus(direction);
                scrollToCenterVertical(next, false);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /** 视图中心在屏幕上的 y */
    private int getCenterYOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Uses screen coordinates, so the result is compared against a screen-based height.
        return location[1] + view.getHeight() / 2;
    }

    /**
     * 把 itemView 的中心滚到屏幕高度 height 的一半处
     */
    public void smoothToCenter(int height, View itemView, int position) {
        if (itemView == null) {
            smoothToCenter(position, false);
            return;
        }
        // With a height of 1080, an item centred at screen y 700 gives dy = 160, which scrolls the
        // list 160 px down.
        int dy = getCenterYOnScreen(itemView) - height / 2;
        if (dy != 0) {
            smoothScrollBy(0, dy);
        }
    }

    /**
     * 把第 position 项滚到列表中间; 该项还没有显示时先滚到它再居中
     */
    public void smoothToCenter(final int position, boolean isUp) {
        View view = getLayoutManager() != null ? getLayoutManager().findViewByPosition(position) : null;
        if (view != null) {
            scrollToCenterVertical(view, false);
            return;
        }
        scrollToPosition(position);
        // Cancels any earlier retry before posting a new one.
        removeScrollCallBack();
        mScrollRunnable = new Runnable() {
            @Override
            public void run() {
                View target = getLayoutManager() != null ? getLayoutManager().findViewByPosition(position) : null;
                if (target != null) {
                    scrollToCenterVertical(target, false);
                }
            }
        };
        post(mScrollRunnable);
    }

    /**
     * Same as smoothToCenter(height, itemView, position); scrollItemToCenter below is another
     * alias.
     */
    public void scrollToCenter(int height, View itemView, int position) {
        smoothToCenter(height, itemView, position);
    }

    public void scrollItemToCenter(int height, View itemView, int position) {
        smoothToCenter(height, itemView, position);
    }

    /**
     * 把 view(本列表里的任意后代)滚到列表竖直中间; immediately 为 true 时不用动画
     */
    public void scrollToCenterVertical(View view, boolean immediately) {
        if (view == null || view.getParent() == null) {
            return;
        }
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        try {
            offsetDescendantRectToMyCoords(view, rect);
        } catch (IllegalArgumentException e) {
            // 不是本列表的后代
            return;
        }
        // Vertical distance from the view's centre to the list's middle, in this list's
        // coordinates. A view spanning 400 to 500 in a 600 px list gives 450 - 300 = 150.
        int dy = rect.centerY() - getHeight() / 2;
        // 已经滚到头的一边不再滚(否则每次停下又滚, 停不下来)
        if (dy == 0 || !canScrollVertically(dy > 0 ? 1 : -1)) {
            return;
        }
        if (immediately) {
            scrollBy(0, dy);
        } else {
            smoothScrollBy(0, dy);
        }
    }

    /**
     * scrollFlag 为 true 时把 view 滚到中间, 否则只保证 view 完整可见
     */
    public void scrollToView(View view, boolean scrollFlag) {
        if (scrollFlag) {
            scrollToCenterVertical(view, false);
        } else if (view != null) {
            Rect rect = new Rect();
            view.getDrawingRect(rect);
            // The view must be a descendant of this list, since this offset call throws otherwise.
            // The list then scrolls only by the amount the view overhangs the top or bottom edge.
            offsetDescendantRectToMyCoords(view, rect);
            if (rect.top < 0) {
                smoothScrollBy(0, rect.top);
            } else if (rect.bottom > getHeight()) {
                smoothScrollBy(0, rect.bottom - getHeight());
            }
        }
    }

    /** 取消还没执行的居中滚动 */
    public void removeScrollCallBack() {
        if (mScrollRunnable != null) {
            removeCallbacks(mScrollRunnable);
            mScrollRunnable = null;
        }
    }
}
