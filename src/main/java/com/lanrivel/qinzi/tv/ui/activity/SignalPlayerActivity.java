/*
 * Plays one video of a content item full screen in a VR-capable video view and drives it from a TV
 * remote. onCreate reads the intent extras into a resolution list and a DefinitionBean of URLs,
 * configures the view's VR mode and the SignalUiController from those values, then
 * switchDefinition picks a URL and playFilm prepares it. Player callbacks set the isPlaying and
 * isLoading flags, which in turn gate the menu toggle and the play/pause key. Completion, the
 * three named error codes and MEDIA_INFO_UNKNOWN close the activity. A separate tips layout walks
 * focus through seven controls with D-pad and click handlers, and finishing it stores the
 * IsPlayFirst setting and starts playback.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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
import com.lanrivel.qinzi.tv.bean.ContentBean;
import com.lanrivel.qinzi.tv.bean.VideoEntity;
import com.lanrivel.qinzi.tv.bean.VideoResolution;
import com.lanrivel.qinzi.tv.bean.VideosBean;
import com.lanrivel.qinzi.tv.controller.SignalUiController;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.tvplayer.bean.DefinitionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * One instance acts as the player's prepared, completion, info and error listener and as the
 * focus, click and key listener of the tips controls, so every callback below reads and writes the
 * same fields.
 */
public class SignalPlayerActivity extends MyBaseActivity implements
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnErrorListener,
        View.OnFocusChangeListener,
        View.OnClickListener,
        View.OnKeyListener {

    private static final String TAG = "SignalPlayerActivity";

    private EvoVrVideoView vrVideoView;

    /**
     * Set to this activity in initBase and used as the context for reading and writing shared
     * settings.
     */
    private Context context;
    private Application application;
    private ContentBean vod;
    /**
     * Index into vod.getVideos() taken from the "number" extra, defaulting to 0; initData plays
     * the video at this index.
     */
    private int number = 0;

    private VideoEntity videoEntity;
    private SignalUiController signalUiController;

    /**
     * Only 0 and 1 get key handling in onKeyDown and onKeyUp; initVideoEntity sets it to 1 again
     * before the player and controller read it.
     */
    private int videoType = 1;
    private int movieType = 0;
    /**
     * 0 is panorama, 1 is 3D and 2 is 2D, following getDisplayMode; it stays 0 unless
     * initVideoEntity or getDisplayMode changes it.
     */
    private int displayMode = 0;
    /**
     * A resolution code of 1, 2, 3 or 5, matching getDefinition and switchDefinition;
     * initVideoEntity replaces it with the highest available code, so it only stays 0 when vod is
     * missing.
     */
    private int definition = 0;

    /**
     * Both values are passed to setVRMode in initMediaPlayer; initVideoEntity overwrites them
     * first, because initData runs before initMediaPlayer in onCreate.
     */
    private int evoDisplayMode = 101;
    private int evoProjectionMode = 209;

    /**
     * isLoading is true between a buffering-start and a buffering-end info event; isPlaying is
     * true from onPrepared until completion or destroy, and together they gate the play/pause key
     * and the menu toggle.
     */
    private boolean isLoading = false;
    private boolean isPlaying = false;

    /**
     * Last drag step sent by onKeyDown; one axis is always zero and the sign picks the direction.
     */
    private int distanceX = 0;
    private int distanceY = 0;
    /**
     * Size of one drag step per D-pad press in panorama mode.
     */
    private static final int DISTANCE = 10;

    /**
     * Position waiting to be applied once by onPrepared and then reset to 0; a value of 0 means
     * start from the beginning.
     */
    private long seekPos = 0L;

    /**
     * Read from the shared setting "IsPlayFirst" in initBase; stopPlayerTips writes "true" under
     * the same key.
     */
    private String isPlayFirst = null;
    private RelativeLayout signalPlayerLayout;
    private RelativeLayout signalPlayerTipsLayout;

    private SeekBar tipsSeekBar;

    private ImageButton btnTipsPrevious;
    private ImageButton btnTipsPlay;
    private ImageButton btnTipsNext;

    private TextView txtTipsSeries;
    private TextView txtTipsTime;
    private TextView txtTipsDefinition;
    private TextView txtTipsDisplayMode;

    /**
     * definitionList gets one label per resolution from getDefinitionStrByType and displayModeList
     * gets three mode labels; initVideoEntity fills both before initController hands them to the
     * controller.
     */
    private List<String> definitionList = new ArrayList<>();
    private List<String> displayModeList = new ArrayList<>();

    /**
     * Filled by initData, which adds at most one entry, of type 5, built from the video's source
     * URL.
     */
    public ArrayList<VideoResolution> videoResolutions = new ArrayList<VideoResolution>();

    private ImageView tipsImage;

    /**
     * Raw "type" extra, default 1, that initVideoEntity maps onto displayMode.
     */
    private int displayMode_type = 1;

    /**
     * Holds one URL per definition code; it stays null when vod is missing, in which case
     * switchDefinition finds no URL.
     */
    private DefinitionBean definitionBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signal_player);
        // Order matters: initData computes displayMode, definition, the lists and the VR mode
        // values that initMediaPlayer and initController then read.
        initData();
        initMediaPlayer();
        initController();
        // Binding needs both the view and the controller, so it can only run after both init
        // calls.
        vrVideoView.BindController(signalUiController);

        // The player layout is shown and the tips layout hidden, so playback starts right away
        // without the tips walkthrough.
        signalPlayerLayout.setVisibility(View.VISIBLE);
        signalPlayerTipsLayout.setVisibility(View.GONE);
        // Starts playback at the definition chosen by initVideoEntity, from position 0.
        switchDefinition(definition, 0);
    }

    private void playFilm(final String url) {
        Utils.s_log("TAG","playFilm:"+url);
        if (vrVideoView != null) {
            // A null or empty URL only logs and leaves playback idle; this is the path taken when
            // vod is missing or the definition has no URL.
            if (url != null && !"".equals(url)) {
                // Stop, set the source, then prepare; the loading indicator shown here stays up
                // until onPrepared hides it.
                vrVideoView.stopCallBack();
                vrVideoView.setDataSource(url);
                vrVideoView.prepare();
                signalUiController.showLoading();
            } else {
                Log.i(TAG, "url is null !");
            }
        } else {
            Log.i(TAG, "VrVideoView is null !");
        }
    }

    private void initMediaPlayer() {
        vrVideoView = (EvoVrVideoView) this.findViewById(R.id.signal_player_video_view);
        // The two mode values come from initVideoEntity, where displayMode 0 selects a different
        // projection value than modes 1 and 2.
        vrVideoView.setVRMode(evoDisplayMode, 2, evoProjectionMode, false);
        vrVideoView.init();
        vrVideoView.setVideoStatus(videoType);

        // These registrations route the view's player events to the callbacks in this activity.
        vrVideoView.setOnPreparedListener(this);
        vrVideoView.setOnCompletionListener(this);
        vrVideoView.setOnInfoListener(this);
        vrVideoView.setOnErrorListener(this);
    }

    private void initController() {
        signalUiController = new SignalUiController(this, (RelativeLayout) findViewById(R.id.signal_evo_mp_ctl_center_layout), (RelativeLayout) findViewById(R.id.signal_evo_mp_ctl_bottom_layout), vrVideoView, true);
        if (signalUiController != null) {
            // Passes the lists built in initVideoEntity together with the current type, mode and
            // definition values.
            signalUiController.initVideo(videoType, displayMode, movieType, definition, definitionList, displayModeList);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        vrVideoView.onConfigurationChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (vrVideoView != null) {
            vrVideoView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (vrVideoView != null) {
            vrVideoView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (signalUiController != null) {
            // The controller is told playback ended before the view is destroyed.
            signalUiController.playComplete();
        }
        if (vrVideoView != null) {
            vrVideoView.onDestroy();
            // Clearing the field makes the later null-guarded calls, such as the ones in onError
            // and updatePlayOrPause, skip their work.
            vrVideoView = null;
        }
        this.isPlaying = false;
        this.isLoading = false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // The playing flag set below is what enables the menu toggle and the play/pause key.
        signalUiController.playStart();
        signalUiController.hideLoading();
        isPlaying = true;
        // Resume from the position kept by switchDefinition
        if (seekPos > 0) {
            // For example, a switchDefinition(2, 30000) call stores 30000, and once the new URL is
            // prepared playback jumps to that position and the stored value is cleared.
            vrVideoView.seekTo(seekPos);
            seekPos = 0;
        }
        if (signalUiController != null) {
            // The centre control shows the pause icon because playback is now running.
            signalUiController.setCenterPause();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        signalUiController.playComplete();
        this.isPlaying = false;
        this.isLoading = false;
        // There is one video per activity, so the end of the video closes the screen.
        finish();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // The three named codes stop the view and close the activity, and only a timeout also
        // shows a toast; other codes do nothing here.
        switch (what) {
            case IMediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                if (vrVideoView != null) {
                    vrVideoView.stopCallBack();
                    finish();
                }
                break;
            case IMediaPlayer.MEDIA_ERROR_TIMED_OUT:
                Toast.makeText(this, "请求超时!", Toast.LENGTH_SHORT).show();
                if (vrVideoView != null) {
                    vrVideoView.stopCallBack();
                    finish();
                }
                break;
            case IMediaPlayer.MEDIA_ERROR_UNKNOWN:
                if (vrVideoView != null) {
                    vrVideoView.stopCallBack();
                    finish();
                }
                break;
            default:
                break;
        }
        // True is returned for every code, including the unhandled default ones, so each error is
        // reported to the player as handled.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            // An unknown info event is treated like a fatal error: playback is stopped and the
            // activity closes.
            case IMediaPlayer.MEDIA_INFO_UNKNOWN:
                if (vrVideoView != null) {
                    vrVideoView.stopCallBack();
                    finish();
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Buffering start and end toggle isLoading, which onKeyUp checks before allowing
                // play/pause.
                signalUiController.showLoading();
                this.isLoading = true;
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                signalUiController.hideLoading();
                this.isLoading = false;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean consumed = false;
        // Back asks for confirmation before leaving playback
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // The confirm button runs cancle and then finish; "取消" labels the other button of the
            // dialog.
            setAlertDialogMsg("退出", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancle();
                    finish();
                }
            });
            alertAlert("确定退出播放吗？", false);
            // The Back press is consumed here, so it never reaches onKeyDown or onBackPressed
            // through this dispatch.
            consumed = true;
        } else {
            // Every other key goes through normal dispatch, which calls onKeyDown and onKeyUp
            // below.
            consumed = super.dispatchKeyEvent(event);
        }
        return consumed;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // While the controller is visible, keys keep their default handling.
        if (signalUiController != null && signalUiController.isVisible()) {
            consumed = super.onKeyDown(keyCode, event);
        } else {
            // Example: with a "type" extra of 4 no case in initVideoEntity matches, displayMode
            // stays 0, and DPAD_LEFT calls handleDrag(10, 0); with type 1 or 3 the mode is 2 and
            // arrows fall through to the default handling.
            switch (videoType) {
                case 0:
                case 1:
                    switch (displayMode) {
                        case 0:
                            // Panorama: the D-pad turns the view
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_DPAD_LEFT:
                                    distanceX = DISTANCE;
                                    distanceY = 0;
                                    rotateVideo(distanceX, distanceY);
                                    consumed = true;
                                    break;
                                case KeyEvent.KEYCODE_DPAD_RIGHT:
                                    distanceX = -DISTANCE;
                                    distanceY = 0;
                                    rotateVideo(distanceX, distanceY);
                                    consumed = true;
                                    break;
                                case KeyEvent.KEYCODE_DPAD_UP:
                                    distanceX = 0;
                                    distanceY = -DISTANCE;
                                    rotateVideo(distanceX, distanceY);
                                    consumed = true;
                                    break;
                                case KeyEvent.KEYCODE_DPAD_DOWN:
                                    distanceX = 0;
                                    distanceY = DISTANCE;
                                    rotateVideo(distanceX, distanceY);
                                    consumed = true;
                                    break;
                            }
                            break;
                    }
                    break;
            }
            if (!consumed) {
                // Keys not used for rotation, and every key outside videoType 0 or 1 or outside
                // panorama mode, get the default handling.
                consumed = super.onKeyDown(keyCode, event);
            }
        }
        return consumed;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // MENU is excluded from this check, so it can still reach the toggle below and hide the
        // controller while it is visible.
        if (signalUiController != null && signalUiController.isVisible() && (event.getKeyCode() != KeyEvent.KEYCODE_MENU)) {
            consumed = super.onKeyUp(keyCode, event);
        } else {
            // Only videoType 1 handles the centre and Enter keys; videoType 0 handles MENU alone.
            switch (videoType) {
                case 0:
                    switch (displayMode) {
                        case 0:
                        case 1:
                        case 2:
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_MENU:
                                    bottomControllerShowOrHide();
                                    consumed = true;
                                    break;
                            }
                            break;
                    }
                    break;
                case 1:
                    switch (displayMode) {
                        case 0:
                        case 1:
                        case 2:
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_MENU:
                                    bottomControllerShowOrHide();
                                    consumed = true;
                                    break;
                                case KeyEvent.KEYCODE_DPAD_CENTER:
                                case KeyEvent.KEYCODE_ENTER:
                                    // The key is ignored before onPrepared and while buffering,
                                    // but it is still consumed so the default handling does not
                                    // act on it.
                                    if (isPlaying && !isLoading) {
                                        updatePlayOrPause();
                                    }
                                    consumed = true;
                                    break;
                            }
                            break;
                    }
                    break;
            }
            if (!consumed) {
                consumed = super.onKeyUp(keyCode, event);
            }
        }
        return consumed;
    }

    public void updatePlayOrPause() {
        if (vrVideoView != null) {
            // If the view is playing it is paused; otherwise it is resumed only when it reports a
            // paused state, so a stopped view is left alone.
            if (vrVideoView.isPlaying()) {
                vrVideoView.onPause();
                if (signalUiController != null) {
                    signalUiController.setCenterPlay();
                }
            } else {
                if (vrVideoView.isPause()) {
                    // recoverStart runs before onResume, and the centre control then shows the
                    // pause icon again.
                    vrVideoView.recoverStart();
                    vrVideoView.onResume();
                    if (signalUiController != null) {
                        signalUiController.setCenterPause();
                    }
                }
            }
        }
    }

    private void rotateVideo(int distanceX, int distanceY) {
        // The view's drag handler is reused, so a key press acts like a drag of distanceX and
        // distanceY.
        vrVideoView.handleDrag(distanceX, distanceY);
    }

    private void bottomControllerShowOrHide() {
        if (signalUiController != null) {
            // Nothing happens before onPrepared has set isPlaying, so the menu key cannot open the
            // controls during initial loading.
            if (isPlaying) {
                if (!signalUiController.isVisible()) {
                    signalUiController.uiCtlBottomShow();
                } else {
                    signalUiController.uiCtlBottomHide();
                }
            }
        }
    }

    public int getDisplayMode(String modeName) {
        // Returns the mode for a label and also stores it, for example "3D" gives 1; null, empty
        // or unknown labels return -1 and leave displayMode unchanged.
        int tempDisplayMode = -1;
        if (modeName != null && !"".equals(modeName)) {
            if ("全景".equals(modeName)) {
                tempDisplayMode = 0;
                displayMode = tempDisplayMode;
            }
            if ("3D".equals(modeName)) {
                tempDisplayMode = 1;
                displayMode = tempDisplayMode;
            }
            if ("2D".equals(modeName)) {
                tempDisplayMode = 2;
                displayMode = tempDisplayMode;
            }
        }
        return tempDisplayMode;
    }

    public void updateDisplayMode(int displayMode) {
        // Only the field that onKeyDown and onKeyUp switch on is replaced.
        this.displayMode = displayMode;
    }

    public int getDefinition(String definitionName) {
        // Same pattern as getDisplayMode: "高清" returns and stores 2, "原画" returns and stores 5,
        // and anything else returns -1 without touching definition.
        int tempDefinition = -1;
        if (definitionName != null && !"".equals(definitionName)) {
            if ("标清".equals(definitionName)) {
                tempDefinition = 1;
                definition = tempDefinition;
            }
            if ("高清".equals(definitionName)) {
                tempDefinition = 2;
                definition = tempDefinition;
            }
            if ("蓝光".equals(definitionName)) {
                tempDefinition = 3;
                definition = tempDefinition;
            }
            if ("原画".equals(definitionName)) {
                tempDefinition = 5;
                definition = tempDefinition;
            }
        }
        return tempDefinition;
    }

    public void switchDefinition(int definition, long seekPos) {
        // Stored before the URL lookup so that onPrepared can apply it after the new source is
        // prepared.
        this.seekPos = seekPos;
        String url = null;
        // The parameter shadows the field, so the field is not changed here; codes 1, 2, 3 and 5
        // each read their own URL, and any other code leaves url null.
        switch (definition) {
            case 3:
                if (definitionBean != null) {
                    url = definitionBean.getUrlLG();
                }
                break;
            case 1:
                if (definitionBean != null) {
                    url = definitionBean.getUrlBQ();
                }
                break;
            case 2:
                if (definitionBean != null) {
                    url = definitionBean.getUrlGQ();
                }
                break;
            case 5:
                if (definitionBean != null) {
                    url = definitionBean.getUrl4K();
                }
                break;
            default:
                break;
        }

        // A null URL reaches playFilm, which only logs, so playback does not change.
        playFilm(url);
    }

    private void initTipsUI() {
        // Looks up the seven controls of the tips walkthrough and the image that illustrates the
        // focused one.
        tipsSeekBar = (SeekBar) findViewById(R.id.player_tips_seek_bar);

        btnTipsPrevious = (ImageButton) findViewById(R.id.player_tips_previous);
        btnTipsPlay = (ImageButton) findViewById(R.id.player_tips_play);
        btnTipsNext = (ImageButton) findViewById(R.id.player_tips_next);

        txtTipsTime = (TextView) findViewById(R.id.player_tips_time);
        txtTipsSeries = (TextView) findViewById(R.id.player_tips_series);
        txtTipsDefinition = (TextView) findViewById(R.id.player_tips_definition);
        txtTipsDisplayMode = (TextView) findViewById(R.id.player_tips_display_mode);

        tipsImage = (ImageView) findViewById(R.id.signal_player_tips_img);
    }

    private void initTipsListener() {
        // All seven controls share this activity as their focus, click and key listener, and the
        // handlers tell them apart by view id.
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

        // The walkthrough starts on the seek bar; onClick makes each later control focusable only
        // when the user reaches it.
        tipsSeekBar.setFocusable(true);
        tipsSeekBar.setClickable(true);
        tipsSeekBar.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // Each click moves the tips walkthrough on to the next control
        switch (v.getId()) {
            case R.id.player_tips_seek_bar:
                btnTipsPrevious.setClickable(true);
                btnTipsPrevious.setFocusable(true);
                btnTipsPrevious.requestFocus();
                break;
            case R.id.player_tips_previous:
                btnTipsPlay.setClickable(true);
                btnTipsPlay.setFocusable(true);
                btnTipsPlay.requestFocus();
                break;
            case R.id.player_tips_play:
                btnTipsNext.setClickable(true);
                btnTipsNext.setFocusable(true);
                btnTipsNext.requestFocus();
                break;
            case R.id.player_tips_next:
                txtTipsSeries.setClickable(true);
                txtTipsSeries.setFocusable(true);
                txtTipsSeries.requestFocus();
                break;
            case R.id.player_tips_series:
                txtTipsDefinition.setClickable(true);
                txtTipsDefinition.setFocusable(true);
                txtTipsDefinition.requestFocus();
                break;
            case R.id.player_tips_definition:
                txtTipsDisplayMode.setClickable(true);
                txtTipsDisplayMode.setFocusable(true);
                txtTipsDisplayMode.requestFocus();
                break;
            case R.id.player_tips_display_mode:
                stopPlayerTips();
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus changes the picture, so the image always shows the control that has
        // focus.
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.player_tips_seek_bar:
                    tipsImage.setBackgroundResource(R.mipmap.player_tips_seek_bar);
                    break;
                case R.id.player_tips_previous:
                    tipsImage.setBackgroundResource(R.mipmap.player_tips_previous);
                    break;
                case R.id.player_tips_play:
                    tipsImage.setBackgroundResource(R.mipmap.player_tips_play);
                    break;
                case R.id.player_tips_next:
                    tipsImage.setBackgroundResource(R.mipmap.player_tips_next);
                    break;
                case R.id.player_tips_series:
                    tipsImage.setBackgroundResource(R.mipmap.player_tips_series);
                    break;
                case R.id.player_tips_definition:
                    tipsImage.setBackgroundResource(R.mipmap.player_tips_definition);
                    break;
                case R.id.player_tips_display_mode:
                    tipsImage.setBackgroundResource(R.mipmap.player_tips_display_mode);
                    break;
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean isConsumed = false;
        // Every D-pad press is consumed so that default focus search never moves focus; moves
        // happen only on key release, along the same chain that onClick follows.
        switch (v.getId()) {
            case R.id.player_tips_seek_bar:
                // On press the arrows are only swallowed; the actual focus change waits for
                // ACTION_UP.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            isConsumed = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:

                            isConsumed = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:

                            isConsumed = true;
                            break;
                        default:
                            break;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            isConsumed = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            btnTipsPrevious.requestFocus();
                            isConsumed = true;
                            break;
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
                            isConsumed = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:

                            isConsumed = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:

                            isConsumed = true;
                            break;
                        default:
                            break;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            isConsumed = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            tipsSeekBar.requestFocus();
                            isConsumed = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            btnTipsPlay.requestFocus();
                            isConsumed = true;
                            break;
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
                            isConsumed = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:

                            isConsumed = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:

                            isConsumed = true;
                            break;
                        default:
                            break;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            isConsumed = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            btnTipsPrevious.requestFocus();
                            isConsumed = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            btnTipsNext.requestFocus();
                            isConsumed = true;
                            break;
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
                            isConsumed = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:

                            isConsumed = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:

                            isConsumed = true;
                            break;
                        default:
                            break;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            isConsumed = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            btnTipsPlay.requestFocus();
                            isConsumed = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            txtTipsSeries.requestFocus();
                            isConsumed = true;
                            break;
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
                            isConsumed = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:

                            isConsumed = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:

                            isConsumed = true;
                            break;
                        default:
                            break;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            isConsumed = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            btnTipsNext.requestFocus();
                            isConsumed = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            txtTipsDefinition.requestFocus();
                            isConsumed = true;
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.player_tips_definition:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            isConsumed = true;
                            break;
                        default:
                            break;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            isConsumed = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            txtTipsSeries.requestFocus();
                            isConsumed = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            txtTipsDisplayMode.requestFocus();
                            isConsumed = true;
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.player_tips_display_mode:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            isConsumed = true;
                            break;
                        default:
                            break;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            isConsumed = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            txtTipsDefinition.requestFocus();
                            isConsumed = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Releasing RIGHT on the last control ends the walkthrough, just as
                            // clicking it does.
                            stopPlayerTips();
                            isConsumed = true;
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
        return isConsumed;
    }

    private void stopPlayerTips() {
        // Storing "true" under IsPlayFirst records that the walkthrough has finished; then the
        // player layout is shown and playback starts from position 0.
        Utils.saveSharedSetting(context, null, "IsPlayFirst", "true");
        signalPlayerLayout.setVisibility(View.VISIBLE);
        signalPlayerTipsLayout.setVisibility(View.GONE);
        switchDefinition(definition, 0);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the tips layout is visible; otherwise the default behaviour runs.
        if (signalPlayerTipsLayout.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        }
    }

    private void initData() {
        // initBase and initUI run first because initBase sets context and initUI looks up the
        // layouts that onCreate shows and hides.
        initBase();
        initUI();
        Intent intent = getIntent();
        vod = (ContentBean) intent.getSerializableExtra("vod");
        number = intent.getIntExtra("number", 0);
        displayMode_type = intent.getIntExtra("type", 1);

        // number indexes the video list; only a non-null source URL becomes a resolution, always
        // of type 5.
        VideosBean vodVideo = vod != null ? vod.getVideos().get(number) : null;
        if (vodVideo != null) {
            if (vodVideo.getSourceUrl() != null) {
                videoResolutions.add(new VideoResolution(5, vodVideo.getSourceUrl()));
            }
        }
        // Sorting uses VideoResolution's own ordering; with the single entry added above the order
        // does not change.
        Collections.sort(videoResolutions);

        // When vod is missing, only the toast is shown and initVideoEntity is skipped, so
        // definitionBean stays null and no URL can be played.
        if (vod == null) {
            Toast.makeText(this, "播放内容缺失！", Toast.LENGTH_SHORT).show();
        } else {
            initVideoEntity();
        }
    }

    private void initBase() {
        application = Application.getInstance();
        context = SignalPlayerActivity.this;
        // Only read here; the value is written by stopPlayerTips.
        isPlayFirst = Utils.getSharedValue(context, null, "IsPlayFirst");
    }

    private void initUI() {
        signalPlayerLayout = (RelativeLayout) findViewById(R.id.signal_player_layout);
        signalPlayerTipsLayout = (RelativeLayout) findViewById(R.id.signal_player_tips_layout);
    }

    private void initVideoEntity() {
        videoEntity = new VideoEntity();

        // Both values are fixed for this screen and copied into the entity.
        videoType = 1;
        videoEntity.setVideoType(videoType);
        movieType = 0;
        videoEntity.setMovieType(movieType);

        // Map the "type" extra to a display mode: 2 shows 3D, 1 and 3 show 2D
        switch (displayMode_type) {
            case 1:
                displayMode = 2;
                break;
            case 2:
                displayMode = 1;
                break;
            case 3:
                displayMode = 2;
                break;
        }

        videoEntity.setDisplayMode(displayMode);
        displayModeList.add("全景");
        displayModeList.add("3D");
        displayModeList.add("2D");

        // Pick the highest available resolution as the starting definition
        definition = -1;
        definitionBean = new DefinitionBean();
        // Example: a single type 5 entry makes definition 5, adds the label "4K" to definitionList
        // and stores its URL through setUrl4K, which switchDefinition case 5 reads.
        for (VideoResolution videoResolution : videoResolutions) {
            if (videoResolution.getResolution_type() > definition) {
                definition = videoResolution.getResolution_type();
            }
            definitionList.add(getDefinitionStrByType(videoResolution.getResolution_type()));

            switch (videoResolution.getResolution_type()) {
                case 1:
                    definitionBean.setUrlBQ(videoResolution.getPlay_url());
                    break;
                case 2:
                    definitionBean.setUrlGQ(videoResolution.getPlay_url());
                    break;
                case 3:
                    definitionBean.setUrlLG(videoResolution.getPlay_url());
                    break;
                case 5:
                    definitionBean.setUrl4K(videoResolution.getPlay_url());
                    break;
            }
        }
        // If there were no resolutions, definition stays -1 and the entity keeps its own default;
        // switchDefinition then finds no matching code.
        if (definition != -1) {
            videoEntity.setDefinition(definition);
        }
        videoEntity.setDefinitionBean(definitionBean);

        // These values are read by initMediaPlayer; modes 1 and 2 get the same pair and mode 0
        // gets a different projection value.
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
        }
    }

    public String getDefinitionStrByType(int definitionInt) {
        // Returns null for any code other than 1, 2, 3 or 5, and that null would be added to
        // definitionList as it stands.
        String definitionStr = null;

        switch (definitionInt) {
            case 3:
                definitionStr = "蓝光";
                break;
            case 1:
                definitionStr = "标清";
                break;
            case 2:
                definitionStr = "高清";
                break;
            case 5:
                definitionStr = "4K";
                break;
        }
        return definitionStr;
    }
}
