/*
 * Episode picker dialog that can be placed at given screen coordinates.
 */
package com.lanrivel.qinzi.tv.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.lanrivel.qinzi.tv.R;

/**
 * 选集浮层，显示在指定的屏幕位置（选集按钮处）
 */
public class EpisodeDialog extends BaseDialog {

    public EpisodeDialog(Context context) {
        super(context, R.layout.dialog_episode);
    }

    /**
     * 以屏幕坐标 (x, y) 为左上角显示
     */
    public void show(int x, int y) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // With LEFT | TOP gravity, x and y are offsets from the top-left corner. For example,
            // (200, 80) places the window 200 px right and 80 px down. Without a window, it opens
            // at the default position.
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.x = x;
            params.y = y;
            window.setAttributes(params);
        }
        show();
    }
}
