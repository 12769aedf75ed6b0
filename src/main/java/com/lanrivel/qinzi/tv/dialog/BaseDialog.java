/*
 * Base for the app's dialogs. The constructor applies the shared style, removes the title and
 * inflates the given layout.
 */
package com.lanrivel.qinzi.tv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.lanrivel.qinzi.tv.R;

/**
 * 对话框基类：无标题、使用统一的对话框样式，构造时加载布局，子类构造后即可 findViewById。
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int layoutId) {
        super(context, R.style.mydialog);
        // The title feature must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
    }
}
