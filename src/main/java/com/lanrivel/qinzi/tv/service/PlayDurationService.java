/*
 * Counts down a play-time allowance, one unit per second, on a background Timer. The remaining
 * count is loaded from ACache when the service is created and written back whenever the timer
 * stops, so a partly used allowance carries over between runs of the service. When the count
 * reaches zero, a message is posted to mHandler. On the main thread, the handler notifies any
 * listener set through the bound MsgBinder and broadcasts to PlayDurationReceiver, which opens the
 * rest reminder screen.
 */
package com.lanrivel.qinzi.tv.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lanrivel.m_base.common.logger.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.afinal.simplecache.ACache;

public class PlayDurationService extends Service {
    private static final String TAG="lwz_pos";
    /**
     * Seconds left before the limit fires. It is -1 when the cache holds no value, and 0 once the
     * allowance is used up.
     */
    private int mTimes = -1;

    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    private OnPlayLimitEndListener mLimitEndListener;
    private ACache mCache;

    /**
     * An empty or missing cache entry gives -1. Any other stored string is parsed as the starting
     * count, so a saved "180" resumes with 180 seconds left.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        String times=getCache().getAsString("play_limit_duration_data");
        if (TextUtils.isEmpty(times)){
            mTimes=-1;
        }else{
            mTimes=Integer.valueOf(times);
        }
        LogUtil.d(TAG,"onCreate: ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d(TAG,"onStartCommand: ");
        startTimer();
        return super.onStartCommand(intent, flags, startId);
    }

    private void startTimer() {
        LogUtil.d(TAG,"startTimer: ");
        // With no stored allowance (-1) or a used-up one (0), there is nothing to count, so the
        // service stops at once instead of scheduling ticks.
        if (mTimes == -1||mTimes == 0) {
            stopSelf();
        }else {
            if (mTimer == null) {
                mTimer = new Timer();
            }
            // Both onStartCommand and onBind call this method. The null check on the task keeps a
            // second call from scheduling a duplicate task that would count down twice as fast.
            if (mTimerTask == null) {
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        ComputeTime();
                    }
                };
                // The first tick comes one second after start, then one tick every second. For
                // example, a count of 300 reaches zero about five minutes later.
                mTimer.schedule(mTimerTask, 1000, 1000);
            }
        }
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        Log.d(TAG, "stopTimer: "+mTimes);
        // Saves the current count so the next onCreate resumes from it. After a natural finish
        // this saves "0", so later starts stop at once.
        getCache().put("play_limit_duration_data",String.valueOf(mTimes));
    }

    /**
     * Runs on the Timer thread. The UI-facing work is therefore handed to mHandler rather than
     * done here.
     */
    private void ComputeTime(){
        mTimes--;
        LogUtil.d(TAG,"ComputeTime: "+mTimes);
        // The timer is stopped and the count saved before stopSelf. onDestroy then calls stopTimer
        // again, which finds both references null and only saves the same value.
        if (mTimes == 0) {
            Message message = mHandler.obtainMessage(1);
            mHandler.sendMessage(message);
            stopTimer();
            stopSelf();
        }

    }

    /***
     * 计时结束后切回主线程通知监听者并发送广播
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                LogUtil.d(TAG,"time : stop "+mTimes);
                if (mLimitEndListener!=null){
                    mLimitEndListener.getPlayLimitEnd();
                }

                // The broadcast is explicit, so it reaches only PlayDurationReceiver, which opens
                // RestReminderActivity.
                Intent intent = new Intent(PlayDurationService.this, PlayDurationReceiver.class);
                sendBroadcast(intent);
            }
            super.handleMessage(msg);
        }
    };

    private ACache getCache(){
        if (mCache==null){
            mCache=ACache.get(this);
        }
        return mCache;
    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG,"onDestroy: "+mTimes);
        stopTimer();
        super.onDestroy();
    }

    /**
     * Binding also starts the countdown. A client binding to the service to set a listener
     * therefore does not need a separate start call.
     */
    @Override
    public IBinder onBind(Intent intent) {

        Log.d(TAG, "onBind: ");
        startTimer();
        return  new MsgBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "onUnbind: ");
        return super.onUnbind(intent);
    }

    /**
     * Lets a bound client reach the service instance, mainly to call setOnPlayLimitEndListener.
     */
    public class MsgBinder extends Binder {
        public PlayDurationService getService(){
            return PlayDurationService.this;
        }
    }

    public void setOnPlayLimitEndListener(OnPlayLimitEndListener listener){
        mLimitEndListener=listener;
    }

    public interface OnPlayLimitEndListener {
        void getPlayLimitEnd();
    }
}
