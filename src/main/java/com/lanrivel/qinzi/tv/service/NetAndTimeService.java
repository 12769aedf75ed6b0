/*
 * Background service that watches connectivity and ticks once at each minute boundary, notifying
 * listeners held in CallBackManager. onCreate registers the connectivity receiver and starts the
 * minute timer, and onDestroy undoes both. The timer runnable reschedules itself after every tick.
 * Each tick advances the login minute counter in MyStorage and sends the current time as text.
 */
package com.lanrivel.qinzi.tv.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.callback.CallBackManager;
import com.lanrivel.qinzi.tv.storage.MyStorage;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 网络与时间服务：网络状态改变时通知 CallBackManager 中的网络回调（0 断开，1 连接），
 * 每到整分钟通知时间回调（"H:mm"），并累计登录后的分钟数。
 */
public class NetAndTimeService extends Service {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // A negative login_minute is left alone, so counting stays off until something sets it
            // to zero or more.
            if (MyStorage.login_minute >= 0) {
                MyStorage.login_minute++;
            }
            notifyTimeChanged();
            // Rescheduling from the current clock on every tick keeps ticks aligned to the minute
            // boundary instead of drifting.
            scheduleNextMinute();
        }
    };

    private final BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent is not read; the active network is queried afresh on each broadcast.
            notifyNetState(isConnected() ? 1 : 0);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        scheduleNextMinute();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and only runs when started.
        return null;
    }

    @Override
    public void onDestroy() {
        // Removing the pending tick stops the self-rescheduling loop; without it the runnable
        // would keep firing after the service is destroyed.
        mHandler.removeCallbacks(mTimeRunnable);
        unregisterReceiver(mNetReceiver);
        super.onDestroy();
    }

    private void scheduleNextMinute() {
        Calendar c = Calendar.getInstance();
        // Time left until the next full minute. For example, at 10:15:42.300 the delay is 60000 -
        // 42300 = 17700 ms.
        long delay = 60 * 1000L - (c.get(Calendar.SECOND) * 1000L + c.get(Calendar.MILLISECOND));
        mHandler.postDelayed(mTimeRunnable, delay);
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void notifyNetState(int type) {
        // Iterates over a copy so that a callback registering or unregistering while being
        // notified does not disturb the loop.
        for (AllCallBack.NetCallback callback : new ArrayList<>(CallBackManager.callbacks)) {
            callback.netstate(type);
        }
    }

    private void notifyTimeChanged() {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // Only the minute is zero-padded: 9:05 becomes "9:05" and 14:30 becomes "14:30".
        String now = minute < 10 ? hour + ":0" + minute : hour + ":" + minute;
        for (AllCallBack.TimeUpdateCallback callback : new ArrayList<>(CallBackManager.timeUpdateCallbacks)) {
            callback.onTimeChanged(now);
        }
    }
}
