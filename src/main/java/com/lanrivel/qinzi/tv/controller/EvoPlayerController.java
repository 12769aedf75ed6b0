/*
 * Drives the on-screen controls for an EvoVrVideoView on a D-pad device: loading indicator, time
 * labels, seek bar, episode switching, definition switching and VR display mode. The constructor
 * finds the views and attaches the seek bar listeners. initVideo stores the DramaData and video
 * type, and playStart reads the duration and starts a once-a-second position poll on uiHandler.
 * Holding left or right on the seek bar pauses playback and runs progressRunnable every 100 ms;
 * releasing the key lets it seek to iSeekPos and resume. The episode and definition lookups are
 * rebuilt from dramaData on every call, through getDramaList, getCurPlayNum, getCurDrama,
 * getDefinitionList, getPosition and getCurDefinition.
 */
package com.lanrivel.qinzi.tv.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.player.vrlib.BaseUiController;
import com.lanrivel.player.vrlib.EvoVrVideoView;
import com.lanrivel.player.vrlib.IUiController;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.ui.fragment.MediaPlayerFragment;
import com.lanrivel.tvplayer.bean.Definition;
import com.lanrivel.tvplayer.bean.Drama;
import com.lanrivel.tvplayer.bean.DramaData;

import de.greenrobot.event.EventBus;

import java.io.IOError;
import java.util.List;

/**
 * Extends BaseUiController and registers itself as its IUiController in initBase. videoType,
 * vrVideoView, context, activity, iVrAttrCallBack and the control layouts are not declared here,
 * so they come from the base class.
 */
public class EvoPlayerController extends BaseUiController implements IUiController {

    private final static String TAG = EvoPlayerController.class.getSimpleName();

    /**
     * Set by initVideo. Every episode and definition lookup reads through this field, and those
     * lookups return null or -1 while it is null.
     */
    private DramaData dramaData;

    private RelativeLayout mBottomLayout;
    private ImageView mPlayImg;
    private ImageView mPauseAD;
    private TextView mCurrectTime;
    private TextView mTitleTime;
    private SeekBar mSeekbar;
    private ProgressBar progressBar;
    private TextView mRateTv;

    /**
     * Latest position read from vrVideoView by the UPDATE_MOVIE_TIME poll. It is handed to the
     * fragment as the resume point when switching episode or definition, then reset to 0.
     */
    private long curPosition = 0;
    /**
     * Read in initDuration and also used as the seek bar max, so seek bar values are in the same
     * unit as player positions.
     */
    private long duration = 0;
    private int position = -1;
    /**
     * Pending seek target, copied from the seek bar's change listener for on-demand video. It
     * stays -1 until the bar first changes, and progressRunnable seeks to it when a held-key seek
     * ends.
     */
    private int iSeekPos = -1;
    /**
     * Formatted total length shown after " / ". Reset to this default whenever a new episode or
     * definition is started.
     */
    private String durationTime = "00:00:00";

    private List<Drama> dramaLists = null;
    private int curPlayNum = -1;
    /**
     * Preferred definition type. judgeDefinition only accepts 1 to 5, and type 4 is never chosen
     * when a position is looked up.
     */
    private int definition = 0;

    private MediaPlayerFragment mFragment;

    // seekbar
    private long progress = 0;
    /**
     * Number of progressRunnable ticks in the current held-key seek. Every 5th tick grows step,
     * and a released key is only committed once this reaches MIN_TIME.
     */
    private int onKeyTime = 0;
    /**
     * Amount moved per 100 ms tick, in seek bar units. initProgressData puts it back to 1000 after
     * each committed seek.
     */
    private int step = 1000;
    /**
     * Minimum ticks before a release is committed. Even a short press therefore moves 8 steps: 4
     * of 1000 plus 4 of 1500, which is 10000 in total.
     */
    private final int MIN_TIME = 8;

    /**
     * Set on key release. It tells progressRunnable to stop rescheduling and commit once MIN_TIME
     * ticks have passed.
     */
    private boolean isProgressEnd = false;
    /**
     * Cleared while a seek runs, so a new key press cannot start a second one. initProgressData
     * sets it again after the commit.
     */
    private boolean isCanProgress = true;

    /**
     * Direction of the running seek, chosen from the key that started it.
     */
    private boolean isKeyLeft = false;
    /**
     * True between a handled ACTION_DOWN and its ACTION_UP. Auto-repeated ACTION_DOWN events from
     * a held key are ignored while it is set.
     */
    private boolean isKeyDown = false;

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that built
     * this controller. Its only job here is running progressRunnable.
     */
    private Handler progressHandler = new Handler();

    // 进度控制
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() { // 发送消息后一直会循环执行
            // Blocks new key-started seeks until this one is committed.
            isCanProgress = false;
            onKeyTime++;
            // step stays 1000 for ticks 1 to 4, becomes 1500 on tick 5 and 2250 on tick 10. The
            // compound assignment truncates the result back to int.
            if (onKeyTime % 5 == 0) {
                step *= 1.5;
            }
            if (isKeyLeft) {
                // Both branches clamp progress to the range 0 to getMax, so the bar never goes out
                // of range.
                if (progress - step >= 0) {
                    progress -= step;
                } else {
                    progress = 0;
                }
            } else {
                if (progress + step <= mSeekbar.getMax()) {
                    progress += step;
                } else {
                    progress = mSeekbar.getMax();
                }
            }

            // When the value changes, the seek bar's change listener runs. For on-demand video it
            // copies the value into iSeekPos, which the commit below seeks to.
            mSeekbar.setProgress((int) progress);
            mCurrectTime.setText(formatShowTime(progress));
            mTitleTime.setText(" / " + durationTime);

            // Commit only after the key is released and at least MIN_TIME ticks have passed;
            // otherwise tick again in 100 ms.
            if (isProgressEnd && onKeyTime >= MIN_TIME) { // 发送消息百毫秒延迟后，或点击切换后
                if (onKeyTime >= MIN_TIME) {
                    if (mFragment != null) {
                        // Seeks, resumes through the fragment, and restarts the position poll that
                        // key down removed. It then restarts the auto-hide timer and resets the
                        // seek state so the next press starts slow again.
                        vrVideoView.seekTo(iSeekPos);
                        mFragment.play();
                        uiHandler.sendEmptyMessage(
                                UPDATE_MOVIE_TIME);
                        startHideCtlTimer();
                        initProgressData();
                    }
                }
            } else {
                // Reposting itself keeps the loop alive while the key is held and until MIN_TIME
                // is reached after release.
                progressHandler.postDelayed(progressRunnable, 100);
            }
        }
    };

    // 更新界面
    public final int UPDATE_MOVIE_TIME = 0;
    /**
     * Each UPDATE_MOVIE_TIME message reads the position, refreshes the UI and re-sends itself
     * after 1000 ms. One send starts a loop that runs until removeMessages(UPDATE_MOVIE_TIME) is
     * called. playStart, setCenterPause and the seek commit start it; key down, setCenterPlay,
     * dramaPlay and clickSelectDefinition stop it.
     */
    public Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_MOVIE_TIME:
                    if (vrVideoView != null) {
                        curPosition = vrVideoView.getCurPosition();
                        LogUtil.d(TAG, "position = " + curPosition);
                        // A negative position skips the UI update, but the loop still reschedules.
                        if (curPosition >= 0) {
                            onProgressChanged();
                        }
                    }
                    uiHandler.sendEmptyMessageDelayed(UPDATE_MOVIE_TIME,
                            1000);
                    break;
            }
        }
    };

    // ------------------------- 初始化界面 -------------------------//
    public EvoPlayerController(MediaPlayerFragment mFragment,
                               Context context,
                               RelativeLayout ctlLayoutCenter,
                               RelativeLayout ctlLayoutBottom,
                               EvoVrVideoView vrVideoView,
                               boolean isAutoHide) {
        // initAll runs after the base constructor, because initUI looks up views in the layouts
        // that the base class stores.
        super(context, null, ctlLayoutCenter, ctlLayoutBottom, vrVideoView, isAutoHide);
        this.mFragment = mFragment;
        initAll();
    }

    /**
     * Order matters: initUI must find mSeekbar before initListener attaches listeners to it.
     */
    private void initAll() {
        initBase();
        initUI();
        initListener();
    }

    // ------------------------- 界面点击监听 -------------------------//

    private class SeekBarOnKeyListener implements View.OnKeyListener {

        /**
         * Turns D-pad left or right on the seek bar into a held-key seek. The first press pauses
         * playback and starts progressRunnable, and the release marks the end. It returns true for
         * these keys on this bar, so the SeekBar's own key stepping does not run; every other key
         * returns false.
         */
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN: // 按下 0
                    switch (v.getId()) {
                        case R.id.evo_video_player_controller_bottom_seek_bar:
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_DPAD_RIGHT: // 右键
                                case KeyEvent.KEYCODE_DPAD_LEFT: // 左键
                                    // The press is ignored when the duration is unknown (max 0), a
                                    // seek is already held, or a previous seek is still
                                    // committing. The key is still consumed.
                                    if (mSeekbar.getMax() > 0
                                            && !isKeyDown && isCanProgress) {// 视频最大时长大于0
                                        // Stops the position poll so it cannot overwrite the bar
                                        // while the user moves it.
                                        uiHandler.removeMessages(UPDATE_MOVIE_TIME);
                                        cancelHideCtlTimer();
                                        isKeyLeft = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? true
                                                : false;
                                        if (!isKeyDown) {
                                            // The seek starts from wherever the bar currently is.
                                            progress = mSeekbar.getProgress();
                                            progressHandler
                                                    .post(progressRunnable);
                                            isProgressEnd = false; // 按下了快进或快退键
                                        }
                                        if (mFragment != null && !isKeyDown) {
                                            mFragment.pause(); // 暂停
                                        }
                                        isKeyDown = true;
                                    }
                                    return true;
                            }
                            break;
                    }
                    break;
                case KeyEvent.ACTION_UP: // 松开 1
                    switch (v.getId()) {
                        case R.id.evo_video_player_controller_bottom_seek_bar:
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_DPAD_RIGHT: // 右键
                                case KeyEvent.KEYCODE_DPAD_LEFT: // 左键
                                    // Only a release that follows a handled press ends a seek.
                                    if (isKeyDown) { // 点击过（没执行onDown前 不会到onUp中）
                                        isProgressEnd = true;
                                        isKeyDown = false;
                                    }
                                    return true;
                            }
                            break;
                    }
                    break;
            }

            return false;
        }

    }

    /**
     * For on-demand video (type 1), every progress change becomes the pending seek target and
     * updates the time label. That includes changes made by code, such as the poll and
     * progressRunnable. Live video (type 0) ignores changes.
     */
    private class SeekBarOnSeekBarChangeListener implements
            SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            switch (videoType) {
                case 1:// 点播 1
                    iSeekPos = progress;
                    String cur = formatShowTime(progress);
                    mCurrectTime.setText(cur);
                    mTitleTime.setText(" / " + durationTime);
                    break;
                case 0:// 直播 0
                    break;
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    // ------------------------- 当前界面更新 -------------------------//
    private void initListener() {
        mSeekbar.setOnKeyListener(new SeekBarOnKeyListener());
        mSeekbar.setOnSeekBarChangeListener(new SeekBarOnSeekBarChangeListener());
    }

    /**
     * Resets the seek state after a commit, so the next seek starts at step 1000 and accepts key
     * presses again.
     */
    private void initProgressData() {
        step = 1000;
        onKeyTime = 0;
        progress = 0;
        isCanProgress = true;
    }

    /**
     * Views come from the two layouts given to the constructor. An id missing from its layout
     * leaves the field null.
     */
    private void initUI() {
        progressBar = (ProgressBar) ctlLayoutCenter
                .findViewById(R.id.drama_progress);
        mRateTv = (TextView) ctlLayoutCenter
                .findViewById(R.id.evo_video_player_center_net_rate);
        mPauseAD = (ImageView) ctlLayoutCenter
                .findViewById(R.id.evo_video_player_center_ad);

        mBottomLayout = (RelativeLayout) ctlLayoutBottom
                .findViewById(R.id.evo_video_player_controller_bottom_layout);

        mPlayImg = (ImageView) ctlLayoutBottom
                .findViewById(R.id.evo_video_player_controller_bottom_play);
        mSeekbar = (SeekBar) ctlLayoutBottom
                .findViewById(R.id.evo_video_player_controller_bottom_seek_bar);
        mCurrectTime = (TextView) ctlLayoutBottom
                .findViewById(R.id.evo_video_player_controller_bottom_current_time);
        mTitleTime = (TextView) ctlLayoutBottom
                .findViewById(R.id.evo_video_player_controller_bottom_title_time);
    }

    private void initBase() {
        setIUiController(this);
    }

    /**
     * Must run before the poll reaches onProgressChanged, which reads dramaData. Null input is
     * logged and ignored, and the previous state is kept.
     */
    public void initVideo(DramaData dramaData) {
        if (null == dramaData) {
            LogUtil.d(TAG, "dramaData is null!");
            return;
        }
        // 视频类型
        this.dramaData = dramaData;
        this.videoType = dramaData.getVideoType();
        this.definition = dramaData.getDefinition();
        initSeekBar();
    }

    /**
     * Type 1 shows the seek bar. Type 0 hides it with INVISIBLE, so it still takes layout space.
     * Any other type changes nothing.
     */
    private void initSeekBar() {
        switch (videoType) {
            case 1:// 点播 1
                mCurrectTime.setText("00:00");
                mTitleTime.setText(" / 00:00");
                mSeekbar.setVisibility(View.VISIBLE);
                break;
            case 0:// 直播 0
                mCurrectTime.setText("00:00");
                mSeekbar.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Called from playStart once the player reports its length. The duration is cast to int for
     * the seek bar max.
     */
    private void initDuration() {
        if (vrVideoView != null) {
            duration = vrVideoView.getDuration();
        } else {
            duration = 0l;
        }

        mSeekbar.setProgress(0);
        mSeekbar.setMax((int) duration);
        switch (videoType) {
            case 1:// 点播 1
                durationTime = formatShowTime(duration);
                mCurrectTime.setText("00:00");
                mTitleTime.setText(" / " + durationTime);
                break;
            case 0:// 直播 0
                // Live streams show no total length.
                durationTime = "00:00";
                mCurrectTime.setText("00:00");
                break;
        }
    }

    // ------------------------- 播放界面UI更新 -------------------------//

    @Override
    public void volumeUpdate(int volumePercent) {
    }

    @Override
    public void brightnessUpdate(int brightnessPercent) {
    }

    @Override
    public void forwardUpdate(long forwardStep) {
    }

    @Override
    public void backwardUpdate(long backwardStep) {
    }

    @Override
    public void volumeEndGesture() {
    }

    @Override
    public void brightnessEndGesture() {
    }

    @Override
    public void forwardEndGesture() {
    }

    @Override
    public void backwardEndGesture() {
    }

    /**
     * Runs when a stream starts playing. It reloads the duration and seek bar, starts the
     * once-a-second poll and shows the pause icon.
     */
    @Override
    public void playStart() {
        initDuration();
        uiHandler.sendEmptyMessage(UPDATE_MOVIE_TIME);
        mPlayImg.setImageResource(R.mipmap.evo_video_detail_controller_pause);
    }

    @Override
    public void playComplete() {
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);// +加載圖片等待后顯示
        mRateTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);// -加載圖片去掉后影藏
        mRateTv.setVisibility(View.GONE);
    }

    @Override
    public void setCtlTopVisibility(int visibility) {
    }

    @Override
    public void setCtlBottomVisibility(int visibility) {
        // Hides or shows the bottom bar. The fragment's VR hint is shown exactly when the bar is
        // hidden. On hide, focus goes back to the video view, so D-pad keys stop reaching the
        // hidden seek bar.
        ctlLayoutBottom.setVisibility(visibility);
        if (mFragment != null) {
            mFragment.setVrHintVisibility(
                    visibility == View.GONE ? View.VISIBLE : View.GONE);
        }
        if (visibility == View.GONE) {
            vrVideoView.requestFocus();
        }
    }

    @Override
    public void updateFullScreenIcon(boolean isFullScreen) {
    }

    // 播放进度更新
    private void onProgressChanged() {
        // Called once a second from uiHandler. Setting the bar here also updates iSeekPos through
        // the change listener.
        mSeekbar.setProgress((int) curPosition);
        String cur = formatShowTime(curPosition);
        switch (videoType) {
            case 1:// 点播 1
                mCurrectTime.setText(cur);
                mTitleTime.setText(" / " + durationTime);
                break;
            case 0:// 直播 0
                mCurrectTime.setText(cur);
                break;
        }

        // 片尾跳转
        if (Utils.judgeIsJumpVodHeadAndTail(context)
                && dramaData.getVideoTailTime() > 0) {
            // Runs only when Utils.judgeIsJumpVodHeadAndTail passes and the video has a tail time.
            // Utils.judgeIsPlayNext then decides from the head and tail times, the position and
            // the duration.
            boolean isPlayNext = Utils.judgeIsPlayNext(context,
                    dramaData.getVideoHeadTime(), dramaData.getVideoTailTime(),
                    (int) curPosition, duration);
            if (isPlayNext) {
                // If there is no next episode, the fragment is told the whole series has finished.
                // Otherwise a toast announces the switch, which playNext has already requested
                // over EventBus.
                boolean canPlayNext = playNext();
                if (!canPlayNext) {
                    // 当前连续剧播放完毕
                    mFragment.onAllPlayComplete();
                } else {
                    Toast.makeText(context, "自动播放下一集", Toast.LENGTH_SHORT)
                            .show();
                }
            } else if (curPosition > duration) {
                // A position past the duration is treated as the end of playback.
                mFragment.onCompletion(null);
            }
        }
    }

    /**
     * Reloads the cached list and index from dramaData before deciding. The last episode is index
     * size - 1, so with 10 episodes and curPlayNum 9 it returns false. An invalid play number
     * gives -1, and the next index posted is then 0.
     */
    public boolean playNext() {
        dramaLists = getDramaList(dramaData);
        curPlayNum = getCurPlayNum(dramaData);
        if (dramaLists == null || curPlayNum >= dramaLists.size() - 1) { // 当前连续剧播放完毕
            return false;
        }

        // 跳到下一集
        postEventBusForSeries(curPlayNum + 1);
        return true;
    }

    /**
     * Returns null for null data and for a null or empty list, so callers need only one null
     * check.
     */
    private List<Drama> getDramaList(DramaData dramaData) {
        List<Drama> dramaList;
        if (null == dramaData) {
            LogUtil.d(TAG, "dramaData is null!");
            dramaList = null;
        } else {
            dramaList = dramaData.getDramas();
            if (null == dramaList || dramaList.isEmpty()) {
                LogUtil.d(TAG, "dramas list is null or empty!");
                dramaList = null;
            }
        }
        return dramaList;
    }

    /**
     * Returns dramaData's play number when it lies between 0 and the list size inclusive,
     * otherwise -1. getCurDrama further rejects a value equal to the size.
     */
    private int getCurPlayNum(DramaData dramaData) {
        List<Drama> list = getDramaList(dramaData);
        int series = -1;
        if (list == null || list.isEmpty()) {
            LogUtil.d(TAG, "dramas list is null or empty!");
            series = -1;
        } else {
            series = dramaData.getPlayNum();
            if (series < 0 || series > list.size()) {
                LogUtil.d(TAG, "current Series is error!");
                series = -1;
            }
        }

        return series;
    }

    // -------------- 代码控制-----------------//
    public void setLoadingRateText(String netRateText) {
        // The text shown beside the spinner that showLoading makes visible.
        mRateTv.setText(netRateText);
    }

    /**
     * Puts the controls into the paused state: shows the pause ad image and the play icon, and
     * stops the position poll. The bottom bar stays up with no auto-hide timer.
     */
    public void setCenterPlay() {
        cancelHideCtlTimer();
        mPauseAD.setVisibility(View.VISIBLE);
        mPlayImg.setImageResource(R.mipmap.evo_video_detail_controller_play);
        uiHandler.removeMessages(UPDATE_MOVIE_TIME);
        uiCtlBottomShow(); // 暂停时一直显示
    }

    /**
     * Reverse of setCenterPlay: it hides the ad, shows the pause icon, restarts the poll and
     * restarts the auto-hide timer.
     */
    public void setCenterPause() {
        cancelHideCtlTimer();
        mPauseAD.setVisibility(View.GONE);
        mPlayImg.setImageResource(R.mipmap.evo_video_detail_controller_pause);
        uiHandler.sendEmptyMessage(UPDATE_MOVIE_TIME);
        startHideCtlTimer();
    }

    private String formatShowTime(long milliseconds) {
        return Utils.formatMillSeconds2HHmmss(milliseconds);
    }

    /**
     * Posts a Bundle on the default EventBus. Subscribers recognise it by bundle_name and read the
     * target episode index from series_pos; any switch happens in them.
     */
    public void postEventBusForSeries(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_name",
                "eventbus_bundle_series_play_check");
        bundle.putInt("series_pos", position);
        EventBus.getDefault().post(bundle);
    }

    /**
     * Cancelling first stops a pending hide from an earlier timer firing right after the bar is
     * shown.
     */
    public void uiCtlBottomShowAndAutoHide() {
        cancelHideCtlTimer();
        ctlShow(mSeekbar);
        startHideCtlTimer();
    }

    public void uiCtlBottomShow() {
        cancelHideCtlTimer();
        ctlShow(mSeekbar);
    }

    public void uiCtlBottomHide() {
        cancelHideCtlTimer();
        ctlHide();

    }

    public long getCurPosition() {
        return curPosition;
    }

    public void setSeekBarBufferdProgress(int progress) {
        try {
            // progress is a percentage of the max. With a max of 600000 and progress 25, the
            // secondary progress is 150000. Any exception is caught and ignored.
            mSeekbar.setSecondaryProgress(mSeekbar.getMax() * progress / 100);
        } catch (Exception e) {
        }
    }

    /**
     * Switches to episode position. It stores the play number, then picks a definition: the
     * current type if this episode offers it, otherwise the episode's highest. It points the drama
     * at that definition index, asks the fragment to switch URL, and resets the local time state.
     * It returns early when the fragment is null, judgeDefinition reports an error, or the
     * definition index cannot be found.
     */
    public void dramaPlay(DramaData dramaData, int position) {

        if (null == mFragment) {
            LogUtil.d(TAG, "mfragment is null !");
            return;
        }
        // step 1. 修改curPlayNum
        updateCurPlayNum(dramaData, position);

        // step 2. 获取清晰度
        boolean sta = false;
        // A result of -1 matches no case, so sta stays false and nothing is played.
        switch (judgeDefinition(dramaData, definition)) {
            case 1: // 不存在
                // updateTopDefinition also sets the drama's position to the chosen definition, so
                // no separate updatePosition is needed here.
                updateDefinition(dramaData);
                sta = true;
                break;
            case 0: // 存在时
                int pos = getPositionByDefinition(dramaData, definition);
                if (-1 == pos) {
                    LogUtil.d(TAG, "get position error!");
                    return;
                }
                // step 3. 设置新的postion
                updatePosition(dramaData, pos);
                sta = true;
                break;
        }

        if (sta) {
            // step 4. 获取要播放的URL
            Drama drama = getCurDrama(dramaData);
            if (null == drama) {
                LogUtil.d(TAG, "drama is null !");
                return;
            }

            uiHandler.removeMessages(UPDATE_MOVIE_TIME);
            // step 5. 设置newURL并播放
            try {
                // The URL is the definition at the drama's current position index. curPosition is
                // passed here before it is zeroed below.
                mFragment.switchDrama(drama.getId(),
                        drama.getDefinitions().get(drama.getPosition()).getUrl(), position, curPosition);
            } catch (IOError e) {
                LogUtil.e(TAG, "IOError = " + e.toString());
            }

            // Cleared so the next poll and playStart begin from a fresh state.
            curPosition = 0;
            duration = 0;
            durationTime = "00:00:00";
        }
    }

    /**
     * Changes the definition of the current episode and resumes from curPosition. If the type is
     * not found, the stored position becomes -1. getCurDefinition then returns null, and only a
     * log line is written.
     */
    public void clickSelectDefinition(Definition definitionTmp) {
        if (null == definitionTmp) {
            LogUtil.d(TAG, "definitionTmp  is null!");
            return;
        }
        if (null == mFragment) {
            return;
        }

        definition = definitionTmp.getType();
        // step 1. 设置新的definition
        updatePosition(dramaData, getPositionByDefinition(dramaData, definition));

        // step 2. 获取当前Definition
        Definition def = getCurDefinition(dramaData);
        if (def != null) {
            // step 3. 设置URL并播放
            uiHandler.removeMessages(UPDATE_MOVIE_TIME);
            LogUtil.d(TAG, "playURL = " + def.getUrl());
            // The current position is handed over first, then cleared together with the duration.
            mFragment.switchDefinition(definition, def.getUrl(), curPosition, true);
            curPosition = 0;
            duration = 0;
            durationTime = "00:00:00";
        } else {
            LogUtil.d(TAG, "无法切换清晰度URL！");
        }

    }

    /**
     * Maps the label from getDisplayMode to a fixed pair of display and projection codes for
     * switchPlayerMode. Unknown labels are only logged.
     */
    public void clickSelectMode(String displayMode) {
        int mode = getDisplayMode(displayMode);
        switch (mode) {
            case 0: // 全景
                switchPlayerMode(101, 201);
                break;
            case 1: // 3d
                switchPlayerMode(102, 209);
                break;
            case 2: // 2d
                switchPlayerMode(101, 209);
                break;
            default:
                LogUtil.d(TAG, "显示模式错误!");
                break;
        }
    }

    // -1表示错误选择
    // 0 ：全景
    // 1 ：3D
    // 2 ：2D
    private int getDisplayMode(String str) {
        // Null or empty input returns -1. The labels are distinct, so at most one check matches.
        int mode = -1;
        if (null == str || "".equals(str)) {
            return mode;
        }

        if ("全景".equals(str)) {
            mode = 0;
        }
        if ("3D".equals(str)) {
            mode = 1;
        }
        if ("2D".equals(str)) {
            mode = 2;
        }
        return mode;
    }

    /**
     * Does nothing when no callback is set or both modes already match. Otherwise it sets the
     * display mode first and then the projection on the activity.
     */
    private void switchPlayerMode(int displayMode, int projection) {
        if (iVrAttrCallBack != null) {
            int dm = iVrAttrCallBack.getDisplayMode();
            int pm = iVrAttrCallBack.getProjectionMode();
            if (dm == displayMode && pm == projection) {
                LogUtil.d(TAG, "显示模式无需改变!");
                return;
            }

            iVrAttrCallBack.setDisplayMode(activity, displayMode);
            iVrAttrCallBack.setProjectionMode(activity, projection);
        }
    }

    /**
     * Returns the index of the first definition with the given type, skipping type 4, or -1 if
     * none matches. For types [2, 4, 3] and definition 3 the result is 2.
     */
    private int getPositionByDefinition(DramaData dramaData, int definition) {
        int ret = -1;
        List<Definition> definitions = getDefinitionList(dramaData);
        if (definitions == null || definitions.isEmpty()) {
            LogUtil.d(TAG, "definitions is null or empty!");
            return ret;
        }

        for (int i = 0; i < definitions.size(); i++) {
            Definition t = definitions.get(i);
            if (4 != t.getType()) {
                if (definition == t.getType()) {
                    ret = i;
                    break;
                }
            }
        }

        return ret;
    }

    /**
     * Stores the episode index without a range check; getCurDrama validates it when it is read.
     */
    private boolean updateCurPlayNum(DramaData dramaData, int position) {
        boolean ret = false;
        if (null == dramaData) {
            LogUtil.d(TAG, "dramaData is null!");
        } else {
            dramaData.setPlayNum(position);
            ret = true;
        }
        return ret;
    }

    /**
     * Sets which definition index the current episode plays. Returns true only when the current
     * drama exists.
     */
    private boolean updatePosition(DramaData dramaData, int pos) {
        boolean ret = false;
        Drama drama = getCurDrama(dramaData);
        if (null == drama) {
            LogUtil.d(TAG, "drama is null!");
        } else {
            drama.setPosition(pos);
            ret = true;
        }
        return ret;
    }

    /**
     * Leaves definition unchanged when no usable type is found.
     */
    private void updateDefinition(DramaData dramaData) {
        int tmp = updateTopDefinition(dramaData);
        if (-1 == tmp) { // 错误
            LogUtil.d(TAG, "无法获取最高清晰度");
        } else {
            definition = tmp;
        }
    }

    /**
     * Scans every definition except type 4, keeps the largest type and moves the drama's position
     * to it as it goes. For types [2, 5, 4, 3] it returns 5 with position 1. Returns -1 when the
     * drama or list is missing or every entry is type 4.
     */
    private int updateTopDefinition(DramaData dramaData) {
        int type = -1;
        Drama drama = getCurDrama(dramaData);
        if (drama == null) {
            LogUtil.d(TAG, "drama is null !");
            return type;
        }
        List<Definition> definitions = getDefinitionList(dramaData);
        if (definitions == null || definitions.isEmpty()) {
            LogUtil.d(TAG, "definitions is null or empty!");
            return type;
        }
        for (int i = 0; i < definitions.size(); i++) {
            Definition def = definitions.get(i);
            if (4 != def.getType()) {
                if (type < def.getType()) {
                    type = def.getType();
                    drama.setPosition(i);
                }

            }
        }

        return type;
    }


    /**
     * Returns 0 if the current episode offers the type and 1 if it does not. Returns -1 for null
     * data, a type outside 1 to 5, or no definitions. Unlike getPositionByDefinition, type 4
     * counts as present here.
     */
    private int judgeDefinition(DramaData dramaData, int definition) {
        int ret = -1; // 0 存在 -1 错误 1不存在

        if (null == dramaData) {
            LogUtil.d(TAG, "dramaData is null!");
            return ret;
        }

        if (definition < 1 || definition > 5) {
            LogUtil.d(TAG, "definition is error!");
            return ret;
        }

        List<Definition> definitions = getDefinitionList(dramaData);
        if (definitions == null || definitions.isEmpty()) {
            LogUtil.d(TAG, "definitions list is null or empty!");
            return ret;
        }

        ret = 1;
        for (Definition def : definitions) {
            if (definition == def.getType()) {
                ret = 0;
                break;
            }
        }

        return ret;
    }

    /**
     * Returns the current episode's definitions, or null when the episode is missing or its list
     * is null or empty.
     */
    private List<Definition> getDefinitionList(DramaData dramaData) {
        List<Definition> definitions;
        Drama drama = getCurDrama(dramaData);
        if (drama == null) {
            LogUtil.d(TAG, "drama is null!");
            definitions = null;
        } else {
            definitions = drama.getDefinitions();
            if (null == definitions || definitions.isEmpty()) {
                LogUtil.d(TAG, "definitions list is null or empty!");
                definitions = null;
            }
        }

        return definitions;
    }

    /**
     * Re-reads the list and play number on each call. Only indexes 0 to size - 1 return an
     * episode.
     */
    private Drama getCurDrama(DramaData dramaData) {
        List<Drama> dramas = getDramaList(dramaData);
        Drama drama = null;
        if (dramas == null || dramas.isEmpty()) {
            LogUtil.d(TAG, "dramas list is null or empty!");
        } else {
            int curSeries = getCurPlayNum(dramaData);
            if (curSeries < 0 || curSeries >= dramas.size()) {
                LogUtil.d(TAG, "current Series is error!");
            } else {
                drama = dramas.get(curSeries);
                if (drama == null) {
                    LogUtil.d(TAG, "drama is null!");
                    drama = null;
                }
            }
        }

        return drama;
    }

    /**
     * Returns the definition at the drama's stored position, or null when that index is outside 0
     * to size - 1.
     */
    private Definition getCurDefinition(DramaData dramaData) {
        Definition definition = null;
        List<Definition> definitions = getDefinitionList(dramaData);

        if (definitions == null || definitions.isEmpty()) {
            LogUtil.d(TAG, "definitions list is null or empty!");
        } else {
            int position = getPosition(dramaData);
            if (position < 0 || position >= definitions.size()) {
                LogUtil.d(TAG, "current Definition is error!");
            } else {
                definition = definitions.get(position);
                if (definition == null) {
                    LogUtil.d(TAG, "definition is null!");
                    definition = null;
                }
            }
        }

        return definition;
    }

    /**
     * Returns the drama's stored position when it lies between 0 and the list size inclusive,
     * otherwise -1. getCurDefinition further rejects a value equal to the size.
     */
    private int getPosition(DramaData dramaData) {
        Drama drama = getCurDrama(dramaData);
        int curDefinition = -1;
        if (drama == null) {
            LogUtil.d(TAG, "drama is null!");
        } else {
            List<Definition> definitions = getDefinitionList(dramaData);
            if (definitions == null || definitions.isEmpty()) {
                LogUtil.d(TAG, "definitions list is null or empty!");
            } else {
                curDefinition = drama.getPosition();
                if (curDefinition < 0 || curDefinition > definitions.size()) {
                    LogUtil.d(TAG, "current Definition is error!");
                    curDefinition = -1;
                }
            }
        }

        return curDefinition;
    }
}
