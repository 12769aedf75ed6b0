/*
 * Process-wide singleton that enlarges one home-screen item to full screen and puts it back, and
 * passes play, pause, stop and release to PlayerScaleUtil. init must be called first: it stores
 * the layouts and context, resets live mode and initialises PlayerScaleUtil with the activity.
 * openLive saves the item's size, margins and the head bar's visibility into fields, and closeLive
 * restores them, so only one item can be enlarged at a time. release drops the view references, so
 * init is needed again after it.
 */
package com.lanrivel.qinzi.tv.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.utils.PlayerScaleUtil;

/**
 * 应用首页（HomeActivity）的直播布局：直播项可放大到全屏（直播模式）再还原；
 * 直播画面的播放、暂停和释放交给 PlayerScaleUtil（直播项的播放器由列表适配器登记到那里）。
 */
public class HomeLayoutHelper {

    /**
     * The instance lives in a static field beyond any one activity, which is why release clears
     * the view and context references.
     */
    private static HomeLayoutHelper instance;

    private ViewGroup mMainLayout;
    private ViewGroup mHeadLayout;
    private Context mContext;

    /**
     * 全屏中的直播项，以及放大前的宽高和外边距
     */
    private View mLiveView;
    /**
     * mSavedSize holds width and height. mSavedMargins holds left, top, right and bottom, in that
     * order.
     */
    private final int[] mSavedSize = new int[2];
    private final int[] mSavedMargins = new int[4];
    private int mSavedHeadVisibility = View.VISIBLE;
    private boolean mLiveMode = false;

    private HomeLayoutHelper() {
    }

    public static synchronized HomeLayoutHelper getInstance() {
        if (instance == null) {
            instance = new HomeLayoutHelper();
        }
        return instance;
    }

    /**
     * mainLayout：首页主布局；headLayout：顶部栏，直播模式时隐藏
     */
    public void init(ViewGroup mainLayout, Context context, ViewGroup headLayout, Activity activity) {
        mMainLayout = mainLayout;
        mHeadLayout = headLayout;
        mContext = context;
        mLiveView = null;
        mLiveMode = false;
        PlayerScaleUtil.getInstance().initData(activity);
    }

    public boolean isLiveMode() {
        return mLiveMode;
    }

    /**
     * 把直播项放大到全屏并隐藏顶部栏
     */
    public void openLive(View item) {
        // A second call while in live mode is ignored, so the saved values from the first call are
        // not overwritten.
        if (mLiveMode || item == null) {
            return;
        }
        mLiveView = item;
        ViewGroup.LayoutParams lp = item.getLayoutParams();
        // Without layout params the item is only brought to front and the head bar hidden;
        // closeLive then skips restoring the size.
        if (lp != null) {
            mSavedSize[0] = lp.width;
            mSavedSize[1] = lp.height;
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mSavedMargins[0] = mlp.leftMargin;
                mSavedMargins[1] = mlp.topMargin;
                mSavedMargins[2] = mlp.rightMargin;
                mSavedMargins[3] = mlp.bottomMargin;
                mlp.setMargins(0, 0, 0, 0);
            }
            // Falls back to the item's own context when init was not called or release has cleared
            // mContext.
            DisplayMetrics dm = FitViewUtil.getDisplayMetrics(mContext != null ? mContext : item.getContext());
            // On a 1920×1080 display the item becomes 1920 by 1080 pixels with zero margins.
            lp.width = dm.widthPixels;
            lp.height = dm.heightPixels;
            item.setLayoutParams(lp);
        }
        // Draws the item above its siblings in the same parent.
        item.bringToFront();
        if (mHeadLayout != null) {
            mSavedHeadVisibility = mHeadLayout.getVisibility();
            mHeadLayout.setVisibility(View.GONE);
        }
        mLiveMode = true;
        // Playback resumes once the item is enlarged.
        resume();
    }

    /**
     * 退出直播模式：直播项还原到原来的大小和位置，顶部栏恢复
     */
    public void closeLive() {
        if (!mLiveMode) {
            return;
        }
        if (mLiveView != null) {
            ViewGroup.LayoutParams lp = mLiveView.getLayoutParams();
            if (lp != null) {
                lp.width = mSavedSize[0];
                lp.height = mSavedSize[1];
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) lp).setMargins(mSavedMargins[0], mSavedMargins[1],
                            mSavedMargins[2], mSavedMargins[3]);
                }
                mLiveView.setLayoutParams(lp);
            }
        }
        if (mHeadLayout != null) {
            mHeadLayout.setVisibility(mSavedHeadVisibility);
        }
        if (mMainLayout != null) {
            // Lays the main layout out again so siblings return around the restored item.
            mMainLayout.requestLayout();
        }
        mLiveView = null;
        mLiveMode = false;
    }

    /**
     * 顶部一栏（含直播项）回到屏幕上：继续直播
     */
    public void onHeadShown() {
        resume();
    }

    /**
     * 顶部一栏移出屏幕：直播暂停
     */
    public void onHeadHidden() {
        // While enlarged, the live picture keeps playing even when the head bar scrolls away.
        if (!mLiveMode) {
            pause();
        }
    }

    public void pause() {
        PlayerScaleUtil.getInstance().onPausePlay();
    }

    public void resume() {
        PlayerScaleUtil.getInstance().onResumePlay();
    }

    public void stop() {
        PlayerScaleUtil.getInstance().onDestroyPlay();
    }

    /**
     * 释放播放器并退出直播模式
     */
    public void release() {
        // The enlarged item is not restored here; its references are only dropped.
        PlayerScaleUtil.getInstance().onReleasePlayer();
        mLiveView = null;
        mLiveMode = false;
        mMainLayout = null;
        mHeadLayout = null;
        mContext = null;
    }
}
