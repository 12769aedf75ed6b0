/*
 * Holds only the confirm/cancel callback interface and has no dialog code of its own.
 */
package com.lanrivel.qinzi.tv.dialog;

/**
 * 确认/取消提示的回调
 */
public class SimpleAlertDialog {

    public interface SimpleAlertCallBack {
        void onConfirm();

        void onCancel();
    }
}
