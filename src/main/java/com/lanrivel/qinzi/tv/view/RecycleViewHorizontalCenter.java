/*
 * Horizontal list that smoothly scrolls a given item until its centre lines up with the list's
 * centre. If the item has no view yet, it first jumps to that position and retries the centring in
 * a posted runnable, which does nothing if the view still does not exist.
 */
package com.lanrivel.qinzi.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.open.tvwidget.leanback.recycle.RecyclerViewTV;

/**
 * 横向列表: 把选中的条目滚动到列表水平中间
 */
public class RecycleViewHorizontalCenter extends RecyclerViewTV {

    public RecycleViewHorizontalCenter(Context context) {
        super(context);
    }

    public RecycleViewHorizontalCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleViewHorizontalCenter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void smoothToCenter(final int position) {
        View view = getLayoutManager() != null ? getLayoutManager().findViewByPosition(position) : null;
        if (view == null) {
            scrollToPosition(position);
            post(new Runnable() {
                @Override
                public void run() {
                    View target = getLayoutManager() != null ? getLayoutManager().findViewByPosition(position) : null;
                    if (target != null) {
                        centerView(target);
                    }
                }
            });
            return;
        }
        centerView(view);
    }

    private void centerView(View view) {
        // The offset between the item's centre and the list's centre. An item spanning 300 to 500
        // in a 1000 px list gives dx = 400 - 500 = -100, a scroll back by 100 px.
        int dx = (view.getLeft() + view.getRight()) / 2 - getWidth() / 2;
        if (dx != 0) {
            smoothScrollBy(dx, 0);
        }
    }
}
