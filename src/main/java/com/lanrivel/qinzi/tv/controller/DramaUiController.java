/*
 * Drives the bottom and center playback controls of a drama player screen for a TV remote, keeping
 * a DramaData model, the on-screen widgets and the hosting DramaPlayerActivity in step. The
 * constructor finds the views and wires the listeners, and initVideo then loads the episode list,
 * the selected episode and its definitions. The playback callbacks playStart, setCenterPause,
 * setCenterPlay and playComplete start or stop a one-second handler loop that moves the seek bar
 * and the time text. Episode, definition and display-mode changes go through popup windows whose
 * item listeners update the DramaData indices and ask the activity to switch stream or mode. Most
 * lookups re-derive their result from dramaData on each call instead of trusting the cached
 * fields, and out-of-range indices become -1 or null.
 */
package com.lanrivel.qinzi.tv.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.lanrivel.qinzi.tv.adapter.DisplayModeAdapter;
import com.lanrivel.qinzi.tv.adapter.DramaDefinitionAdapter;
import com.lanrivel.qinzi.tv.adapter.SeriesAdapter;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.qinzi.tv.popupwindow.DisplayModePopupWindow;
import com.lanrivel.qinzi.tv.popupwindow.DramaDefinitionPopupWindow;
import com.lanrivel.qinzi.tv.popupwindow.SeriesPopupWindow;
import com.lanrivel.qinzi.tv.ui.activity.DramaPlayerActivity;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.tvplayer.bean.Definition;
import com.lanrivel.tvplayer.bean.Drama;
import com.lanrivel.tvplayer.bean.DramaData;

import java.io.IOError;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the IUiController callbacks (gestures, loading, playStart, playComplete) and is the
 * one focus and click listener for the bottom controls, dispatching on view id.
 */
public class DramaUiController extends BaseUiController implements IUiController,View.OnFocusChangeListener,View.OnClickListener{
    private static final String TAG = "DramaUiController";

    /**
     * Receives completion, play/pause, episode, definition and display-mode requests; it is
     * checked for null before most of these calls, though the handler's completion call does not
     * check it.
     */
    private DramaPlayerActivity activityInstance;

    /**
     * Holds the episode and definition indices; it stays null until initVideo gets a non-null
     * value, and until then every lookup helper returns -1 or null.
     */
    private DramaData dramaData;

    /**
     * 电影类型
     */
    private int movieType = 1; //0: 电影,1:电视剧,2:综艺

    /**
     *显示模式
     */
    private int displayMode = 0;

    /**
     * Holds a Definition type number compared with getType(), not a list index; judgeDefinition
     * accepts only 1 to 5, so while it holds the initial 0 dramaPlay stores the new episode index
     * but starts no stream.
     */
    private int definition = 0;

    /**
     * 视频时长
     */
    private String durationTime = null;

    /**
     * 视频时长
     */
    private long duration = 0;

    /**
     * 当前播放位置
     */
    private long curPosition = 0;

    /**
     * seekbar当前拖动的位置
     */
    private int iSeekPos = -1;

    /**
     * Entries are in index order 0, 1, 2, matching both the values getDisplayMode returns and the
     * displayMode codes.
     */
    private List<String> displayModeLists = new ArrayList<>();

    /**
     * Cached episode list, re-read from dramaData before the next and series actions use it.
     */
    private List<Drama> dramaLists = null;

    /**
     * 当前第几集
     */
    private int curPlayNum = -1;

    private Drama curDrama = null;

    private List<Definition> definitionLists = null;

    /**
     * Index of the selected definition in the current episode's definition list, or -1 when
     * invalid; re-read before the definition popup opens.
     */
    private int position = -1;

    private Definition curDefinition = null;


    /**
     * 更新播放时间的消息
     */
    public final int UPDATE_MOVIE_TIME = 0;

    /**
     * Runs the periodic time update on the looper of the thread that builds this controller;
     * removing UPDATE_MOVIE_TIME messages is how the loop is stopped.
     */
    public Handler uiHandler;

    /**
     * Fluent view helper used only by the gesture callbacks for the forward and backward boxes in
     * the center layout.
     */
    private Query query;
    private ProgressBar progress;
    private ImageView imgPlay;
    /**
     * Each popup is built anew every time it is opened and kept in its field so the matching item
     * listener can reach its adapter and dismiss it.
     */
    private DramaDefinitionPopupWindow pwDefinition;
    private DisplayModePopupWindow pwDisplayMode;
    private SeriesPopupWindow pwSeries;
    // 底部定义
    private SeekBar seekBar;
    private ImageButton previous;
    private ImageButton play;
    private ImageButton next;
    private TextView txtTime;
    private TextView series;
    private TextView txtDefinition;
    private TextView txtDisplayMode;

    /**
     * super must run first because initAll reads the base fields ctlLayoutCenter, ctlLayoutBottom
     * and vrVideoView; initVideo has to be called afterwards to load data.
     */
    public DramaUiController(final DramaPlayerActivity activityInstance,Context context, RelativeLayout ctlLayoutCenter, RelativeLayout ctlLayoutBottom, EvoVrVideoView vrVideoView, boolean autoHideCtl) {
        super(context, ctlLayoutCenter, ctlLayoutBottom, vrVideoView, autoHideCtl);
        this.activityInstance = activityInstance;

        //定时更新播放时间
        uiHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Each pass reads the player position in milliseconds and shows it on the seek bar
                // in whole seconds, e.g. 83500 ms sets progress 83.
                switch (msg.what) {
                    case UPDATE_MOVIE_TIME: //更新时间

                        if (DramaUiController.this.vrVideoView != null) {
                            curPosition = DramaUiController.this.vrVideoView.getCurPosition();
                            LogUtil.d(TAG,"position = " + curPosition);
                            if (curPosition >= 0) {
                                seekBar.setProgress((int) (curPosition/1000));
                                String cur = formatShowTime(curPosition);
                                // videoType 0 shows only the current time, 1 shows current/total
                                // once durationTime is known, and any other value leaves the text
                                // unchanged.
                                switch (videoType) {
                                    case 0:
                                        txtTime.setText(cur);
                                        break;
                                    case 1:
                                        if (durationTime != null) {
                                            txtTime.setText(cur + "/" + durationTime);
                                        }
                                        break;
                                }
                                // Once the position passes a known duration the activity is told
                                // that playback completed, and this break leaves the outer switch
                                // so the loop is not rescheduled; a duration of 0 turns this check
                                // off.
                                if (duration > 0 && curPosition > duration) {
                                    DramaUiController.this.activityInstance.onCompletion(null);
                                    break;
                                }
                            }
                        }
                        // The loop reschedules itself every second, also when the view is null or
                        // the position is negative.
                        uiHandler.sendEmptyMessageDelayed(UPDATE_MOVIE_TIME, 1000);
                        break;
                }
            }
        };

        // Finds views and attaches listeners here, since initVideo and every callback use these
        // views.
        initAll();
    }


    /**
     * Must run after construction and before the playback callbacks that read durationTime and the
     * indices; a null argument returns early and leaves all earlier state as it was.
     */
    public void initVideo(DramaData dramaData) {

        if (dramaData == null) {
            LogUtil.d(TAG,"dramaData is null!");
            return;
        }
        this.dramaData = dramaData;

        // videoType is a base-class field read by the handler, initSeekBar, initDuration and the
        // progress listener.
        videoType = dramaData.getVideoType();
        movieType = dramaData.getMovieType();
        displayMode = dramaData.getDisplayMode();
        definition = dramaData.getDefinition();

        initDramaData(dramaData);
        initSeekBar();
        initMovieType();
        initDisplayMode();
        // Runs after initDramaData, so when a non-type-4 definition matches the stored type its
        // tag replaces the one picked by position index; with no match the position-based tag
        // stays.
        setTxtDefinition(dramaData,definition);
    }

    private void initDramaData(DramaData dramaData) {
        //电影列表，当前播放电影对象，定义，
        dramaLists = getDramaList(dramaData);
        // Each getter re-derives from dramaData, so these fields are separate snapshots; an
        // invalid playNum makes curDrama, definitionLists, position and curDefinition all null or
        // -1.
        curPlayNum = getCurPlayNum(dramaData);
        curDrama = getCurDrama(dramaData);
        definitionLists = getDefinitionList(dramaData);
        position = getPosition(dramaData);
        curDefinition = getCurDefinition(dramaData);
        // The label is left as it was when no valid definition is found.
        if (curDefinition != null) {
            txtDefinition.setText(curDefinition.getTag());
        }
    }

    private void initSeekBar() {
        // videoType 0 uses INVISIBLE, so the bar keeps its layout space; values other than 0 and 1
        // change nothing.
        switch (videoType) {
            case 0:

                txtTime.setText("00:00:00");
                seekBar.setVisibility(View.INVISIBLE);
                break;
            case 1:

                txtTime.setText("00:00:00/00:00:00");
                seekBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initMovieType() {
        // The default branch covers 0 and any unknown type, hiding episode navigation with GONE;
        // only types 1 and 2 show previous, next and the series picker.
        switch (movieType) {
            default:

                previous.setVisibility(View.GONE);
                next.setVisibility(View.GONE);
                series.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                previous.setVisibility(View.VISIBLE);
                next.setVisibility(View.VISIBLE);
                series.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 初始化显示模式
     */
    private void initDisplayMode() {
        //初始化Text
        switch (displayMode) {
            // An unknown displayMode leaves the label text as it was.
            case 0: //全景
                txtDisplayMode.setText("全景");
                break;
            case 1: //3D
                txtDisplayMode.setText("3D");
                break;
            case 2: //2D
                txtDisplayMode.setText("2D");
                break;
        }
        //初始化列表
        displayModeLists.add("全景");
        displayModeLists.add("3D");
        displayModeLists.add("2D");
    }

    /**
     *
     * Func: 获取电影/电视剧列表
     * @param dramaData
     */
    private List<Drama> getDramaList(DramaData dramaData) {
        List<Drama> dramaList = null;
        // An empty list is turned into null, so callers test a single condition.
        if (dramaData == null) {
            LogUtil.d(TAG,"dramaData is null!");
        } else {
            dramaList = dramaData.getDramas();
            if (dramaList == null || dramaList.isEmpty()) {
                LogUtil.d(TAG,"dramas list is null or empty!");
                dramaList = null;
            }
        }
        return dramaList;
    }

    private int getCurPlayNum(DramaData dramaData) {
        // Returns playNum only when it indexes the list, e.g. playNum 5 with five episodes gives
        // -1; null data or an empty list also gives -1.
        int curPlayNum = -1;
        List<Drama> dramaList = getDramaList(dramaData);
        if (dramaList == null || dramaList.isEmpty()) {
            LogUtil.d(TAG,"dramas list is null or empty!");
        } else {
            curPlayNum = dramaData.getPlayNum();
            //容错当前第几集有误等信息
            if (curPlayNum < 0 || curPlayNum >= dramaList.size()) {
                LogUtil.d(TAG,"current Series is error!");
                curPlayNum = -1;
            }
        }
        return curPlayNum;
    }

    private boolean updateCurPlayNum(DramaData dramaData,int num) {
        // Writes num without a range check; a bad value comes back later as -1 from getCurPlayNum.
        // Returns false only for null data.
        boolean ret = false;
        if (dramaData == null) {
            LogUtil.d(TAG,"dramaData is null!");
        } else {
            dramaData.setPlayNum(num);
            ret = true;
        }
        return ret;
    }

    private Drama getCurDrama(DramaData dramaData) {
        // Re-checks playNum through getCurPlayNum, so an out-of-range value gives null instead of
        // an exception; a null element in the list is also returned as null.
        Drama curDrama = null;
        //获取电影List
        List<Drama> dramaList = getDramaList(dramaData);
        if (dramaList == null || dramaList.isEmpty()) {
            LogUtil.d(TAG,"dramas list is null or empty!");
        } else {

            int curPlayNum = getCurPlayNum(dramaData);
            //容错当前第几集有误等信息
            if (curPlayNum >= 0 && curPlayNum < dramaList.size()) {
                curDrama = dramaList.get(curPlayNum);
                if (curDrama == null) {
                    Log.e(TAG,"drama is null!");
                }
            } else {
                LogUtil.d(TAG,"current Series is error!");
            }
        }
        return curDrama;
    }

    private List<Definition> getDefinitionList(DramaData dramaData) {
        // Definitions of the selected episode, with an empty list turned into null; null as well
        // when no valid episode is selected.
        List<Definition>  definitions = null;
        //获取当前电影
        Drama drama = getCurDrama(dramaData);
        if (drama == null) {
            LogUtil.d(TAG,"drama is null!");
        } else {
            //获取定义List
            definitions = drama.getDefinitions();
            if (definitions == null || definitions.isEmpty()) {
                LogUtil.d(TAG,"definitions list is null or empty!");
                definitions = null;
            }
        }
        return definitions;
    }

    /**
     *
     * Func: 获取当前播放定义的位置
     * @param dramaData
     * @return
     */
    private int getPosition(DramaData dramaData) {
        // Bounded like getCurPlayNum: drama.getPosition() is returned only if it indexes the
        // definition list, e.g. 3 with three definitions gives -1.
        int position = -1;
        //获取当前电影
        Drama drama = getCurDrama(dramaData);
        if (drama == null) {
            LogUtil.d(TAG,"drama is null!");
        } else {
            //获取定义List
            List<Definition> definitions = getDefinitionList(dramaData);
            if (definitions == null || definitions.isEmpty()) {
                LogUtil.d(TAG,"definitions list is null or empty!");
            } else {
                //获取当前定义的位置
                position = drama.getPosition();
                //容错当前定义位置有误等信息
                if (position < 0 || position >= definitions.size()) {
                    Log.e(TAG,"current Definition is error!");
                    position = -1;
                }
            }
        }
        return position;
    }

    /**
     * 更新当前播放的清晰度
     * @param dramaData
     * @param num
     * @return
     */
    private boolean updatePosition(DramaData dramaData, int num) {
        // Stores num on the selected episode without a range check, so callers must pass a valid
        // index; getPosition later maps a bad value to -1.
        boolean ret = false;
        Drama curDrama = getCurDrama(dramaData);
        if (curDrama == null) {
            LogUtil.d(TAG,"drama is null!");
        } else {
            curDrama.setPosition(num);
            ret = true;
        }
        return ret;

    }

    /**
     *
     * Func: 获取当前定义
     * @param dramaData
     * @return
     */
    private Definition getCurDefinition(DramaData dramaData) {
        // Combines getDefinitionList and getPosition, and each of them resolves the episode from
        // dramaData again.
        Definition curDefinition = null;
        List<Definition> definitions = getDefinitionList(dramaData);
        if (definitions == null || definitions.isEmpty()) {
            LogUtil.d(TAG,"definitions list is null or empty!");
        } else {
            int position = getPosition(dramaData);
            if (position < 0 || position >= definitions.size()) {
                LogUtil.d(TAG,"current Definition is error!");
            } else {
                curDefinition = definitions.get(position);
                if (curDefinition == null) {
                    LogUtil.d(TAG,"definition is null!");
                }
            }
        }
        return curDefinition;
    }


    /**
     * 初始化各类UI
     */
    private void initAll() {
        // Order matters: initUI must fill the view fields before initListener attaches listeners
        // to them.
        initBase();
        initUI();
        initListener();
    }

    /**
     * 初始化基本变量
     */
    private void initBase() {
        // Registers this object with the base controller as its IUiController; query wraps the
        // base-class activity.
        setIUiController(this);
        query = new Query(activity);
    }

    /**
     * 初始化控件
     */
    private void initUI() {
        // Center views come from ctlLayoutCenter and bar views from ctlLayoutBottom, so both
        // layouts must contain these ids for the later listener setup to work.
        progress = (ProgressBar) ctlLayoutCenter.findViewById(R.id.drama_progress);
        imgPlay = (ImageView) ctlLayoutCenter.findViewById(R.id.drama_app_video_center_play);
        seekBar = (SeekBar) ctlLayoutBottom.findViewById(R.id.drama_seek_bar);
        previous = (ImageButton) ctlLayoutBottom.findViewById(R.id.drama_controller_bottom_previous);
        play = (ImageButton) ctlLayoutBottom.findViewById(R.id.drama_controller_bottom_play);
        next = (ImageButton) ctlLayoutBottom.findViewById(R.id.drama_controller_bottom_next);
        txtTime = (TextView) ctlLayoutBottom.findViewById(R.id.drama_controller_bottom_time);
        series = (TextView) ctlLayoutBottom.findViewById(R.id.drama_controller_bottom_series);
        txtDefinition = (TextView) ctlLayoutBottom.findViewById(R.id.drama_controller_bottom_definition);
        txtDisplayMode = (TextView) ctlLayoutBottom.findViewById(R.id.drama_controller_bottom_display_mode);

    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // Key handling and progress changes work together for remote seeking: key press pauses the
        // time loop, progress changes record iSeekPos, and key release performs the seek.
        seekBar.setOnKeyListener(new SeekBarOnKeyListener());
        seekBar.setOnSeekBarChangeListener(new SeekBarOnSeekBarChangeListener());

        // previous and next get this focus listener but are not among the ids onFocusChange acts
        // on, and series gets no focus listener at all.
        seekBar.setOnFocusChangeListener(this);
        previous.setOnFocusChangeListener(this);
        play.setOnFocusChangeListener(this);
        next.setOnFocusChangeListener(this);
        txtDefinition.setOnFocusChangeListener(this);
        txtDisplayMode.setOnFocusChangeListener(this);

        series.setOnClickListener(this);
        previous.setOnClickListener(this);
        play.setOnClickListener(this);
        next.setOnClickListener(this);
        txtDefinition.setOnClickListener(this);
        txtDisplayMode.setOnClickListener(this);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When one of four controls gains focus the hide countdown restarts, but only while the
        // video plays; while paused no countdown runs.
        if (hasFocus) {

            switch (v.getId()) {
                case R.id.drama_seek_bar:
                case R.id.drama_controller_bottom_play:
                case R.id.drama_controller_bottom_definition:
                case R.id.drama_controller_bottom_display_mode:

                    cancelHideCtlTimer();
                    if (vrVideoView != null) {
                        if (vrVideoView.isPause()) {
                            LogUtil.d(TAG, "vrVideoView is pause !");

                        } else {
                            startHideCtlTimer();
                        }
                    } else {
                        LogUtil.d(TAG,"vrVideoView is null !");
                    }
                    break;
            }

        }
    }

    /**
     * Cancels any pending countdown before showing so that a single fresh one starts; seekBar is
     * handed to the base show call.
     */
    public void uiCtlBottomShow() {
        cancelHideCtlTimer();
        ctlBottomShow(seekBar);
        startHideCtlTimer();
    }

    /**
     * Hides the bar without starting a new countdown.
     */
    public void uiCtlBottomHide() {
        cancelHideCtlTimer();
        ctlBottomHide();
    }

    /**
     * 编码时间为00:00:00格式
     * @param milliseconds
     * @return
     */
    private String formatShowTime(long milliseconds) {
       return Utils.formatMillSeconds2HHmmss(milliseconds);
    }


    @Override
    public void forwardUpdate(long forwardStep) {
        LogUtil.d(TAG,"forwardStep = " + forwardStep);
        query.id(ctlLayoutCenter, R.id.app_video_forward_box).visible();
        query.id(ctlLayoutCenter, R.id.app_video_forward).text(generateTime(forwardStep));
    }

    @Override
    public void backwardUpdate(long backwardStep) {
        LogUtil.d(TAG,"backwardStep = " + backwardStep);
        query.id(ctlLayoutCenter, R.id.app_video_backward_box).visible();
        // The step is negated before formatting, so the backward label is built from a negative
        // time.
        query.id(ctlLayoutCenter, R.id.app_video_backward).text(generateTime(-1 * backwardStep));
    }

    private String generateTime(long time) {
        // Truncates to whole seconds and shows hours only when nonzero, e.g. 83000 gives 01:23 and
        // 3723000 gives 01:02:03.
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    @Override
    public void forwardEndGesture() {
        // Hides the whole forward box, label included, when the gesture ends.
        query.id(ctlLayoutCenter, R.id.app_video_forward_box).gone();
    }

    @Override
    public void backwardEndGesture() {
        query.id(ctlLayoutCenter, R.id.app_video_backward_box).gone();
    }

    @Override
    public void showLoading() {

        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    /**
     * Sets the paused look: center and bar buttons show the play icon, the center icon stays
     * visible, the countdown is cancelled, and the time loop stops so the seek bar freezes.
     */
    public void setCenterPlay() {
        cancelHideCtlTimer();
        imgPlay.setBackgroundResource(R.drawable.selector_media_controller_play);
        imgPlay.setVisibility(View.VISIBLE);
        play.setBackgroundResource(R.drawable.sl_controller_play);
        uiHandler.removeMessages(UPDATE_MOVIE_TIME);

    }

    /**
     * Sets the playing look: the pause icon shows in the center for 300 ms, the bar button shows
     * pause, and both the time loop and the hide countdown start again.
     */
    public void setCenterPause() {
        cancelHideCtlTimer();
        imgPlay.setBackgroundResource(R.drawable.selector_media_controller_pause);
        imgPlay.setVisibility(View.VISIBLE);
        // A new Handler on the calling thread's looper runs the delayed hide; the null check
        // guards the view field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (imgPlay != null) {
                    imgPlay.setVisibility(View.GONE);
                }
            }
        },300);
        play.setBackgroundResource(R.drawable.sl_controller_pause);
        uiHandler.sendEmptyMessage(UPDATE_MOVIE_TIME);
        startHideCtlTimer();
    }

    @Override
    public void playStart() {
        // Focuses the seek bar so remote left and right keys seek at once, then reads the new
        // duration before the loop needs it for the completion check.
        seekBar.requestFocusFromTouch();
        initDuration();
        uiHandler.sendEmptyMessage(UPDATE_MOVIE_TIME);
        //底部底部设置为显示
        ctlLayoutBottom.setVisibility(View.VISIBLE);
        cancelHideCtlTimer();
        startHideCtlTimer();
    }

    /**
     * 初始化进度条
     */
    private void initDuration() {
        // Seek bar units are seconds, e.g. a 5400000 ms video gives max 5400; with no video view
        // max becomes 0 and the handler's completion check stays off.
        if (vrVideoView != null) {
            duration = vrVideoView.getDuration();
        } else {
            duration = 0;
        }
        seekBar.setProgress(0);
        seekBar.setMax((int) (duration/1000));
        // durationTime stays null for videoType 0; the progress listener reads it only for type 1.
        switch (videoType) {
            case 0:
                durationTime = null;
                txtTime.setText("00:00:00");
                break;
            case 1:

                durationTime = formatShowTime(duration);
                txtTime.setText("00:00:00/" + durationTime);
                break;
        }
    }

    @Override
    public void playComplete() {
        // Stops the loop and zeroes duration so the handler's completion check cannot fire again
        // until initDuration runs.
        cancelHideCtlTimer();
        uiHandler.removeMessages(UPDATE_MOVIE_TIME);
        duration = 0;
        curPosition = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.drama_controller_bottom_next: //下一集

                // Re-reads the list and index from dramaData, then plays the next episode only if
                // one exists, e.g. index 9 of 10 does nothing, while an invalid index of -1 starts
                // episode 0.
                dramaLists = getDramaList(dramaData);
                curPlayNum = getCurPlayNum(dramaData);
                LogUtil.d(TAG,"curPlayNum = " + curPlayNum);
                if (dramaLists != null && (curPlayNum) < dramaLists.size()-1) {
                    dramaPlay(dramaData,curPlayNum+1);
                    ctlBottomHide();
                }
                break;
            case R.id.drama_controller_bottom_series:

                // The popup opens only when the bar is visible and the video is playing; otherwise
                // the countdown restarts and the click ends. initMovieType shows this button only
                // for movieType 1 and 2.
                cancelHideCtlTimer();

                if (isVisible()) {
                    if (vrVideoView != null) {
                        if (vrVideoView.isPause()) {
                            startHideCtlTimer();
                            break;
                        }
                    } else {
                        startHideCtlTimer();
                        break;
                    }
                } else {
                    startHideCtlTimer();
                    break;
                }

                dramaLists = getDramaList(dramaData);
                curPlayNum = getCurPlayNum(dramaData);
                // movieType sets the integer passed to SeriesPopupWindow: 2 for type 1 and 3 for
                // type 2.
                switch (movieType) {
                    default:
                    case 0:
                        break;
                    case 1:
                        pwSeries = new SeriesPopupWindow(context,dramaLists,
                                curPlayNum,Integer.parseInt("2"), new SeriesOnItemClickListener());
                        break;

                    case 2:
                        pwSeries = new SeriesPopupWindow(context,dramaLists,
                                curPlayNum,Integer.parseInt("3"), new SeriesOnItemClickListener());
                        break;
                }

                // The popup is anchored to the bottom layout at its top-right.
                pwSeries.showAtLocation(ctlLayoutBottom, Gravity.TOP| Gravity.RIGHT, 0, 0);

                break;
            case R.id.drama_controller_bottom_previous: //上一集
                cancelHideCtlTimer();
                // Steps back one episode unless the current index is 0.
                curPlayNum = getCurPlayNum(dramaData);
                if (curPlayNum != 0) {
                    dramaPlay(dramaData,curPlayNum-1);
                    ctlBottomHide();
                }
                break;
            case R.id.drama_controller_bottom_play: //暂停或播放
                cancelHideCtlTimer();
                // Acts only when the bar is visible, so a press on a hidden bar does not toggle
                // playback; the countdown is cancelled here and not restarted.
                if (isVisible()) { //如果底部控制显示
                    if (activityInstance != null) {

                       activityInstance.updatePlayOrPause();

                    }
                }
                break;
            case R.id.drama_controller_bottom_definition: //清晰度
                // Same visibility and playing guard as the series button; list and index are
                // re-read so the popup reflects the current episode.
                cancelHideCtlTimer();
                if (isVisible()) { //如果底部控制显示
                    if (vrVideoView != null) {
                        if (vrVideoView.isPause()) {
                            startHideCtlTimer();
                            break;
                        }
                    } else {
                        startHideCtlTimer();
                        break;
                    }
                } else {
                    startHideCtlTimer();
                    break;
                }
                definitionLists = getDefinitionList(dramaData);
                position = getPosition(dramaData);
                // Clicks in this popup reach DramaDefinitionOnItemClickListener, which uses the
                // clicked position as an index into this same list.
                pwDefinition = new DramaDefinitionPopupWindow(this,context,definitionLists,
                        position, new DramaDefinitionOnItemClickListener());
                pwDefinition.showAtLocation(ctlLayoutBottom, Gravity.TOP| Gravity.RIGHT, 0, 0);

                break;
            case R.id.drama_controller_bottom_display_mode: //显示模式
                // Same guard again; the popup lists displayModeLists with the current displayMode
                // as the selected entry.
                cancelHideCtlTimer();
                if (isVisible()) { //如果底部控制显示
                    if (vrVideoView != null) {
                        if (vrVideoView.isPause()) {
                            startHideCtlTimer();
                            break;
                        }
                    } else {
                        startHideCtlTimer();
                        break;
                    }
                } else {
                    startHideCtlTimer();
                    break;
                }

                pwDisplayMode = new DisplayModePopupWindow(this,context,
                        displayModeLists,displayMode,new DisplayModeOnItemClickListener());
                pwDisplayMode.showAtLocation(ctlLayoutBottom, Gravity.TOP| Gravity.RIGHT, 0, 0);
                break;

        }
    }

    /**
     * 播放指定的一集
     */
    private void dramaPlay(DramaData dramaData,int curPlayNum) {

        // Switches to episode curPlayNum while trying to keep the chosen definition type.
        if (activityInstance == null) {
            LogUtil.d(TAG,"activityInstance is null !");

        } else {
            //更新当前播放的集数
            updateCurPlayNum(dramaData,curPlayNum);

            // The new index was stored before any lookup so every helper below resolves the new
            // episode; it stays stored even when no switch follows.
            boolean flag = false;
            int currentDefition = definition;
            //判断当前的清晰度是否存在
            int ret = judgeDefinition(dramaData, currentDefition);
            // 0 means the type exists in the new episode, 1 means it does not, -1 means invalid
            // data or a type outside 1 to 5. E.g. definition 3 with types [1,2,3] selects index 2;
            // with types [1,2,4] it falls back to type 2 at index 1, since type 4 is skipped.
            switch (ret) {
                default:
                case -1:
                    break;
                case 0: //清晰度存在,更新当前清晰度对应的位置

                    //获取该清晰度对应的位置
                    int position = getPositionByDefinition(dramaData, currentDefition);
                    // A failed index lookup ends the switch without playing anything.
                    if (-1 == position) {
                        Log.e(TAG,"get position error!");
                        return;
                    }
                    //更新位置
                    updatePosition(dramaData, position);
                    flag = true;
                    break;
                case 1: //清晰度不存在,更新到最高清晰度
                    //获取最高清晰度

                    updateDefinition(dramaData);
                    flag = true;
                    break;
            }
            // Only results 0 and 1 start the new stream; -1 leaves the current one playing.
            if (flag) {
                Drama drama = getCurDrama(dramaData);
                if (drama == null) {
                    LogUtil.d(TAG, "drama is null !");
                } else {
                    // The loop is stopped before switching so it does not compare positions
                    // against the old duration; only java.io.IOError from switchDrama is caught
                    // below, other throwables propagate.
                    uiHandler.removeMessages(UPDATE_MOVIE_TIME);

                    //重新播放
                    try {
                        activityInstance.switchDrama(drama.getId(),
                                drama.getDefinitions().get(drama.getPosition()).getUrl());
                    } catch (IOError e) {
                        LogUtil.d(TAG,"IOError = " + e.toString());
                    }
                    // Zeroing duration turns off the completion check until playStart reloads it,
                    // and a null durationTime stops the handler rewriting the time text for type 1
                    // until then.
                    curPosition = 0;
                    duration = 0;
                    durationTime = null;
                }
            }
        }
    }

    /**
     * 获取显示模式
     */
    private int getDisplayMode(String modeText) {
        // Maps menu text back to 0, 1 or 2 in the order of displayModeLists; null, empty or any
        // other text gives -1.
        int mode = -1;
        if (modeText == null || "".equals(modeText)) {
            return -1;
        } else {
            if ("全景".equals(modeText)) {
                mode = 0;
            }
            if ("3D".equals(modeText)) {
                mode = 1;
            }
            if ("2D".equals(modeText)) {
                mode = 2;
            }
            return mode;
        }
    }
    
    /**
     * 显示模式,投影模式转换
     */
    private void switchPlayerMode(int displayMode,int projection) {
        // Reads the current display and projection modes and writes both if either differs; with
        // no callback nothing changes.
        if (iVrAttrCallBack != null) {
            int dm = iVrAttrCallBack.getDisplayMode();
            int pm = iVrAttrCallBack.getProjectionMode();
            if (dm == displayMode && pm == projection) {
                LogUtil.d(TAG,"显示模式无需改变!");
            } else {
                iVrAttrCallBack.setDisplayMode(activity,displayMode);
                iVrAttrCallBack.setProjectionMode(activity,projection);
            }
        }
    }

    /**
     *
     * Func: 获取清晰度对应的位置
     * @param dramaData
     * @param definition
     * @return
     */
    private int getPositionByDefinition(DramaData dramaData, int definition) {
        // Returns the first index whose type equals definition, skipping type-4 entries; -1 when
        // nothing matches or the list is missing.
        int ret = -1;
        List<Definition> definitions = getDefinitionList(dramaData);
        if (definitions == null || definitions.isEmpty()) {
            LogUtil.d(TAG,"definitions is null or empty!");
            return ret;
        } else {
            for (int i = 0; i < definitions.size(); i++) {
                Definition t = definitions.get(i);
                if (4 == t.getType()) {
                    //跳过类型4
                } else if (definition == t.getType()) {
                    ret = i;
                    break;
                }
            }
        }

        return ret;
    }

    /**
     * 更新当前清晰度
     */
    private void updateDefinition(DramaData dramaData) {
        // On success the highest type becomes the current definition and its label is shown; on
        // failure definition keeps its old value.
        int tmp = updateTopDefinition(dramaData);
        if (-1 == tmp) {
            LogUtil.d(TAG,"无法获取最高清晰度");
            return;
        } else {
            definition = tmp;
        }
        if (!setTxtDefinition(dramaData, definition)) {
            LogUtil.d(TAG,"设置清晰度Text失败!");
        }
    }

    /**
     * 设置清晰度Text
     */
    private boolean setTxtDefinition(DramaData dramaData,int definition) {
        // The first non-type-4 match sets the label; true is returned whenever the list is
        // non-empty, even if nothing matched and the label stayed unchanged.
        boolean ret = false;
        List<Definition> definitions = getDefinitionList(dramaData);
        if (definitions == null || definitions.isEmpty()) {
            LogUtil.d(TAG,"definitions is null or empty!");
            return ret;
        } else {
            for (Definition def : definitions) {
                if (4 == def.getType()) {
                    //跳过类型4
                } else if (definition == def.getType()) {
                    txtDefinition.setText(def.getTag());
                    break;
                }
            }
            ret = true;
        }
        return ret;
    }

    /**
     *
     * Func: 获取最高清晰度
     * @param dramaData
     * @return
     */
    private int updateTopDefinition(DramaData dramaData) {
        // Besides returning the largest type it moves the episode's position to that entry; ties
        // keep the first index since the comparison is strict, e.g. types [2,3,3] give 3 at index
        // 1.
        int type = -1;
        Drama drama = getCurDrama(dramaData);
        if (drama == null) {
            LogUtil.d(TAG,"drama is null !");
            return type;
        } else {
            List<Definition> definitions = getDefinitionList(dramaData);
            if (definitions == null || definitions.isEmpty()) {
                LogUtil.d(TAG,"definitions is null or empty!");
                return type;
            } else {
                for (int i = 0; i < definitions.size(); i++) {
                    Definition def = definitions.get(i);
                    if (4 == def.getType()) {
                        //跳过类型4
                    } else if (type < def.getType()) {
                        type = def.getType();
                        //设置当前清晰度,相当播放下一集时，仍设置为最高清晰度
                        drama.setPosition(i);
                    }
                }
            }
        }
        return type;
    }

    /**
     *
     * Func: 判断当前清晰度在列表中是否存在
     * @param dramaData
     * @param curDef
     * @return 0 存在，1 不存在，-1 异常
     */
    private int judgeDefinition(DramaData dramaData,int curDef) {
        // Starts at 1, meaning not found, so a scan with no match makes dramaPlay fall back to the
        // highest definition; validation failures give -1.
        int ret = 1;
        if (dramaData == null) {
            LogUtil.d(TAG,"dramaData is null!");
            ret = -1;
        } else if (curDef < 1 || curDef > 5) {
            LogUtil.d(TAG,"definition is error!");
            ret = -1;
        } else {
            List<Definition> definitions = getDefinitionList(dramaData);
            if (definitions == null || definitions.isEmpty()) {
                Log.e(TAG,"definitions list is null or empty!");
                ret = -1;
            } else {
                // Like the lookups that pick an index, this scan skips type 4.
                for (Definition def: definitions) {
                    if (4 != def.getType() && curDef == def.getType()) {
                        ret = 0;
                        break;
                    }
                }
            }
        }
        return ret;
    }


    /**
     * id stores the found view and each later call acts on it, skipping when it is null or of the
     * wrong class, so every chain must start with id.
     */
    class Query {

        private final Activity activity;
        private View view;

        public Query(Activity activity) {
            this.activity = activity;
        }

        /**
         * Searches only inside the given layout, and the result replaces the previous target.
         */
        public Query id(RelativeLayout layout, int id) {
            view = layout.findViewById(id);
            return this;
        }
        /**
         * Only applies to ImageView targets; other views are left untouched.
         */
        public Query image(int resId) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(resId);
            }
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
         * Only applies to ImageButton targets, so a plain ImageView is skipped.
         */
        public Query background(int resId) {
            if (view instanceof ImageButton) {
                ((ImageButton) view).setBackgroundResource(resId);
            }
            return this;
        }
    }

    private class SeekBarOnKeyListener implements View.OnKeyListener{

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Pressing left or right stops the time loop and the countdown, so the handler's
            // setProgress calls do not move the bar during the seek.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                LogUtil.d(TAG,"KeyEvent.ACTION_DOWN");

                switch (v.getId()) {
                    case R.id.drama_seek_bar:
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                uiHandler.removeMessages(UPDATE_MOVIE_TIME);
                                cancelHideCtlTimer();
                                break;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                uiHandler.removeMessages(UPDATE_MOVIE_TIME);
                                cancelHideCtlTimer();
                                break;
                        }
                        break;
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                LogUtil.d(TAG,"KeyEvent.ACTION_UP");
                switch (v.getId()) {
                    case R.id.drama_seek_bar:
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                if (vrVideoView != null) {
                                    // iSeekPos is in seconds and seekTo takes milliseconds, so 83
                                    // seeks to 83000. Only non-negative values are sought.
                                    // Resetting to -1 stops a later release with no progress
                                    // change from seeking again.
                                    if (iSeekPos >= 0) {
                                        vrVideoView.seekTo(iSeekPos * 1000);
                                        iSeekPos = -1;
                                    }
                                }
                                // The loop and countdown resume on every left release, whether or
                                // not a seek happened.
                                uiHandler.sendEmptyMessage(UPDATE_MOVIE_TIME);
                                startHideCtlTimer();
                                break;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                if (vrVideoView != null) {
                                    // The right key seeks only when iSeekPos is above zero, so a
                                    // recorded position of 0 is not sought on this key.
                                    if (iSeekPos > 0) {
                                        vrVideoView.seekTo(iSeekPos * 1000);
                                        iSeekPos = -1;
                                    }
                                }
                                uiHandler.sendEmptyMessage(UPDATE_MOVIE_TIME);
                                startHideCtlTimer();
                                break;
                        }
                        break;

                }
            }
            // Returns false so the seek bar's own key handling still moves the progress and calls
            // onProgressChanged.
            return false;
        }
    }

    /**
     * 响应seekbar进度控制
     */
    private class SeekBarOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener{
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser is not checked, so the handler's periodic setProgress also writes iSeekPos;
            // only videoType 1 records it. Progress is in seconds, e.g. 83 is formatted from 83000
            // ms.
            switch (videoType) {
                case 1:

                    iSeekPos = progress;
                    String cur = formatShowTime(progress * 1000);
                    txtTime.setText(cur.toString() + "/" + durationTime);
                    break;
            }
        }

        /**
         * Touch tracking is not used; seeking is done on key release.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    private class SeriesOnItemClickListener implements SeriesAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // The clicked position is used directly as the episode index, and the popup is
            // dismissed whether or not it has an adapter.
            if (pwSeries != null) {
                SeriesAdapter adapter = pwSeries.getAdapter();
                if (adapter != null) {
                    //播放选中的一集
                    dramaPlay(dramaData,position);
                }
                pwSeries.dismiss();
            }
        }
    }

    private class DramaDefinitionOnItemClickListener implements DramaDefinitionAdapter.OnItemClickListener{

        @Override
        public void onItemClick(View view, int position) {

            if (pwDefinition != null) {
                DramaDefinitionAdapter adapter = pwDefinition.getAdapter();
                if (adapter != null) {
                    Definition definitionTmp = adapter.getItem(position);
                    if (definitionTmp == null) {
                        LogUtil.d(TAG,"definitionTmp  is null!");
                        return;
                    }

                    // Compares the shown label with the chosen tag; picking the current one only
                    // dismisses the popup and hides the bar.
                    if (txtDefinition.getText().equals(definitionTmp.getTag())) {
                        LogUtil.d(TAG,"清晰度无需切换");
                    } else {
                        if (activityInstance != null) {
                            txtDefinition.setText(definitionTmp.getTag());
                            definition = definitionTmp.getType();
                            // The clicked position becomes the episode's definition index, so the
                            // popup's order must match getDefinitionList.
                            updatePosition(dramaData, position);
                            //获取当前清晰度的URL地址，并且更新进度
                            Definition def = getCurDefinition(dramaData);
                            if (def == null) {
                                LogUtil.d(TAG,"无法切换清晰度URL！");
                            } else {
                                uiHandler.removeMessages(UPDATE_MOVIE_TIME);
                                LogUtil.d(TAG,"playURL = " + def.getUrl());

                                // curPosition is the last position read by the loop, passed so the
                                // new stream can resume there; it is zeroed only after this call.
                                activityInstance.switchDefinition(definition,def.getUrl(),curPosition);
                                curPosition = 0;
                                duration = 0;
                                durationTime = null;
                            }
                        }
                    }
                }
                pwDefinition.dismiss();
            }
            // The bar is hidden after every click, also when nothing changed.
            ctlBottomHide();

        }
    }

    private class DisplayModeOnItemClickListener implements DisplayModeAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            if (pwDisplayMode != null) {
                DisplayModeAdapter adapter = pwDisplayMode.getAdapter();
                if (adapter != null) {
                    String modeText = adapter.getItem(position);
                    if (activityInstance != null) {
                        // The label is set before the text is checked, so unknown text still shows
                        // while displayMode stays unchanged.
                        txtDisplayMode.setText(modeText);
                        int tmp = getDisplayMode(modeText);
                        switch (tmp) {
                            default:
                                Log.d(TAG, "显示模式错误!");
                                break;
                            // Each mode passes its own display/projection pair to switchPlayerMode
                            // and reports its index to the activity.
                            case 0:
                                displayMode = tmp;
                                switchPlayerMode(101, 201);
                                if (activityInstance != null) {
                                    activityInstance.updateDisplayMode(0);
                                }
                                break;
                            case 1:
                                displayMode = tmp;
                                switchPlayerMode(102, 209);
                                if (activityInstance != null) {
                                    activityInstance.updateDisplayMode(1);
                                }
                                break;
                            case 2:
                                displayMode = tmp;
                                switchPlayerMode(101, 209);
                                if (activityInstance != null) {
                                    activityInstance.updateDisplayMode(2);
                                }
                                break;
                        }

                    }
                }
                pwDisplayMode.dismiss();
            }
            ctlBottomHide();
        }
    }
}
