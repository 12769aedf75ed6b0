/*
 * Base activity for the TV screens, giving them shared behaviour: a click sound on key release,
 * registration with CallBackManager for network and clock updates, one CommonAlertDialog reused
 * for loading, success, notice and error prompts, and a shimmering focus border whose scale
 * depends on the focused view's id. onCreate either restarts the app through its launch intent
 * when Application.IS_APP_KILLED is set, or registers callbacks and builds the dialog; the dialog
 * methods rely on the second path having run. Subclasses call setContentView to bind and scale
 * their layout, openFocusBorder once their ids are known, and initTime for clock ticks.
 */
package com.lanrivel.qinzi.tv.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.common.callback.CallBackManager;
import com.lanrivel.qinzi.tv.common.catch_crash.CustomActivityOnCrash;
import com.lanrivel.qinzi.tv.common.catch_crash.DefaultErrorActivity;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.qinzi.tv.dialog.CommonAlertDialog;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.tvplayer.util.SoundPoolUtil;
import com.open.tvwidget.shimmer.AbsFocusBorder;
import com.open.tvwidget.shimmer.FocusBorder;
import com.umeng.analytics.MobclickAgent;

import org.afinal.simplecache.ACache;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * @deprecation 自定义展示页面基类
 */
public abstract class MyBaseActivity extends FragmentActivity implements
        AllCallBack.TimeUpdateCallback, AllCallBack.NetCallback, DialogInterface.OnCancelListener, FocusBorder.OnFocusCallback {
    /**
     * Built by openFocusBorder and null before then; onFocus checks its type before removing the
     * border animation.
     */
    private FocusBorder mFocusBorder;
    public CommonAlertDialog alertDialog;
    /**
     * Set to true only by onCancel; finish resets it before closing a showing dialog.
     */
    private boolean canFinish = false;
    private SoundPoolUtil soundPoolUtil;
    public static final int EATKEYEVENT = 5;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EATKEYEVENT:
                    eatKeyEvent = false;
                    break;
            }
        }
    };
    // 设置keyevent事件
    private static final int keyEventTime = 10;
    /**
     * Static, so it is shared by every activity built on this class; mHandler clears it on an
     * EATKEYEVENT message.
     */
    private static boolean eatKeyEvent = false;
    /**
     * These three id lists are filled by openFocusBorder and read by onFocus on every focus
     * change.
     */
    private ArrayList<Integer> notUserFocusBorderIds = new ArrayList<Integer>();
    private ArrayList<Integer> useFocusBorderIds = new ArrayList<Integer>();
    private ArrayList<Integer> idsOfScaleLittle = new ArrayList<>();
    /**
     * onFocus recomputes this on each focus change: 1.05 for ids in idsOfScaleLittle, otherwise
     * 1.1.
     */
    public float scaleValue = 1.1f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sound id 1 is also the id that onKeyUp plays.
        initSound(1);
        // DefaultErrorActivity is excluded so the crash screen itself can open without triggering
        // another restart.
        if (Application.IS_APP_KILLED && !(this instanceof DefaultErrorActivity)) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            CustomActivityOnCrash.restartApplicationWithIntent(this, intent, null);
        }else {
            // Registered under type 0, the same type onDestroy removes; clock listeners use type 2
            // instead.
            CallBackManager.addCallBack(this,0);
            // The dialog is created only in this branch, so on the restart path alertDialog stays
            // null; netstate checks for that and the showShort variants absorb it in their catch
            // blocks.
            alertDialog=new CommonAlertDialog(this);
            alertDialog.setOnCancelListener(this);
            alertDialog.setMyBaseActivity(this);
        }

    }

    /**
     * soundpoll初始化
     * 这边只能是自己调用
     */
    public void initSound(int soundId){
        soundPoolUtil=new SoundPoolUtil(this,soundId);
    }


    public void playKeySound(int sound){
    }

    /**
     * 释放旧资源后重新初始化并播放声音
     */
    public void playSound(int sound){
        // Each call releases the current pool and builds a new SoundPoolUtil for the requested id,
        // so the activity holds one pool at a time.
        releaseSound();
        initSound(sound);
        if (soundPoolUtil!=null){
            soundPoolUtil.play(sound);
        }
    }

    public void playKeySound(){

    }

    /**
     * 释放声音资源
     */
    public void releaseKeySound() {
        if (soundPoolUtil!=null){
            soundPoolUtil.release();
        }
    }

    public void releaseSound(){
        if (soundPoolUtil!=null){
            soundPoolUtil.release();
        }
    }


    /**
     * 设置加载指定布局
     *
     * @param layoutResID
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding has to come after super.setContentView, because the views exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
        ViewGroup content = (ViewGroup) MyBaseActivity.this.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the inflated layout root; it is scaled only
        // when it is a ViewGroup.
        if (content != null && content.getChildAt(0) instanceof ViewGroup) {
            // 设置当前activity页面根布局
            ViewGroup child_viewgroup = (ViewGroup) content.getChildAt(0);
            FitViewUtil.scaleContentView(child_viewgroup);
        }
    }

    public void initTime(AllCallBack.TimeUpdateCallback callback,
                         TextView time) {
        String now;
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // The minute is zero-padded but the hour is not: 9:05 gives "9:05" and 14:30 gives
        // "14:30".
        if (minute < 10) {
            now = hour + ":0" + minute;
        } else {
            now = hour + ":" + minute;
        }
        if (time != null) {
            time.setText(now);
        }
        // Later ticks arrive through type 2; removeTimeListener must be called with the same
        // callback to stop them.
        CallBackManager.addCallBack(callback, 2);
    }


    public void removeTimeListener(AllCallBack.TimeUpdateCallback callback) {
        CallBackManager.removeCallBack(callback, 2);
    }

    @Override
    public void onTimeChanged(String currentTime) {

    }


    public void showShort(final String txt, final int type,
                          final boolean isAutoCancle) {
        showShort(txt, type, isAutoCancle, true);
    }

    public void showShort(final String txt, final String buttonTxt, final int type,
                          final boolean isAutoCancle, final View.OnClickListener listener) {
        showShort(txt, buttonTxt, type, isAutoCancle, true, listener);
    }

    /**
     * Shares its body with the variant below, which also sets a button and its listener when the
     * dialog is not auto-closed.
     */
    public void showShort(final String txt, final int type,
                          final boolean isAutoCancle, final boolean loadingcancleable) {
        try {
            if (isAutoCancle) {
                //消除点击事件
                alertDialog.init();
            }
            // 和和加载时间相关
            handler.removeCallbacks(runnable);
            // Type 0 is also what cancle and runnable use to close the dialog, so the dialog is
            // reset this way before the requested type is shown.
            alertDialog.showShort(txt, 0);
            // 各种dialog显示的页面类型
            alertDialog.showShort(txt, type);
            // Callers use 1 for loading, 2 for error, 3 for success and 4 for notice; only loading
            // gets a transparent background and a cancelable flag taken from the argument.
            switch (type) {
                case 0:
                    setDialogBackGround(false);
                    alertDialog.setCancelable(true);
                    break;
                case 1:
                    /**
                     * 用于特定情况加载数据的缓慢的情况
                     */
                    setLoadingText(txt);
                    alertDialog.setCancelable(loadingcancleable);
                    setDialogBackGround(true);
                    break;
                default:
                    setDialogBackGround(false);
                    alertDialog.setCancelable(true);
                    break;
            }
            // 自动取消
            if (isAutoCancle && type != 0) {
                // Auto-close never applies to type 0; for any other type the button is cleared and
                // runnable closes the dialog 2000 ms later unless a newer showShort removes it
                // first.
                alertDialog.setButtonStr(null);
                //指定的时间自动触发线程取消dialog
                handler.postDelayed(runnable, 2000);
            }
        } catch (Exception e) {
        }

    }

    public void showShort(final String txt, final String buttonTxt, final int type,
                          final boolean isAutoCancle, final boolean loadingcancleable, final View.OnClickListener listener) {
        try {
            if (isAutoCancle) {
                //消除点击事件
                alertDialog.init();
            }
            // 和和加载时间相关
            handler.removeCallbacks(runnable);
            alertDialog.showShort(txt, 0);
            // 各种dialog显示的页面类型
            alertDialog.showShort(txt, type);
            switch (type) {
                case 0:
                    setDialogBackGround(false);
                    alertDialog.setCancelable(true);
                    break;
                case 1:
                    /**
                     * 用于特定情况加载数据的缓慢的情况
                     */
                    setLoadingText(txt);
                    alertDialog.setCancelable(loadingcancleable);
                    setDialogBackGround(true);
                    break;
                default:
                    setDialogBackGround(false);
                    alertDialog.setCancelable(true);
                    break;
            }
            // 自动取消
            if (isAutoCancle && type != 0) {
                alertDialog.setButtonStr(null);
                handler.postDelayed(runnable, 2000);

            } else {
                // The button text and listener are applied only when the dialog stays up, so an
                // auto-closing dialog never shows a button.
                alertDialog.setButtonStr(buttonTxt, listener);
            }
        } catch (Exception e) {
        }

    }

    // 指定过段时间关闭
    Handler handler = new Handler();

    /**
     * Posted only on handler, so the removeCallbacks calls in showShort and finish can cancel a
     * pending close.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            alertDialog.showShort(null, 0);
        }
    };

    public void setDialogBackGround(boolean isTransparent) {
        alertDialog.setDialogBackGround(isTransparent);
    }

    /**
     * 成功
     *
     * @param msg
     * @param isAutoCancle
     */
    public void successAlert(final String msg, final boolean isAutoCancle) {

        // Auto-close prompts show at once; otherwise the prompt is posted 200 ms later on a new
        // Handler, which removeCallbacks(runnable) cannot cancel.
        if (isAutoCancle) {
            showShort(msg, 3, isAutoCancle);
        } else {
            // 免得弹多一个dialog
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showShort(msg, 3, isAutoCancle);
                }
            }, 200);


        }

    }


    /**
     * 提示
     *
     * @param msg
     * @param isAutoCancle
     */
    public void alertAlert(final String msg, final boolean isAutoCancle) {

        // Same as successAlert but with type 4.
        if (isAutoCancle) {
            showShort(msg, 4, isAutoCancle);
        } else {

            // 免得弹多一个dialog
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    showShort(msg, 4, isAutoCancle);
                }

            }, 200);

        }

    }

    /**
     * 显示带按钮的提示对话框
     *
     * @param msg
     * @param isAutoCancle
     * @param listener
     */
    public void alertAlert(final String msg, final String buttonTxt, final boolean isAutoCancle, final View.OnClickListener listener) {

        // Passes the button text and listener on; they take effect only when isAutoCancle is
        // false.
        if (isAutoCancle) {
            showShort(msg, buttonTxt, 4, isAutoCancle, listener);
        } else {
            // 免得弹多一个dialog
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showShort(msg, buttonTxt, 4, isAutoCancle, listener);
                }
            }, 200);

        }

    }

    /**
     * 错误
     *
     * @param msg
     * @param isAutoCancle
     */
    public void errorAlert(final String msg, final boolean isAutoCancle) {
        // Same as successAlert but with type 2.
        if (isAutoCancle) {
            showShort(msg, 2, isAutoCancle);
        } else {

            // 免得弹多一个dialog
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    showShort(msg, 2, isAutoCancle);
                }

            }, 200);

        }
    }

    /**
     * 加载
     *
     * @param msg
     */
    public void loadingAlert(String msg, boolean isAutoCancle) {
        // With isAutoCancle true the loading dialog closes on its own after 2000 ms.
        showShort(msg, 1, isAutoCancle);
    }

    /**
     * 加载，并控制加载框是否可取消
     *
     * @param msg
     * @param isAutoCancle
     * @param loadingCancleable
     */
    public void loadingAlert(String msg, boolean isAutoCancle, boolean loadingCancleable) {
        showShort(msg, 1, isAutoCancle, loadingCancleable);
    }


    /**
     * 取消对话框
     */
    public void cancle() {
        // Type 0 with no auto-close hides the dialog and starts no timer.
        showShort(null, 0, false);
    }


    /**
     * 设置固定的时间
     *
     * @param textView
     * @param time
     */
    public void setTime(TextView textView, String time) {
        if (time != null && textView != null) {
            textView.setText(time);
        }
    }


    /**
     * 本应用的本地缓存
     */
    public ACache getCache() {
        return ACache.get(this);
    }


    /**
     * 功能: 提供对网络的监听
     */
    @Override
    public void netstate(int netType) {
        switch (netType) {
            case 0:
                // Only netType 0 is handled: it shows an error prompt that closes itself after 2
                // seconds.
                if (alertDialog != null) {
                    showShort("网络已断开!请检查网络！", 2, true);
                }
                break;
        }

    }


    public void setAlertDialogMsg(String confirmText, String cancleText, View.OnClickListener listener) {
        // Sets only the button labels and confirm listener; the dialog is not shown here.
        alertDialog.setButtonStr(confirmText);
        alertDialog.setCancleButtonStr(cancleText);
        alertDialog.setConfirmListener(listener);
    }

    public void setAlertDialogMsg(boolean isCancelFocus, String confirmText, String cancleText, View.OnClickListener listener) {
        alertDialog.setIsCancelFocus(isCancelFocus);
        alertDialog.setButtonStr(confirmText);
        alertDialog.setCancleButtonStr(cancleText);
        alertDialog.setConfirmListener(listener);
    }


    public void setCancleListener(View.OnClickListener cancleListener) {
        alertDialog.setCancleListener(cancleListener);
    }

    /**
     * 设置加载提示文字.
     */
    public void setLoadingText(String loadingText) {
        // A null text falls back to the default loading message.
        if (loadingText == null) {
            loadingText = "加载中...";
        }
        alertDialog.setLoadingText(loadingText);
    }


    /**
     * 功能: 开启焦点边框
     * 需要根据数据绑定动态设置
     */
    public void openFocusBorder(boolean isDelayDraw, ArrayList<Integer> useFocusBorderIds,
                                ArrayList<Integer> notUseFocusBorderIds,
                                ArrayList<Integer> idsOfScaleLittle) {
        // Each list is replaced only when its argument is non-null; passing null keeps the ids
        // from an earlier call.
        if (useFocusBorderIds != null) {
            this.useFocusBorderIds.removeAll(this.useFocusBorderIds);
            this.useFocusBorderIds.addAll(useFocusBorderIds);
        }
        if (notUseFocusBorderIds != null) {
            this.notUserFocusBorderIds.removeAll(this.notUserFocusBorderIds);
            this.notUserFocusBorderIds.addAll(notUseFocusBorderIds);
        }
        if (idsOfScaleLittle != null) {
            this.idsOfScaleLittle.removeAll(this.idsOfScaleLittle);
            this.idsOfScaleLittle.addAll(idsOfScaleLittle);
        }
        // A new border is built on every call, with translucent white shimmer over 500 ms, and
        // this activity becomes its focus callback, so onFocus decides the style for each view.
        mFocusBorder = new FocusBorder.Builder().
                asColor().shimmerColor(0x5FFFFFFF)
                .shimmerDuration(500).setDelayDraw(isDelayDraw).build(this);
        mFocusBorder.boundGlobalFocusListener(this);
    }


    /**
     * 功能: 开启焦点边框（不指定缩小放大的控件）
     */
    public void openFocusBorder(boolean isDelayDraw, ArrayList<Integer> useFocusBorderIds,
                                ArrayList<Integer> notUseFocusBorderIds) {
        // Passes null for the scale list, so earlier idsOfScaleLittle entries stay in effect.
        openFocusBorder(isDelayDraw, useFocusBorderIds, notUseFocusBorderIds, null);
    }


    /**
     * 功能: 页面销毁
     */
    @Override
    protected void onDestroy() {
        // Removed under the same type 0 used in onCreate so CallBackManager drops this activity.
        CallBackManager.removeCallBack(this, 0);
        releaseSound();
        super.onDestroy();
    }

    @Override
    public void finish() {
        if (alertDialog != null && alertDialog.isShowing()) {
            Utils.s_log("TAG", "finish...isshowing....");
            // After this point only an onCancel call, or the dialog no longer showing, lets the
            // loop below end.
            canFinish = false;
            // 和和加载时间相关
            handler.removeCallbacks(runnable);
            //关闭对话框
            alertDialog.showShort(null, 0);
            while (!canFinish && alertDialog.isShowing()) {
                Utils.s_log("TAG", "finishing.............");
            }

        }
        super.finish();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Utils.s_log("TAG", "onCancle=true");
        // Signals finish that the dialog has been cancelled.
        canFinish = true;
    }

    /**
     * 当控件的焦点发生变化时的回调方法
     */
    @Override
    public FocusBorder.Options onFocus(View oldFocus, View newFocus) {
        FocusBorder.Options options = null;
        if (newFocus != null) {
            scaleValue = 1.1f;
            // Scale is chosen first: a view whose id is in both idsOfScaleLittle and
            // useFocusBorderIds gets options of 1.05 by 1.05.
            for (Integer id : idsOfScaleLittle) {
                if (newFocus.getId() == id) {
                    scaleValue = 1.05f;
                }
            }
            // A match in useFocusBorderIds wins over both other lists.
            for (Integer id : useFocusBorderIds) {
                if (newFocus.getId() == id) {
                    options = FocusBorder.OptionsFactory.get(scaleValue, scaleValue);
                    return options;
                }
            }
            // With an empty exclusion list, every view outside useFocusBorderIds gets null options
            // and loses the border animation.
            if (notUserFocusBorderIds.size() == 0) {
                if (mFocusBorder instanceof AbsFocusBorder) {
                    AbsFocusBorder border = (AbsFocusBorder) mFocusBorder;
                    border.removeFocusBorderAnimation();
                }
                return options;
            }
            // Otherwise only the listed ids lose the border, and all other views fall through to
            // the default scale below.
            for (Integer id : notUserFocusBorderIds) {
                if (newFocus.getId() == id) {
                    if (mFocusBorder instanceof AbsFocusBorder) {
                        AbsFocusBorder border = (AbsFocusBorder) mFocusBorder;
                        border.removeFocusBorderAnimation();
                    }
                    return options;
                }
            }
            return FocusBorder.OptionsFactory.get(scaleValue, scaleValue);
        }
        // A null newFocus also gives null options.
        return options;
    }

    @Override
    protected void onResume() {
        // Reports the resume to the analytics agent.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        // Hides any showing dialog before the activity pauses.
        cancle();
        super.onPause();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtil.d("onKeyUp","playSound");
        // Each key release replays sound 1 through playSound, which rebuilds the sound pool every
        // time.
        playSound(1);
        return super.onKeyUp(keyCode, event);
    }
}
