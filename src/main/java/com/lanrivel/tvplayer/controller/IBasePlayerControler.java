/*
 * Abstract FrameLayout base for a player's on-screen control view: a subclass builds its widgets
 * in initView and is then driven through updateProgress and setPlayState. External data, an
 * activity callback and a player callback are handed in as plain Objects, so the subclass must
 * cast them. Navigation methods such as playPreMovie, playNextMovie, switchSelect and
 * playOrPauseByKeyEvent report through a boolean, and the popup methods let callers check and
 * dismiss an open popup. The constructors only forward to FrameLayout, so nothing here calls
 * initView.
 */
package com.lanrivel.tvplayer.controller;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lanrivel.qinzi.tv.utils.Utils;

/**
 * 播放器控制界面 view 基类
 * 需要根据 具体应用场景,从该类继承实现一个自定义控制界面ControllerView
 */
public abstract class IBasePlayerControler extends FrameLayout {
    public IBasePlayerControler(@NonNull Context context) {
        super(context);
    }

    public IBasePlayerControler(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IBasePlayerControler(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only callable on API 21 and above, where FrameLayout has the four-argument constructor.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public IBasePlayerControler(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 初始化界面控件
     */
    public abstract void initView(Context context);

    /**
     * 更新进度
     */
    public abstract void updateProgress(int curPosition, int duration, int bufferPercentage);

    /**
     * 设置播放状态
     */
    public abstract void setPlayState(int playState);

    /**
     * 传递外部数据
     */
    public abstract void setData(Object data);

    /**
     * 设置Activity回调
     */
    public abstract void setmControlerCallActivity(Object mControlerCallActivity);

    //播放上一集
    public abstract boolean playPreMovie();

    //播放下一集
    public abstract boolean playNextMovie();

    //形式切换 0：清晰度 1:选集列表
    public abstract boolean switchSelect(int containerType, int clarityType);

    //隐藏popwindow
    public abstract void hidePopWindow();

    //pop是否在显示
    public abstract boolean getPopWindowShowOrHide();

    public abstract void seekBarRequestFocus();//播放按键焦点指向seekbar

    public abstract void setmControllerCallPlayer(Object mControllerCallPlayer);

    /**
     * 获取格式化播放时间
     * 传入毫秒单位数值,输出 00:00:00 格式字符串
     */
    public String formatPlayTime(long timeMs) {
        // Zero and negative times give the fixed string directly. A positive value such as 3723000
        // ms is passed to Utils.formatMillSeconds2HHmmss and should come out as 01:02:03 in the
        // format described above.
        return timeMs <= 0 ? "00:00:00" : Utils.formatMillSeconds2HHmmss(timeMs);
    }

    public abstract boolean playOrPauseByKeyEvent();
}
