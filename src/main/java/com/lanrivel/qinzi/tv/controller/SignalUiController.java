/*
 * Drives the on-screen controls of a VR video player activity: a center overlay with a loading
 * spinner, a play/pause icon and seek-step boxes, and a bottom bar with a seek bar, play button,
 * time text, definition label and display-mode label. The constructor looks up the views and wires
 * the listeners, so it must run before initVideo, which fills the labels from the activity's
 * settings. playStart reads the duration and starts a handler message that reposts itself every
 * second to poll the player position into the seek bar and time text. D-pad presses on the seek
 * bar pause that polling while the user scrubs, and releasing the key seeks the player to the
 * chosen second. The definition and display-mode popups pass the chosen item back to the activity
 * and to the player's attribute callback, then hide the bottom bar.
 */
package com.lanrivel.qinzi.tv.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanrivel.player.vrlib.BaseUiController;
import com.lanrivel.player.vrlib.EvoVrVideoView;
import com.lanrivel.player.vrlib.IUiController;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.DramaDefinitionAdapter;
import com.lanrivel.qinzi.tv.adapter.DisplayModeAdapter;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.qinzi.tv.popupwindow.DefinitionPopupWindow;
import com.lanrivel.qinzi.tv.popupwindow.DisplayModePopupWindow;
import com.lanrivel.qinzi.tv.ui.activity.SignalPlayerActivity;
import com.lanrivel.qinzi.tv.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * view controller
 */
public class SignalUiController extends BaseUiController implements IUiController,
        View.OnFocusChangeListener, View.OnClickListener {

    private static final String TAG = "SignalUiController";

    /**
     * Fluent helper used to show, hide and fill the forward and backward seek-step views in the
     * center layout.
     */
    private Query query;

    /**
     * Recreated on every click of the matching label; the item-click listeners read the adapter
     * from whichever instance was built last.
     */
    private DefinitionPopupWindow pwDefinition;
    private DisplayModePopupWindow pwDisplayMode;

    private int movieType = 0;
    // 显示模式 0: 全景; 1: 3D; 2: 2D
    private int displayMode = 0;
    // 清晰度 1: 标清; 2: 高清; 3: 蓝光; 5: 4K;
    private int definition = 0;
    // 影片时长格式化后字符串
    private String durationTime = null;

    /**
     * Total length in milliseconds, read in initDuration; the polling handler compares the
     * position against it to detect the end of playback.
     */
    private long duration = 0;
    /**
     * Last position polled from the player, in milliseconds; switchDefinition receives it so the
     * new stream can resume there.
     */
    private long curPosition = 0;

    private ProgressBar progress;
    private ImageView imgPlay;

    private SeekBar seekBar;

    private ImageButton play;
    private TextView txtTime;
    private TextView txtDefinition;
    private TextView txtDisplayMode;

    /**
     * Option labels handed unchanged to the two popup windows; initVideo replaces both lists with
     * the caller's lists.
     */
    private List<String> definitionLists = new ArrayList<>();
    private List<String> displayModeLists = new ArrayList<>();

    /**
     * Seek-bar value in seconds; -1 until the first progress change, and reset to 0 after each
     * seek so that value never triggers another seek.
     */
    private int iSeekPos = -1;
    /**
     * Same object as the context passed to super, kept with its concrete type so the activity's
     * player methods can be called.
     */
    private SignalPlayerActivity activityInstance;

    /**
     * The base constructor runs first, because initAll reads the inherited activity and layout
     * fields it needs.
     */
    public SignalUiController(SignalPlayerActivity context,
                              RelativeLayout ctlLayoutCenter,
                              RelativeLayout ctlLayoutBottom,
                              EvoVrVideoView vrVideoView, boolean needAutoHideCtlLayout) {
        super(context, ctlLayoutCenter, ctlLayoutBottom, vrVideoView, needAutoHideCtlLayout);
        activityInstance = context;
        initAll();
    }

    /**
     * Call after construction: initController writes to the views that initAll looked up.
     */
    public void initVideo(int videoType, int displayMode, int movieType,
                          int definition, List<String> definitionLists, List<String> displayModeLists) {
        this.videoType = videoType;
        this.displayMode = displayMode;
        this.movieType = movieType;
        this.definition = definition;
        this.movieType = movieType;
        this.definitionLists = definitionLists;
        this.displayModeLists = displayModeLists;
        initController();
    }

    /**
     * Values not matched by a case leave the label as it was; for example, the default definition
     * 0 sets no text.
     */
    private void initController() {
        switch (videoType) {
            case 0: // 直播
                txtTime.setText("00:00:00");
                seekBar.setVisibility(View.GONE);
                break;
            case 1: // 点播
                txtTime.setText("00:00:00/00:00:00");
                seekBar.setVisibility(View.VISIBLE);
                break;
        }
        switch (definition) {
            case 1:
                txtDefinition.setText("标清");
                break;
            case 2:
                txtDefinition.setText("高清");
                break;
            case 3:
                txtDefinition.setText("蓝光");
                break;
            case 5:
                txtDefinition.setText("4K");
                break;
        }
        switch (displayMode) {
            case 0:
                txtDisplayMode.setText("全景");
                break;
            case 1:
                txtDisplayMode.setText("3D");
                break;
            case 2:
                txtDisplayMode.setText("2D");
                break;
        }
    }

    /**
     * Order matters: initListener attaches listeners to the views that initUI has just looked up.
     */
    private void initAll() {
        initBase();
        initUI();
        initListener();
    }

    /**
     * Registers this object with the base class as its UI controller before any views are bound.
     */
    private void initBase() {
        setIUiController(this);
        query = new Query(activity);
    }

    private void initUI() {
        progress = (ProgressBar) ctlLayoutCenter.findViewById(R.id.signal_progress);
        imgPlay = (ImageView) ctlLayoutCenter.findViewById(R.id.signal_app_video_center_play);

        seekBar = (SeekBar) ctlLayoutBottom.findViewById(R.id.signal_seek_bar);
        play = (ImageButton) ctlLayoutBottom.findViewById(R.id.signal_controller_bottom_play);
        txtTime = (TextView) ctlLayoutBottom.findViewById(R.id.signal_controller_bottom_time);
        txtDefinition = (TextView) ctlLayoutBottom.findViewById(R.id.signal_controller_bottom_definition);
        txtDisplayMode = (TextView) ctlLayoutBottom.findViewById(R.id.signal_controller_bottom_display_mode);
    }

    /**
     * The seek bar gets both a key listener and a change listener; the key listener stops polling
     * during D-pad scrubbing, and the change listener records the scrubbed second in iSeekPos.
     */
    private void initListener() {
        seekBar.setOnKeyListener(new SeekBarOnKeyListener());
        seekBar.setOnSeekBarChangeListener(new SeekBarOnSeekBarChangeListener());
        seekBar.setOnFocusChangeListener(this);
        play.setOnFocusChangeListener(this);
        txtDefinition.setOnFocusChangeListener(this);
        txtDisplayMode.setOnFocusChangeListener(this);
        txtDefinition.setOnClickListener(this);
        txtDisplayMode.setOnClickListener(this);
        play.setOnClickListener(this);
    }

    /**
     * Focus on any of the four bottom controls cancels the hide timer. It is restarted only when a
     * player exists and is not paused, so a paused player leaves the timer cancelled.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.signal_seek_bar:
                case R.id.signal_controller_bottom_play:
                case R.id.signal_controller_bottom_definition:
                case R.id.signal_controller_bottom_display_mode:
                    cancelHideCtlTimer();
                    if (vrVideoView == null) {
                        LogUtil.d(TAG, "vrVideoView is null !");
                        return;
                    }
                    if (vrVideoView.isPause()) {
                        LogUtil.d(TAG, "vrVideoView is pause !");
                        return;
                    }
                    startHideCtlTimer();
                    break;
            }
        }
    }

    /**
     * Cancels before starting so that a call while the timer is running restarts it instead of
     * adding a second one.
     */
    public void uiCtlBottomShow() {
        cancelHideCtlTimer();
        ctlBottomShow(seekBar);
        startHideCtlTimer();
    }

    public void uiCtlBottomHide() {
        cancelHideCtlTimer();
        ctlBottomHide();
    }

    private String formatShowTime(long milliseconds) {
        return Utils.formatMillSeconds2HHmmss(milliseconds);
    }

    /**
     * Shows the forward box and writes the step as mm:ss or hh:mm:ss; forwardEndGesture hides it
     * again.
     */
    public void forwardUpdate(long forwardStep) {
        LogUtil.d(TAG, "forwardStep = " + forwardStep);
        query.id(ctlLayoutCenter, R.id.app_video_forward_box).visible();
        query.id(ctlLayoutCenter, R.id.app_video_forward).text(generateTime(forwardStep));
    }

    public void backwardUpdate(long backwardStep) {
        LogUtil.d(TAG, "backwardStep = " + backwardStep);
        query.id(ctlLayoutCenter, R.id.app_video_backward_box).visible();
        // The step is negated before formatting, and Java's % keeps the sign. For example, 15000
        // becomes -15000, giving totalSeconds -15 and the text "00:-15".
        query.id(ctlLayoutCenter, R.id.app_video_backward).text(generateTime(-1 * backwardStep));
    }

    /**
     * Works on whole seconds. For example, 3725000 ms gives 3725 s, which splits into 1 h, 2 min
     * and 5 s, so the result is "01:02:05"; 125000 ms gives "02:05" because the hour is 0.
     */
    private String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    public void forwardEndGesture() {
        query.id(ctlLayoutCenter, R.id.app_video_forward_box).gone();
    }

    public void backwardEndGesture() {
        query.id(ctlLayoutCenter, R.id.app_video_backward_box).gone();
    }

    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    /**
     * Puts the player in its stopped state: the play icon stays visible, the bottom play button
     * switches to its play image, and the queued position updates are removed so the time text
     * stops moving.
     */
    public void setCenterPlay() {
        cancelHideCtlTimer();
        imgPlay.setBackgroundResource(R.drawable.selector_media_controller_play);
        imgPlay.setVisibility(View.VISIBLE);
        play.setBackgroundResource(R.drawable.sl_controller_play);
        uiHandler.removeMessages(UPDATE_MOVIE_TIME);
    }

    /**
     * Shows the pause icon for 300 ms, switches the bottom button to its pause image, restarts
     * position polling and restarts the hide timer.
     */
    public void setCenterPause() {
        cancelHideCtlTimer();
        imgPlay.setBackgroundResource(R.drawable.selector_media_controller_pause);
        imgPlay.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check covers the case where the delayed runnable fires after imgPlay
                // has been cleared.
                if (imgPlay != null)
                    imgPlay.setVisibility(View.GONE);
            }
        }, 300);
        play.setBackgroundResource(R.drawable.sl_controller_pause);
        uiHandler.sendEmptyMessage(UPDATE_MOVIE_TIME);
        startHideCtlTimer();
    }

    /**
     * Focusing the seek bar makes D-pad keys go to SeekBarOnKeyListener; the duration must be read
     * before the first poll, because the poll uses duration and durationTime.
     */
    public void playStart() {
        seekBar.requestFocusFromTouch();
        initDuration();
        uiHandler.sendEmptyMessage(UPDATE_MOVIE_TIME);
        ctlLayoutBottom.setVisibility(android.view.View.VISIBLE);
        cancelHideCtlTimer();
        startHideCtlTimer();
    }

    /**
     * With no player the duration is 0, so the seek bar max is 0 and any position above 0 makes
     * the poll report completion.
     */
    private void initDuration() {
        if (vrVideoView != null) {
            duration = vrVideoView.getDuration();
        } else {
            duration = 0;
        }

        seekBar.setProgress(0);
        // The seek bar counts whole seconds. For example, a duration of 5400000 ms gives a max of
        // 5400.
        seekBar.setMax((int) (duration / 1000));
        switch (videoType) {
            case 0: // 直播
                durationTime = null;
                txtTime.setText("00:00:00");
                break;
            case 1: // 点播
                durationTime = formatShowTime(duration);
                txtTime.setText("00:00:00" + "/" + durationTime);
                break;
        }
    }

    /**
     * Stops polling and clears both times; playStart must run again before the time text updates.
     */
    public void playComplete() {
        cancelHideCtlTimer();
        uiHandler.removeMessages(UPDATE_MOVIE_TIME);
        duration = 0;
        curPosition = 0;
    }

    /**
     * Only onProgressChanged has a body; touch tracking is not used.
     */
    private class SeekBarOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        /**
         * Runs both for key scrubbing and for the handler's setProgress calls, since fromUser is
         * ignored, so iSeekPos also follows the polled position. For live video (type 0) the bar
         * is hidden and nothing is recorded.
         */
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (videoType) {
                case 0: // 直播
                    break;
                case 1: // 点播
                    // For example, progress 90 stores 90 and shows "00:01:30" (if that is the
                    // Utils format) before the slash and the total.
                    iSeekPos = progress;
                    String cur = formatShowTime(progress * 1000);
                    txtTime.setText(cur.toString() + "/" + durationTime);
                    break;
            }
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Key-down stops polling, so the one-second poll does not overwrite the value the user is
     * scrubbing to; key-up seeks and restarts polling. Every branch returns false, so the SeekBar
     * still handles the key and moves its progress.
     */
    private class SeekBarOnKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                LogUtil.d(TAG, "KeyEvent.ACTION_DOWN");
                switch (v.getId()) {
                    case R.id.signal_seek_bar:
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                // Removing the queued updates breaks the self-reposting chain
                                // until key-up sends a fresh message.
                                uiHandler.removeMessages(UPDATE_MOVIE_TIME);
                                cancelHideCtlTimer();
                                return false;

                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                uiHandler.removeMessages(UPDATE_MOVIE_TIME);
                                cancelHideCtlTimer();
                                return false;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                LogUtil.d(TAG, "KeyEvent.ACTION_UP");
                switch (v.getId()) {
                    case R.id.signal_seek_bar:
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                // Converts seconds to milliseconds, so 90 becomes seekTo(90000); a
                                // position of 0 never seeks.
                                if (vrVideoView != null && iSeekPos > 0) {
                                    // iSeekPos 换算为毫秒
                                    vrVideoView.seekTo(iSeekPos * 1000);
                                    iSeekPos = 0;
                                }
                                // Polling resumes even when no seek happened, for example when
                                // there is no player.
                                uiHandler.sendEmptyMessage(UPDATE_MOVIE_TIME);
                                startHideCtlTimer();
                                return false;

                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                if (vrVideoView != null && iSeekPos > 0) {
                                    // iSeekPos 换算为毫秒
                                    vrVideoView.seekTo(iSeekPos * 1000);
                                    iSeekPos = 0;
                                }
                                uiHandler.sendEmptyMessage(UPDATE_MOVIE_TIME);
                                startHideCtlTimer();
                                return false;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
            return false;
        }
    }

    /**
     * The message code, in Message.what, that drives the one-second position poll.
     */
    public final int UPDATE_MOVIE_TIME = 0;
    /**
     * Each UPDATE_MOVIE_TIME message reads the player position, refreshes the seek bar and time
     * text, and posts the next message 1000 ms later, so one message keeps the loop running until
     * the messages are removed.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_MOVIE_TIME:
                    if(vrVideoView != null) {
                        curPosition = vrVideoView.getCurPosition();
                        LogUtil.d(TAG, "position = " + curPosition);
                        // A negative position skips the UI update but still schedules the next
                        // poll.
                        if (curPosition >= 0) {
                            seekBar.setProgress((int) (curPosition / 1000));
                            String cur = formatShowTime(curPosition);
                            switch (videoType) {
                                case 0: // 直播
                                    txtTime.setText(cur);
                                    break;
                                case 1: // 点播
                                    if (durationTime != null) {
                                        txtTime.setText(cur + "/" + durationTime);
                                    }
                                    break;
                            }

                            // 播放结束后不再继续刷新时间
                            if (curPosition > duration) {
                                // Passing the duration hands completion to the activity, and the
                                // break skips the repost, which ends the loop.
                                activityInstance.onCompletion(null);
                                break;
                            }
                        }
                    }
                    // Reached when there is no player or the position has not passed the duration,
                    // so polling goes on.
                    uiHandler.sendEmptyMessageDelayed(UPDATE_MOVIE_TIME, 1000);
                    break;
            }
        }
    };

    /**
     * Each branch cancels the hide timer first. It is restarted wherever no popup is opened, so
     * the bar does not hide while a popup is up.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signal_controller_bottom_play:
                cancelHideCtlTimer();
                if (isVisible() && activityInstance != null) {
                    activityInstance.updatePlayOrPause();
                }
                break;

            case R.id.signal_controller_bottom_definition:
                cancelHideCtlTimer();
                // 清晰度选择框
                int select_pos = 0;
                // Finds the index in the activity's resolution list whose type equals the current
                // definition; if the lookup throws, the popup opens at index 0.
                try {
                    // 获取焦点弹出框选择位置
                    int size = activityInstance.videoResolutions.size();
                    for (int i = 0; i < size; i++) {
                        if (definition == activityInstance.videoResolutions.get(i).getResolution_type()) {
                            select_pos = i;
                            break;
                        }
                    }
                } catch (Exception e) {

                }
                // The popup opens only when the controls are visible and a player exists that is
                // not paused; in every other case the hide timer is simply restarted.
                if (isVisible()) {
                    if (vrVideoView != null) {
                        if (vrVideoView.isPause()) {
                            startHideCtlTimer();
                        } else {
                            pwDefinition = new DefinitionPopupWindow(this, context, definitionLists, this.definition, select_pos, new DefinitionOnItemClickListener());
                            pwDefinition.showAtLocation(ctlLayoutBottom, Gravity.RIGHT | Gravity.TOP, 0, 0);
                        }
                    } else {
                        startHideCtlTimer();
                    }
                } else {
                    startHideCtlTimer();
                }

                break;

            case R.id.signal_controller_bottom_display_mode:
                cancelHideCtlTimer();
                // 显示模式选择框
                if (isVisible()) {
                    if (vrVideoView != null) {
                        if (vrVideoView.isPause()) {
                            startHideCtlTimer();
                        } else {
                            pwDisplayMode = new DisplayModePopupWindow(this, context, displayModeLists, this.displayMode, new DisplayModeOnItemClickListener());
                            pwDisplayMode.showAtLocation(ctlLayoutBottom, Gravity.RIGHT | Gravity.TOP, 0, 0);
                        }
                    } else {
                        startHideCtlTimer();
                    }
                } else {
                    startHideCtlTimer();
                }

                break;
        }
    }

    /**
     * Applies the pair through the base class's attribute callback only when the current display
     * and projection modes differ from it; without a callback nothing changes.
     */
    private void switchPlayerMode(int displayMode, int projection) {
        if (iVrAttrCallBack != null) {
            int dm = iVrAttrCallBack.getDisplayMode();
            int pm = iVrAttrCallBack.getProjectionMode();
            if (dm == displayMode && pm == projection) {
                LogUtil.d(TAG, "显示模式无需改变!");
            } else {
                iVrAttrCallBack.setDisplayMode(activity, displayMode);
                iVrAttrCallBack.setProjectionMode(activity, projection);
            }
        }
    }

    /**
     * Maps the chosen label to a mode through the activity, updates the player and activity, then
     * dismisses the popup and hides the bottom bar.
     */
    private class DisplayModeOnItemClickListener implements DisplayModeAdapter.OnItemClickListener {
        /**
         * 0: 全景; 1: 3D; 2: 2D
         */
        @Override
        public void onItemClick(View view, int position) {
            if (pwDisplayMode != null) {
                DisplayModeAdapter adapter = pwDisplayMode.getAdapter();
                if (adapter != null) {
                    String str = adapter.getItem(position);
                    if (activityInstance != null) {
                        // The label is set before the mapping is checked, so an unknown mode still
                        // changes the text while displayMode and the player stay unchanged.
                        txtDisplayMode.setText(str);
                        // Each mode is sent to switchPlayerMode as a fixed pair of codes, and the
                        // activity is told the same 0, 1 or 2 value.
                        int tmp = activityInstance.getDisplayMode(str);
                        switch (tmp) {
                            case 0: // 全景模式
                                displayMode = tmp;
                                switchPlayerMode(101, 201);
                                if (activityInstance != null) activityInstance.updateDisplayMode(0);
                                break;
                            case 1: // 3D模式
                                displayMode = tmp;
                                switchPlayerMode(102, 209);
                                if (activityInstance != null) activityInstance.updateDisplayMode(1);
                                break;
                            case 2: // 2D模式
                                displayMode = tmp;
                                switchPlayerMode(101, 209);
                                if (activityInstance != null) activityInstance.updateDisplayMode(2);
                                break;
                            default:
                                LogUtil.d(TAG, "显示模式错误!");
                                break;
                        }
                    }
                }
            }
            pwDisplayMode.dismiss();
            ctlBottomHide(); // 隐藏底部控制栏
        }
    }

    /**
     * Switches definition only when the chosen tag differs from the label shown, then dismisses
     * the popup and hides the bottom bar.
     */
    private class DefinitionOnItemClickListener implements DramaDefinitionAdapter.OnItemClickListener {
        /**
         * 1 标清;2 高清;3 蓝光;
         * 5 4K
         */
        @Override
        public void onItemClick(View view, int position) {
            if (pwDefinition != null) {
                DramaDefinitionAdapter adapter = pwDefinition.getAdapter();
                if (adapter != null) {
                    String str = adapter.getItem(position).getTag();
                    if (activityInstance != null) {
                        // Compares the label on screen, not the definition field, against the tag.
                        if (txtDefinition.getText().equals(str)) {
                            LogUtil.d(TAG, "清晰度无需切换");
                        } else {
                            // A negative result from the activity rejects the choice, leaving the
                            // label and definition as they were.
                            int tmp = activityInstance.getDefinition(str);
                            if (tmp >= 0) {
                                definition = tmp;
                                txtDefinition.setText(str);
                                // Polling stops before the switch so the old stream cannot
                                // overwrite the time text; the cleared duration and durationTime
                                // must be reloaded by playStart.
                                uiHandler.removeMessages(UPDATE_MOVIE_TIME);
                                // curPosition is the last polled position in milliseconds, passed
                                // so playback of the new definition can resume there.
                                activityInstance.switchDefinition(definition, curPosition);
                                curPosition = 0;
                                duration = 0;
                                durationTime = null;
                            } else {
                                LogUtil.d(TAG, "清晰度错误!");
                            }
                        }
                    }
                }
            }
            pwDefinition.dismiss();
            ctlBottomHide(); // 隐藏底部控制栏
        }
    }

    /**
     * id() stores the view it finds, and each later call in the chain acts on that stored view,
     * doing nothing when it is null or of the wrong widget type.
     */
    class Query {
        private final Activity activity;
        private View view;

        public Query(Activity activity) {
            this.activity = activity;
        }

        /**
         * Searches only inside the given layout; an id missing from it leaves view null, so the
         * chained calls after it do nothing.
         */
        public Query id(RelativeLayout layout, int id) {
            view = layout.findViewById(id);
            return this;
        }

        /**
         * Applies only when the stored view is an ImageView; other views are left untouched.
         */
        public Query image(int resId) {
            if (view instanceof ImageView) ((ImageView) view).setImageResource(resId);
            return this;
        }

        public Query visible() {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public Query gone() {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            return this;
        }

        public Query invisible() {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
            return this;
        }

        public Query clicked(View.OnClickListener handler) {
            if (view != null) {
                view.setOnClickListener(handler);
            }
            return this;
        }

        public Query text(CharSequence text) {
            if (view != null && view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return this;
        }

        public Query visibility(int visible) {
            if (view != null) {
                view.setVisibility(visible);
            }
            return this;
        }

        /**
         * Applies only to an ImageButton, unlike visibility, which works on any view.
         */
        public Query background(int resId) {
            if (view instanceof ImageButton) {
                ((ImageButton) view).setBackgroundResource(resId);
            }
            return this;
        }
    }

    /**
     * Returns the last recorded seek-bar second, -1 before the first progress change, or 0 right
     * after a D-pad seek.
     */
    public int getiSeekPos() {
        return iSeekPos;
    }
}
