/*
 * Reports connectivity by asking ConnectivityManager for the active network and checking whether
 * it is connected.
 */
package com.lanrivel.m_base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态：是否有可用的网络连接。
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isAvailable(Context context) {
        // A null context, a missing ConnectivityManager or no active network each yield false
        // instead of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
