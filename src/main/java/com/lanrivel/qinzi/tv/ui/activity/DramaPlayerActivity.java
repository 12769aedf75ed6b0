/*
 * Plays one drama video on a remote-driven TV screen and closes when it ends or fails. onCreate
 * reads a DramaData from the intent, builds the VR video view and a DramaUiController, binds them,
 * then starts playback through playFilm. Player callbacks drive the controller's loading and
 * center-button state and the isPlaying/isLoading flags that gate key handling. Keys are split
 * three ways: dispatchKeyEvent confirms exit on back, onKeyDown turns arrows into view drags, and
 * onKeyUp toggles the bottom bar or play/pause. A tips overlay of seven controls is walked as a
 * focus chain by clicks and D-pad left/right, and leaving it saves a shared flag and restarts
 * playback; helpers also build QR bitmaps from the video id.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivel.player.vrlib.EvoVrVideoView;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.base.MyBaseActivity;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.qinzi.tv.controller.DramaUiController;
import com.lanrivel.qinzi.tv.utils.DramaDataUtil;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.tvplayer.bean.DramaData;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * evo player activity
 */
public class DramaPlayerActivity extends MyBaseActivity implements
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnErrorListener,
        View.OnFocusChangeListener,
        View.OnClickListener,
        View.OnKeyListener {

    private static final String TAG = DramaPlayerActivity.class.getSimpleName();

    /**
     * Format template whose %s is filled with the video id in getQRCodeBitmap when isVR is true.
     */
    private static final String QRCode_VR = "http://cdn.player-host.example/play/index.html?videoId=%s";

    /**
     * Format template used by getQRCodeBitmap instead of QRCode_VR when isVR is false.
     */
    private static final String QRCode_2D_3D = "http://cdn.player-host.example/play/3d.html?videoId=%s";

    private Application application;

    private Context context;

    /**
     * Holds the shared-preference value stored under "IsPlayFirst", read in initData;
     * stopPlayerTips writes "true" under the same key.
     */
    private String isPlayFirst = null;

    private TextView qrCodeTxt;

    private RelativeLayout dramaPlayerLayout;

    private EvoVrVideoView vrVideoView;

    /**
     * Copied from DramaData in initData and left at 0 when no data arrives. onKeyDown turns arrows
     * into drags only when videoType is 0 or 1 and displayMode is 0. onKeyUp handles menu/delete
     * for videoType 0 and 1, and center/enter only for 1.
     */
    private int videoType = 0;
    private int movieType = 0;
    private int displayMode = 0;
    private int definition = 0;

    /**
     * Passed to setVRMode in initMediaPlayer. initData overwrites both from displayMode, and it
     * runs before initPlayer, so that order in onCreate decides which pair the view gets. Without
     * data, or for a displayMode outside 0..2, the pair stays (101, 209).
     */
    private int evoDisplayMode = 101;
    private int evoProjectionMode = 209;

    /**
     * isLoading is true between the buffering-start and buffering-end infos. isPlaying is set in
     * onPrepared and cleared on completion and destroy. Both are read by onKeyUp and
     * bottomControllerShowOrHide.
     */
    private boolean isLoading = false;
    private boolean isPlaying = false;
    /**
     * Selects which of the two QR templates getQRCodeBitmap formats.
     */
    private boolean isVR = false;

    /**
     * Last drag step sent to rotateVideo; each arrow press overwrites both values, so steps do not
     * accumulate here.
     */
    private int distanceX = 0;
    private int distanceY = 0;
    /**
     * Pending start position applied once in onPrepared and then reset to 0; a value of 0 means
     * start from the beginning.
     */
    private long seekPos = 0;

    private DramaData dramaData = null;
    private String playUrl = null;
    private String vodId = null;

    private DramaUiController dramaUiController;

    private RelativeLayout dramaPlayerTipsLayout;

    /**
     * Drag step per arrow press. The sign follows the direction: UP sends (0, -10), DOWN (0, 10),
     * LEFT (10, 0) and RIGHT (-10, 0).
     */
    private static final int DISTANCE = 10;

    private TextView txtTipsTime;

    private SeekBar tipsSeekBar;

    private ImageButton btnTipsPrevious;
    private ImageButton btnTipsPlay;
    private ImageButton btnTipsNext;

    private TextView txtTipsSeries;
    private TextView txtTipsDefinition;
    private TextView txtTipsDisplayMode;

    private ImageView tipsImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initData, which looks up its views with findViewById.
        setContentView(R.layout.activity_drama_player);

        // Must run first: it finds the layouts, reads playUrl and sets the mode pair that
        // initPlayer passes to the video view.
        initData();

        // 初始化播放器
        initPlayer();

        // Playback starts straight away with the tips overlay hidden; stopPlayerTips restores this
        // same layout state.
        dramaPlayerLayout.setVisibility(View.VISIBLE);
        dramaPlayerTipsLayout.setVisibility(View.GONE);

        // 开始播放电影
        playFilm(playUrl, 0);
    }

    /**
     * The view is created before the controller because the controller's constructor takes
     * vrVideoView. Binding comes last, once both exist.
     */
    private void initPlayer() {

        // 初始化 media player
        initMediaPlayer();

        // 初始化 ui controller
        initController();

        // 关联 ui controller
        vrVideoView.BindController(dramaUiController);
    }

    /**
     * 开始播放
     */
    private void playFilm(String url, long seekPos) {
        // The position is stored before the url check, so onPrepared can seek after preparation.
        // When the url is null or empty only a log line is written: nothing is prepared and no
        // loading indicator is shown.
        this.seekPos = seekPos;
        LogUtil.d(TAG, "url = " + url);
        if (null != vrVideoView) {
            if (null != url && !"".equals(url)) {
                // Stops the current source before the new one is set, so switching episodes or
                // definitions reuses the same view. prepare() ends in onPrepared, which hides the
                // loading indicator shown here.
                vrVideoView.stopCallBack();
                vrVideoView.setDataSource(url);
                vrVideoView.prepare();
                dramaUiController.showLoading();
            } else {
                LogUtil.d(TAG, "url is null !");
            }
        } else {
            LogUtil.d(TAG, "VrVideoView is null !");
        }
    }

    /**
     * 初始化 media Player
     */
    private void initMediaPlayer() {
        // The mode pair from initData and the fixed 2 are applied before init(). This activity
        // then registers as prepared, completion, info and error listener, so the callbacks below
        // receive this view's events.
        vrVideoView = (EvoVrVideoView) findViewById(R.id.drama_player_video_view);
        vrVideoView.setVRMode(evoDisplayMode, 2, evoProjectionMode, false);
        vrVideoView.init();
        vrVideoView.setVideoStatus(videoType);
        vrVideoView.setOnPreparedListener(this);
        vrVideoView.setOnCompletionListener(this);
        vrVideoView.setOnInfoListener(this);
        vrVideoView.setOnErrorListener(this);
    }

    /**
     * 初始化 ui controller
     */
    private void initController() {
        // The activity is passed in two roles, along with the center and bottom control layouts
        // and the video view. initVideo runs only when intent data was present.
        dramaUiController = new DramaUiController(
                this,
                this,
                (RelativeLayout) findViewById(R.id.drama_evo_mp_ctl_center_layout),
                (RelativeLayout) findViewById(R.id.drama_evo_mp_ctl_bottom_layout),
                vrVideoView,
                true);

        if (null != dramaUiController && null != dramaData) {
            dramaUiController.initVideo(dramaData);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 此处不能释放播放器资源
        super.onConfigurationChanged(newConfig);
        // Forwards the change to the view so it can adapt its rendering; the player itself keeps
        // running.
        vrVideoView.onConfigurationChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers calls after onDestroy has cleared the view.
        if (null != vrVideoView) {
            vrVideoView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != vrVideoView) {
            // The same view call is also used by updatePlayOrPause to pause on a key press.
            vrVideoView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The controller is told playback is complete before the view is destroyed. The field is
        // then nulled, so every later guarded call skips the view.
        super.onDestroy();
        if (null != dramaUiController) {
            dramaUiController.playComplete();
        }
        if (null != vrVideoView) {
            vrVideoView.onDestroy();
            vrVideoView = null;
        }
        isPlaying = false;
        isLoading = false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Order: the controller enters the playing state and drops the loading indicator, the flag
        // lets onKeyUp and the menu toggle act, then any pending seek runs.
        dramaUiController.playStart();
        dramaUiController.hideLoading();
        isPlaying = true;
        // Example: switchDefinition(d, url, 90000) stores 90000, and here the view seeks to 90000.
        // The reset to 0 makes a later switchDrama start from the beginning.
        if (seekPos > 0) {
            vrVideoView.seekTo(seekPos);
            seekPos = 0;
        }
        if (null != dramaUiController) {
            // Shows the center control in its playing form; updatePlayOrPause sets it to the play
            // form on pause and back to this one on resume.
            dramaUiController.setCenterPause();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Reaching the end closes the activity rather than advancing to another episode.
        dramaUiController.playComplete();
        isPlaying = false;
        isLoading = false;
        finish();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // For the three listed codes the view stops and the activity closes. Only
        // MEDIA_ERROR_TIMED_OUT shows a toast first. Any other code is ignored.
        switch (what) {
            case IMediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                if (null != vrVideoView) {
                    vrVideoView.stopCallBack();
                    finish();
                }
                break;
            case IMediaPlayer.MEDIA_ERROR_TIMED_OUT:
                Toast.makeText(this, "请求超时!", Toast.LENGTH_SHORT).show();
                if (null != vrVideoView) {
                    vrVideoView.stopCallBack();
                    finish();
                }
                break;
            case IMediaPlayer.MEDIA_ERROR_UNKNOWN:
                if (null != vrVideoView) {
                    vrVideoView.stopCallBack();
                    finish();
                }
                break;
            default:
                break;
        }
        // True is returned for every code, including those left to the default branch.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            // This info code is handled like a fatal error: the view stops and the activity
            // closes.
            case IMediaPlayer.MEDIA_INFO_UNKNOWN:
                if (null != vrVideoView) {
                    vrVideoView.stopCallBack();
                    finish();
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                dramaUiController.showLoading();
                // isLoading blocks the play/pause key until buffering ends.
                isLoading = true;
                break;
            // Clears the gate set on buffering start, so center/enter can pause or resume again.
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                dramaUiController.hideLoading();
                isLoading = false;
                break;
            default:
                break;
        }
        // True is returned for every info code, handled or not.
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is caught here, before onKeyDown and onBackPressed see it. Every back ACTION_DOWN
        // is consumed and opens a confirmation; back ACTION_UP and all other keys go through
        // normal dispatch.
        boolean consumed = true;
        switch (event.getKeyCode()) {
            // back键
            case KeyEvent.KEYCODE_BACK :
                if (KeyEvent.ACTION_DOWN == event.getAction()) {
                    // The confirm button callback calls cancle() and then finish(); the second
                    // label covers the other choice.
                    setAlertDialogMsg("退出", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DramaPlayerActivity.this.cancle();
                            DramaPlayerActivity.this.finish();
                        }
                    });
                    alertAlert("确定退出播放吗？",false);
                } else {
                    consumed = super.dispatchKeyEvent(event);
                }
                break;
            default:
                consumed = super.dispatchKeyEvent(event);
                break;
        }
        return consumed;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys reach this method only after dispatchKeyEvent passes them on, so back never arrives
        // here on ACTION_DOWN.
        boolean consumed = true;
        // While the controller is visible every key goes to the default handling, so arrows move
        // focus inside the controller instead of dragging the picture.
        if (dramaUiController != null && dramaUiController.isVisible()) {
            consumed = super.onKeyDown(keyCode, event);
        } else {
            switch (videoType) {
                case 0:
                case 1:
                    switch (displayMode) {
                        case 0 :
                            switch (keyCode) {
                                // 上
                                case KeyEvent.KEYCODE_DPAD_UP :
                                    distanceX = 0;
                                    distanceY = -DISTANCE;
                                    rotateVideo(distanceX, distanceY);
                                    break;
                                // 下
                                case KeyEvent.KEYCODE_DPAD_DOWN :
                                    distanceX = 0;
                                    distanceY = DISTANCE;
                                    rotateVideo(distanceX, distanceY);
                                    break;
                                // 左
                                case KeyEvent.KEYCODE_DPAD_LEFT :
                                    distanceX = DISTANCE;
                                    distanceY = 0;
                                    rotateVideo(distanceX, distanceY);
                                    break;
                                // 右
                                case KeyEvent.KEYCODE_DPAD_RIGHT :
                                    distanceX = -DISTANCE;
                                    distanceY = 0;
                                    rotateVideo(distanceX, distanceY);
                                    break;
                                // Any other key in this mode, such as center or menu, falls
                                // through to default handling so onKeyUp can still act on it.
                                default:
                                    consumed = super.onKeyDown(keyCode, event);
                                    break;
                            }
                            break;
                        default:
                            consumed = super.onKeyDown(keyCode, event);
                            break;
                    }
                    break;
                default:
                    consumed = super.onKeyDown(keyCode, event);
                    break;
            }
        }
        return consumed;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consumed = true;
        // Menu is kept out of the visible-controller branch so it can also hide the bar; other
        // keys go to the controller's views while it shows.
        if (null != dramaUiController && dramaUiController.isVisible() && KeyEvent.KEYCODE_MENU != event.getKeyCode()) {
            consumed = super.onKeyUp(keyCode, event);
        } else {
            switch (videoType) {
                case 0:
                    switch (displayMode) {
                        case 0:
                        case 1:
                        case 2:
                            switch (keyCode) {
                                // For videoType 0 only delete and menu do something here;
                                // center/enter fall through to default handling.
                                case KeyEvent.KEYCODE_DEL :
                                case KeyEvent.KEYCODE_MENU :
                                    bottomControllerShowOrHide();
                                    break;
                                default:
                                    consumed = super.onKeyUp(keyCode, event);
                                    break;
                            }
                            break;
                        default:
                            consumed = super.onKeyUp(keyCode, event);
                            break;
                    }
                    break;
                case 1:
                    switch (displayMode) {
                        case 0:
                        case 1:
                        case 2:
                            switch (keyCode) {
                                // Play/pause only while the video has been prepared and is not
                                // buffering. Before onPrepared, or during a buffering stall, the
                                // press is consumed and does nothing.
                                case KeyEvent.KEYCODE_DPAD_CENTER :
                                case KeyEvent.KEYCODE_ENTER :
                                    if (isPlaying && !isLoading) {
                                        updatePlayOrPause();
                                    }
                                    break;
                                case KeyEvent.KEYCODE_DEL :
                                case KeyEvent.KEYCODE_MENU :
                                    bottomControllerShowOrHide();
                                    break;
                                default:
                                    consumed = super.onKeyUp(keyCode, event);
                                    break;
                            }
                            break;
                        default:
                            consumed = super.onKeyUp(keyCode, event);
                            break;
                    }
                    break;
                default:
                    consumed = super.onKeyUp(keyCode, event);
                    break;
            }
        }
        return consumed;
    }

    /**
     * Uses the view's lifecycle calls as pause and resume. A paused view is restarted with
     * recoverStart before onResume. When the view is neither playing nor paused nothing changes.
     * The center control is updated to match the new state.
     */
    public void updatePlayOrPause() {
        if (null != vrVideoView) {
            if (vrVideoView.isPlaying()) {
                vrVideoView.onPause();
                if (null != dramaUiController) {
                    dramaUiController.setCenterPlay();
                }
            } else if (vrVideoView.isPause()){
                vrVideoView.recoverStart();
                vrVideoView.onResume();
                if (null != dramaUiController) {
                    dramaUiController.setCenterPause();
                }
            }
        }
    }

    private void rotateVideo(int distanceX, int distanceY) {
        // The D-pad step is fed to the view as a drag delta, as a touch drag would be.
        vrVideoView.handleDrag(distanceX, distanceY);
    }

    private void bottomControllerShowOrHide() {
        // Does nothing until onPrepared sets isPlaying, so menu is ignored while the first load is
        // still running.
        if (null != dramaUiController && isPlaying) {
            if (!dramaUiController.isVisible()) {
                dramaUiController.uiCtlBottomShow();
            } else {
                dramaUiController.uiCtlBottomHide();
            }
        }
    }

    public void updateDisplayMode(int displayMode) {
        // Changes only the key routing in onKeyDown and onKeyUp; the mode pair already passed to
        // setVRMode is not recomputed.
        this.displayMode = displayMode;
    }

    /**
     * used for start player tips
     */
    private void startPlayerTips() {

        // The views must be looked up before listeners are attached, because initTipsListener
        // dereferences every one of them.
        initTipsUI();

        initTipsListener();

    }

    /**
     * 播放提示界面初始化
     */
    private void initTipsUI() {

        // Looks up the seven controls of the tips overlay and the image whose background changes
        // with focus.
        tipsSeekBar = (SeekBar) findViewById(R.id.player_tips_seek_bar);

        // last
        btnTipsPrevious = (ImageButton) findViewById(R.id.player_tips_previous);

        // play
        btnTipsPlay = (ImageButton) findViewById(R.id.player_tips_play);

        // next
        btnTipsNext = (ImageButton) findViewById(R.id.player_tips_next);

        txtTipsTime = (TextView) findViewById(R.id.player_tips_time);

        txtTipsSeries = (TextView) findViewById(R.id.player_tips_series);

        txtTipsDefinition = (TextView) findViewById(R.id.player_tips_definition);

        txtTipsDisplayMode = (TextView) findViewById(R.id.player_tips_display_mode);

        tipsImage = (ImageView) findViewById(R.id.signal_player_tips_img);

    }

    private void initTipsListener() {

        // This activity is focus, click and key listener for all seven controls, so onFocusChange,
        // onClick and onKey tell them apart by view id.
        tipsSeekBar.setOnFocusChangeListener(this);
        btnTipsPrevious.setOnFocusChangeListener(this);
        btnTipsPlay.setOnFocusChangeListener(this);
        btnTipsNext.setOnFocusChangeListener(this);
        txtTipsSeries.setOnFocusChangeListener(this);
        txtTipsDefinition.setOnFocusChangeListener(this);
        txtTipsDisplayMode.setOnFocusChangeListener(this);

        tipsSeekBar.setOnClickListener(this);
        btnTipsPrevious.setOnClickListener(this);
        btnTipsPlay.setOnClickListener(this);
        btnTipsNext.setOnClickListener(this);
        txtTipsSeries.setOnClickListener(this);
        txtTipsDefinition.setOnClickListener(this);
        txtTipsDisplayMode.setOnClickListener(this);

        tipsSeekBar.setOnKeyListener(this);
        btnTipsPrevious.setOnKeyListener(this);
        btnTipsPlay.setOnKeyListener(this);
        btnTipsNext.setOnKeyListener(this);
        txtTipsSeries.setOnKeyListener(this);
        txtTipsDefinition.setOnKeyListener(this);
        txtTipsDisplayMode.setOnKeyListener(this);

        // The seek bar takes focus first and starts the chain: seek bar, previous, play, next,
        // series, definition, display mode.
        tipsSeekBar.setFocusable(true);
        tipsSeekBar.setClickable(true);
        tipsSeekBar.requestFocus();

    }

    @Override
    public void onClick(View v) {
        // Each click makes the next control in the chain clickable and focusable, then moves focus
        // to it. Clicking display mode, the last one, closes the tips and starts playback.
        switch(v.getId()) {
            case R.id.player_tips_definition:
                txtTipsDisplayMode.setClickable(true);
                txtTipsDisplayMode.setFocusable(true);
                txtTipsDisplayMode.requestFocus();
                break;
            case R.id.player_tips_display_mode:
                stopPlayerTips();
                break;
            case R.id.player_tips_next:
                txtTipsSeries.setClickable(true);
                txtTipsSeries.setFocusable(true);
                txtTipsSeries.requestFocus();
                break;
            case R.id.player_tips_play:
                btnTipsNext.setClickable(true);
                btnTipsNext.setFocusable(true);
                btnTipsNext.requestFocus();
                break;
            case R.id.player_tips_previous:
                btnTipsPlay.setClickable(true);
                btnTipsPlay.setFocusable(true);
                btnTipsPlay.requestFocus();
                break;
            case R.id.player_tips_seek_bar:
                btnTipsPrevious.setClickable(true);
                btnTipsPrevious.setFocusable(true);
                btnTipsPrevious.requestFocus();
                break;
            case R.id.player_tips_series:
                txtTipsDefinition.setClickable(true);
                txtTipsDefinition.setFocusable(true);
                txtTipsDefinition.requestFocus();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only focus gain is handled: the image shows the picture for the focused control, and
        // focus loss leaves it unchanged.
        if(hasFocus) {
            switch(v.getId()) {
                case R.id.player_tips_definition:
                    tipsImage.setBackgroundResource(R.mipmap.player_tips_definition);
                    break;
                case R.id.player_tips_display_mode:
                    tipsImage.setBackgroundResource(R.mipmap.player_tips_display_mode);
                    break;
                case R.id.player_tips_next:
                    tipsImage.setBackgroundResource(R.mipmap.player_tips_next);
                    break;
                case R.id.player_tips_play:
                    tipsImage.setBackgroundResource(R.mipmap.player_tips_play);
                    break;
                case R.id.player_tips_previous:
                    tipsImage.setBackgroundResource(R.mipmap.player_tips_previous);
                    break;
                case R.id.player_tips_seek_bar:
                    tipsImage.setBackgroundResource(R.mipmap.player_tips_seek_bar);
                    break;
                case R.id.player_tips_series:
                    tipsImage.setBackgroundResource(R.mipmap.player_tips_series);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Same pattern for each control. ACTION_DOWN of any arrow is consumed so the default focus
        // search never moves focus. On ACTION_UP, up and down are swallowed, right moves to the
        // next control and left to the previous one. Other keys return false and keep default
        // handling.
        switch (v.getId()) {
            case R.id.player_tips_definition:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            return true;
                        default:
                            break;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            txtTipsDisplayMode.requestFocus();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            txtTipsSeries.requestFocus();
                            return true;
                        default:
                            break;
                    }
                }
                break;
            // Last control in the chain: right on key up ends the tips, just as a click does.
            case R.id.player_tips_display_mode:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            return true;
                        default:
                            break;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            stopPlayerTips();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            txtTipsDefinition.requestFocus();
                            return true;
                        default:
                            break;
                    }
                }
                break;
            case R.id.player_tips_next:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            return true;
                        default:
                            break;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            txtTipsSeries.requestFocus();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            btnTipsPlay.requestFocus();
                            return true;
                        default:
                            break;
                    }
                }
                break;
            case R.id.player_tips_play:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            return true;
                        default:
                            break;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch(keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            btnTipsNext.requestFocus();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            btnTipsPrevious.requestFocus();
                            return true;
                        default:
                            break;
                    }
                }
                break;
            case R.id.player_tips_previous:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            return true;
                        default:
                            break;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            btnTipsPlay.requestFocus();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            tipsSeekBar.requestFocus();
                            return true;
                        default:
                            break;
                    }
                }
                break;
            // First control in the chain: left on key up is swallowed, since nothing comes before
            // it.
            case R.id.player_tips_seek_bar:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            return true;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            btnTipsPrevious.requestFocus();
                            return true;
                        default:
                            break;
                    }
                }
                break;
            case R.id.player_tips_series:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            return true;
                        default:
                            break;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            txtTipsDefinition.requestFocus();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            btnTipsNext.requestFocus();
                            return true;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * 全部展示后隐藏
     */
    private void stopPlayerTips() {
        // Writing "true" under "IsPlayFirst" is what initData later reads into isPlayFirst. The
        // layouts are then swapped back and playback restarts from position 0.
        Utils.saveSharedSetting(context, null, "IsPlayFirst", "true");

        dramaPlayerLayout.setVisibility(View.VISIBLE);
        dramaPlayerTipsLayout.setVisibility(View.GONE);

        playFilm(playUrl, 0);

    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the tips overlay is visible, so the chain has to be walked to
        // its end.
        if (dramaPlayerTipsLayout.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        }
    }

    /**
     * 初始化 Data
     */
    private void initData() {
        // Also looks up the two layouts that onCreate and stopPlayerTips show and hide, so it must
        // run before either.
        application = Application.getInstance();
        context = this;
        // 是否需要打开Tips的标识
        isPlayFirst = Utils.getSharedValue(context, null, "IsPlayFirst");
        dramaPlayerLayout = (RelativeLayout)findViewById(R.id.signal_player_layout);
        dramaPlayerTipsLayout = (RelativeLayout)findViewById(R.id.signal_player_tips_layout);
        qrCodeTxt = (TextView) findViewById(R.id.signal_qr_code_txt);

        // The data is read from the serializable extra "DRAMA_DATA". If it is missing, the type
        // and mode fields stay 0 and playUrl stays null, so playFilm only logs.
        dramaData = (DramaData) getIntent().getSerializableExtra("DRAMA_DATA");
        if (null == dramaData) {
            Utils.s_log(TAG, "getIntent DramaData is error !");
        } else {
            videoType = dramaData.getVideoType();
            movieType = dramaData.getMovieType();
            displayMode = dramaData.getDisplayMode();
            definition = dramaData.getDefinition();

            // Example: displayMode 0 gives the pair (101, 201); 1 and 2 give (101, 209); any other
            // value keeps the field defaults, also (101, 209).
            switch (displayMode) {
                case 0:
                    evoDisplayMode = 101;
                    evoProjectionMode = 201;
                    break;
                case 1:
                    evoDisplayMode = 101;
                    evoProjectionMode = 209;
                    break;
                case 2:
                    evoDisplayMode = 101;
                    evoProjectionMode = 209;
                    break;
                default:
                    break;
            }

            // The vod id is looked up only when a play url exists, so vodId stays null whenever
            // playUrl is null.
            playUrl = DramaDataUtil.getPlayURL(dramaData);
            if (null == playUrl) {
                Utils.s_log(TAG, "playUrl is null !");
            } else {
                vodId = DramaDataUtil.getVodId(dramaData);
                if (null == vodId) {
                    Utils.s_log(TAG, "vodId is null !");
                }
            }

        }
    }

    /**
     * create banner list
     * @param voidId voidId
     * @param displayMode displayMode
     * @return list
     */
    private List<Bitmap> initQRBannerList(String voidId, int displayMode) {
        // Returns null rather than a partial list when either bitmap cannot be made. On success
        // the list holds two bitmaps: the QR code first, then the ad image.
        List<Bitmap> bitmapList = new ArrayList<>();

        // create 2D Code bitmap
        Bitmap bitmapQR = getQRCodeBitmap(voidId, displayMode);
        if (null == bitmapQR) {
            Utils.s_log(TAG, "bitmapQR is null !");
            bitmapList = null;
            return bitmapList;
        } else {
            bitmapList.add(bitmapQR);
        }

        // get ad bitmap
        Bitmap bitmapAD = BitmapFactory.decodeResource(this.getResources(), R.mipmap.player_banner_ad);
        if (null == bitmapAD) {
            Utils.s_log(TAG, "bitmapAD is null !");
            bitmapList = null;
            return bitmapList;
        } else {
            bitmapList.add(bitmapAD);
        }

        return bitmapList;
    }

    /**
     * create 2D Code bitmap
     * @param voidId voidId
     * @param displayMode displayMode
     * @return bitmap
     */
    private Bitmap getQRCodeBitmap(String voidId, int displayMode) {
        // Returns null when the id is null or displayMode is outside 0..2. displayMode is only
        // checked here, not used to pick a template; isVR picks the template, and the id fills its
        // %s.
        Bitmap bitmap = null;
        if (null == voidId) {
            Utils.s_log(TAG, "voidId is null ！");
            return bitmap;
        }
        if (displayMode < 0 || displayMode > 2) {
            Utils.s_log(TAG, "displayMode is error ！");
            return bitmap;
        }
        if (isVR) {
            bitmap = Utils.create2DCode(String.format(QRCode_VR, voidId).toString(), R.mipmap.company_logo, 400);
        } else {
            bitmap = Utils.create2DCode(String.format(QRCode_2D_3D, voidId).toString(), R.mipmap.company_logo, 400);
        }
        return bitmap;
    }

    private void startQRCodeBanner(List<Bitmap> list) {

    }

    public void switchDrama(String vodId, String url) {
        // Restarts playback with the new url from position 0; playFilm stops the current source
        // first.
        playFilm(url, 0);
    }

    public void switchDefinition(int definition, String url, long seekPos) {
        // The definition and seek position are stored. playFilm stores seekPos again, and
        // onPrepared then seeks to it once, so the new stream picks up where the old one stopped.
        this.definition = definition;
        this.seekPos = seekPos;
        playFilm(url, seekPos);
    }
}
