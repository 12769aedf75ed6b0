/*
 * Stops focus from leaving the list at its ends. Before the normal focus search, it finds the item
 * that holds the focused view. If the key points past the first or last item along the list's
 * orientation, it returns the focused view itself, so focus stays where it is.
 */
package com.open.tvwidget.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

/**
 * 线性布局：在列表两端沿列表方向按键时焦点留在当前条目，不跑出列表
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        // The focused view may be nested inside an item. A null item means it is not in this list,
        // and the default search runs.
        View item = findContainingItemView(focused);
        if (item == null) {
            return null;
        }
        int position = getPosition(item);
        boolean horizontal = getOrientation() == HORIZONTAL;
        boolean toStart = horizontal ? direction == View.FOCUS_LEFT : direction == View.FOCUS_UP;
        boolean toEnd = horizontal ? direction == View.FOCUS_RIGHT : direction == View.FOCUS_DOWN;
        // Example: in a vertical list of 5 items, pressing down on position 4 returns focused.
        // Left and right fall through to the default search, because null lets the normal search
        // continue.
        if ((toStart && position == 0) || (toEnd && position == getItemCount() - 1)) {
            return focused;
        }
        return null;
    }
}
