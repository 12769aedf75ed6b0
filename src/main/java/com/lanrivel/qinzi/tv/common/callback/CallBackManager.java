/*
 * Keeps two static, process-wide listener lists, one for network-state callbacks and one for
 * time-change callbacks, and routes add and remove calls to them by the what code. Both methods
 * lock on the class and ignore null callbacks. A what of DOWNLOAD_TYPE, or any code other than
 * NETSTATE_TYPE and TIMECHANGED_TYPE, matches no case and does nothing.
 */
package com.lanrivel.qinzi.tv.common.callback;

import java.util.ArrayList;
import java.util.List;

public class CallBackManager {
    public static final int NETSTATE_TYPE = 0;//网络回调
    public static final int DOWNLOAD_TYPE = 0x1;
    public static final int TIMECHANGED_TYPE = 0x02;

    public static List<AllCallBack.NetCallback> callbacks = new ArrayList<AllCallBack.NetCallback>();
    public static List<AllCallBack.TimeUpdateCallback> timeUpdateCallbacks = new ArrayList<AllCallBack.TimeUpdateCallback>();

    /**
     * 添加回调
     * @param callback 要添加的回调
     * @param what 监听事件
     */
    public static synchronized void addCallBack(AllCallBack.BaseCallback callback , int what){
        if (callback==null)
            return;

        switch (what){
            case CallBackManager.NETSTATE_TYPE:
                if (!callbacks.contains(callback)){
                    // The cast requires the callback to implement NetCallback for this code, or a
                    // ClassCastException is thrown; contains uses equals, so re-adding the same
                    // listener does nothing.
                    callbacks.add((AllCallBack.NetCallback) callback);
                }
                break;
            case CallBackManager.TIMECHANGED_TYPE:
                if (!timeUpdateCallbacks.contains(callback)){
                    timeUpdateCallbacks.add((AllCallBack.TimeUpdateCallback) callback);
                }
                break;
        }

    }

    /**
     * 移除回调
     * @param callback 要移除的回调
     * @param what 移除事件
     */
    public static synchronized void removeCallBack(AllCallBack.BaseCallback callback ,int what){
        if (callback==null)
            return;

        switch (what){
            case CallBackManager.NETSTATE_TYPE:
                if (callbacks.contains(callback)){
                    callbacks.remove(callback);
                    System.gc();
                }
                break;
            case CallBackManager.TIMECHANGED_TYPE:
                if (timeUpdateCallbacks.contains(callback)){
                    timeUpdateCallbacks.remove(callback);
                    System.gc();
                }
                break;
        }
    }
}
