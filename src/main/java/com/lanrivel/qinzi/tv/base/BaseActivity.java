/*
 * Base for screens backed by a presenter. onCreate builds the presenter through onCreatePresenter,
 * or falls back to initPresenter and createPresenter, and onDestroy detaches it. The dialog
 * helpers only forward to MyBaseActivity's loading and alert methods. settingPlayLimit applies a
 * daily viewing allowance kept in the cache: when playback starts it either opens
 * RestReminderActivity or binds PlayDurationService through conn, whose listener closes the screen
 * when time runs out. isPlayLimitBound carries the binding state between calls.
 */
package com.lanrivel.qinzi.tv.base;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;

import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.qinzi.tv.service.PlayDurationService;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.ui.activity.RestReminderActivity;
import com.lanrivel.qinzi.tv.utils.DateUtils;

/**
 * 带Presenter的展示页面基类：在 onCreate 中创建 Presenter（onCreatePresenter 得到 mPresenter，
 * 或 initPresenter/createPresenter 得到 presenter），页面销毁时解除界面并取消请求。
 *
 * @param <P> Presenter
 */
public abstract class BaseActivity<P extends BasePresenter> extends MyBaseActivity {

    public P mPresenter;
    protected BasePresenter presenter;
    //是否是播放器的加载框
    private boolean isPlayerLoading = false;
    //计时服务是否已绑定
    private boolean isPlayLimitBound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = onCreatePresenter();
        // onDestroy detaches presenter. When onCreatePresenter returns an object, both fields hold
        // it; otherwise mPresenter stays null and only presenter is set from the fallback hooks.
        presenter = mPresenter != null ? mPresenter : initPresenter();
    }

    /**
     * 创建本页面的Presenter
     */
    protected P onCreatePresenter() {
        return null;
    }

    /**
     * 未实现 onCreatePresenter 的页面由此创建 presenter
     */
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * 设置为播放器的加载框
     */
    public void isPlayerLoading(boolean isPlayerLoading) {
        this.isPlayerLoading = isPlayerLoading;
    }

    /**
     * 播放器加载时显示加载速率
     */
    public void setLoadingRateText(String rateText) {
        // The rate text is shown only after isPlayerLoading(true) has marked the loading dialog as
        // the player's; otherwise it is dropped.
        if (isPlayerLoading) {
            setLoadingText(rateText);
        }
    }

    /**
     * 会员到期时间
     */
    public void setOverDatae(String overDate) {
        // With no logged-in user, the expiry date is not stored anywhere.
        if (MyStorage.user != null) {
            MyStorage.user.setRunOut(overDate);
        }
    }

    public void showLoadingDialog(String msg, boolean cancelable) {
        loadingAlert(msg, false, cancelable);
    }

    public void dismissLoadingDialog() {
        cancle();
    }

    /**
     * 关闭提示框
     */
    public void dismissDialog() {
        cancle();
    }

    public void showMessage(String msg, boolean isAutoCancle) {
        alertAlert(msg, isAutoCancle);
    }

    public void showTipDialog(String msg, boolean isAutoCancle) {
        alertAlert(msg, isAutoCancle);
    }

    public void setDialogButtons(String confirmText, String cancelText, View.OnClickListener listener) {
        setAlertDialogMsg(confirmText, cancelText, listener);
    }

    public void setDialogCancelListener(View.OnClickListener listener) {
        setCancleListener(listener);
    }

    /**
     * 每日观看时长限制：开始播放时 isStart 为 true，时长用完打开休息提醒，否则绑定计时服务；
     * 暂停或退出时为 false，解除绑定
     */
    protected void settingPlayLimit(boolean isStart) {
        // A stop while bound clears the flag first and returns before the cache is read.
        if (!isStart && isPlayLimitBound) {
            isPlayLimitBound = false;
            unbindService(conn);
            return;
        }
        try {
            String isTodayTimes = getCache().getAsString("play_limit_duration_time");
            // With no stored start timestamp, no limit applies and nothing is bound.
            if (!TextUtils.isEmpty(isTodayTimes)) {
                String playLimitTime = getCache().getAsString("play_limit_duration_select_key");
                boolean isToday = DateUtils.IsToday(isTodayTimes);
                // On a new day the remaining allowance is reset to the selected limit and the
                // timestamp becomes now. For example, a timestamp from yesterday with the select
                // key set to "30" leaves the data set to "30".
                if(!isToday){
                     getCache().put("play_limit_duration_time", String.valueOf(System.currentTimeMillis()));
                     getCache().put("play_limit_duration_data",playLimitTime);
                }
                String times  = getCache().getAsString("play_limit_duration_data");
                // A value of -1 means no limit. A non-numeric value makes Integer.valueOf throw,
                // and the catch below handles it.
                if(times != null && Integer.valueOf(times) != -1){
                    LogUtil.i(getClass().getSimpleName(), "initPlayLimit: "+times +" - "+isStart);
                    if(isStart){
                        // Zero remaining means today's allowance is spent, so this screen closes
                        // in favour of the reminder.
                        if (Integer.valueOf(times) == 0) {
                            startActivity(new Intent(this, RestReminderActivity.class));
                            finish();
                        }else{
                            Intent intent = new Intent(this, PlayDurationService.class);
                            bindService(intent, conn, Service.BIND_AUTO_CREATE);
                            // The flag lets a later stop call unbind at the top of the method.
                            isPlayLimitBound = true;
                        }
                    }else{
                        // A held binding is already released at the top of this method, whatever
                        // the cache now says.
                        unbindService(conn);
                    }
                }
            }

        }catch (Exception e){
            // Any failure, such as a bad number or date, is only printed, and playback goes on
            // with no limit.
            e.printStackTrace();
        }
    }

    private ServiceConnection conn=new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast assumes the service's binder is PlayDurationService.MsgBinder.
            PlayDurationService msgService = ((PlayDurationService.MsgBinder)iBinder).getService();
            msgService.setOnPlayLimitEndListener(new PlayDurationService.OnPlayLimitEndListener() {
                @Override
                public void getPlayLimitEnd() {
                    // The service calls this when the daily play time runs out, and the playing
                    // screen closes.
                    finish();
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        // presenter is null when neither creation hook returns one.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
