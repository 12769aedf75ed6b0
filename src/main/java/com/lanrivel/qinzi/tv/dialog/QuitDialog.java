/*
 * Adapts IsOutDialog to the Callback interface by mapping onCancel to onQuitCancelled and onOut to
 * onLogout.
 */
package com.lanrivel.qinzi.tv.dialog;

import android.content.Context;

/**
 * 应用退出对话框（与 IsOutDialog 相同的界面），以 Callback 通知调用方
 */
public class QuitDialog extends IsOutDialog {

    public QuitDialog(Context context, final Callback callback) {
        super(context, new IsOutListener() {
            @Override
            public void onCancel() {
                // callback is used without a check, so it must be non-null; it is called on every
                // close.
                callback.onQuitCancelled();
            }

            @Override
            public void onOut() {
                callback.onLogout();
            }
        });
    }

    public interface Callback {
        /**
         * 确认退出应用
         */
        void onLogout();

        /**
         * 对话框已关闭
         */
        void onQuitCancelled();
    }
}
