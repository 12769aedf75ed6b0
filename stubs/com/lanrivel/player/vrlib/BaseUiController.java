// Stand-in for the VR video renderer: the control layer base that a renderer binds (bars, auto-hide timer, full-screen layout, VR mode access).
package com.lanrivel.player.vrlib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

public abstract class BaseUiController implements IUiController {
    /** 控制栏自动隐藏的时间 */
    private static final long HIDE_CTL_DELAY = 5000;

    protected Context context;
    protected Activity activity;
    protected RelativeLayout ctlLayoutTop;
    protected RelativeLayout ctlLayoutCenter;
    protected RelativeLayout ctlLayoutBottom;
    protected EvoVrVideoView vrVideoView;
    protected IVrAttrCallBack iVrAttrCallBack;
    protected int videoType;

    private IUiController mIUiController;
    private boolean mAutoHideCtl;
    private Handler mHideHandler = new Handler(Looper.getMainLooper());
    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            ctlHide();
        }
    };

    private ViewGroup mNormalLayout;
    private int mNormalHeight;
    private int mNormalWidth;
    private boolean mFullScreen;

    public BaseUiController(Context context, RelativeLayout ctlLayoutCenter, RelativeLayout ctlLayoutBottom,
                            EvoVrVideoView vrVideoView, boolean autoHideCtl) {
        this(context, null, ctlLayoutCenter, ctlLayoutBottom, vrVideoView, autoHideCtl);
    }

    public BaseUiController(Context context, RelativeLayout ctlLayoutTop, RelativeLayout ctlLayoutCenter,
                            RelativeLayout ctlLayoutBottom, EvoVrVideoView vrVideoView, boolean autoHideCtl) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.ctlLayoutTop = ctlLayoutTop;
        this.ctlLayoutCenter = ctlLayoutCenter;
        this.ctlLayoutBottom = ctlLayoutBottom;
        this.vrVideoView = vrVideoView;
        this.mAutoHideCtl = autoHideCtl;
        this.mIUiController = this;
    }

    protected void setIUiController(IUiController iUiController) {
        mIUiController = iUiController;
    }

    public int getVideoType() {
        return videoType;
    }

    /** 弹窗高度与底部控制栏一致 */
    public int getPopupWindowHeight() {
        return ctlLayoutBottom != null ? ctlLayoutBottom.getHeight() : 0;
    }

    /** 弹窗关闭后重新开始自动隐藏计时 */
    public void popupWindowDismiss() {
        startHideCtlTimer();
    }

    protected void startHideCtlTimer() {
        mHideHandler.removeCallbacks(mHideRunnable);
        if (mAutoHideCtl) {
            mHideHandler.postDelayed(mHideRunnable, HIDE_CTL_DELAY);
        }
    }

    protected void cancelHideCtlTimer() {
        mHideHandler.removeCallbacks(mHideRunnable);
    }

    public void ctlShow(SeekBar seekBar) {
        mIUiController.setCtlTopVisibility(View.VISIBLE);
        mIUiController.setCtlBottomVisibility(View.VISIBLE);
        if (seekBar != null) {
            seekBar.requestFocus();
        }
    }

    public void ctlHide() {
        mIUiController.setCtlTopVisibility(View.GONE);
        mIUiController.setCtlBottomVisibility(View.GONE);
    }

    protected void ctlBottomShow(SeekBar seekBar) {
        mIUiController.setCtlBottomVisibility(View.VISIBLE);
        if (seekBar != null) {
            seekBar.requestFocus();
        }
    }

    protected void ctlBottomHide() {
        mIUiController.setCtlBottomVisibility(View.GONE);
    }

    public boolean isCtlVisible() {
        return ctlLayoutBottom != null && ctlLayoutBottom.getVisibility() == View.VISIBLE;
    }

    /** 底部控制栏是否显示 */
    public boolean isVisible() {
        return isCtlVisible();
    }

    /** 记下视频区域的普通(非全屏)大小 */
    public void setVideoViewNormalLayout(ViewGroup layout, int height, int width) {
        mNormalLayout = layout;
        mNormalHeight = height;
        mNormalWidth = width;
    }

    /** 普通与全屏之间切换视频区域的大小 */
    public void onFullScreenChangeForOtt() {
        mFullScreen = !mFullScreen;
        if (mNormalLayout != null && mNormalLayout.getLayoutParams() != null) {
            ViewGroup.LayoutParams lp = mNormalLayout.getLayoutParams();
            lp.width = mFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : mNormalWidth;
            lp.height = mFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : mNormalHeight;
            mNormalLayout.setLayoutParams(lp);
        }
        mIUiController.updateFullScreenIcon(mFullScreen);
    }

    @Override
    public void setCtlTopVisibility(int visibility) {
        if (ctlLayoutTop != null) {
            ctlLayoutTop.setVisibility(visibility);
        }
    }

    @Override
    public void setCtlBottomVisibility(int visibility) {
        if (ctlLayoutBottom != null) {
            ctlLayoutBottom.setVisibility(visibility);
        }
    }

    @Override
    public void updateFullScreenIcon(boolean isFullScreen) {
    }

    @Override
    public void volumeUpdate(int volumePercent) {
    }

    @Override
    public void brightnessUpdate(int brightnessPercent) {
    }

    @Override
    public void volumeEndGesture() {
    }

    @Override
    public void brightnessEndGesture() {
    }
}
