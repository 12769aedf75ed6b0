/*
 * Full-screen TV playback screen for one video or a list of episodes. The launching intent
 * supplies the name, id, start URL, episode number and an optional episode list. From that list,
 * initData builds a URL list and per-episode playability, initView starts the first URL, and
 * initListener wires the player callbacks. Every episode switch (list click, nextPlay, completion)
 * first records progress for the current episode and then goes through playVideo. playVideo either
 * opens the VIP purchase screen for a locked episode or stops the player, loads the new URL and
 * saves the last-watched episode through greenDAO. The field position is the shared index of the
 * episode now playing, and onPrepared seeks to the progress stored for it.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.base.MyBaseActivity;
import com.lanrivel.qinzi.tv.bean.VideoInfoBean;
import com.lanrivel.qinzi.tv.common.greendao.GreenDaoUtil;
import com.lanrivel.qinzi.tv.common.greendao.VideoInfoBeanDao;
import com.lanrivel.qinzi.tv.utils.UserUtils;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.tvplayer.bean.Drama;
import com.lanrivel.tvplayer.bean.DramaData;
import com.lanrivel.tvplayer.controller.IPlayControlerImpl;
import com.lanrivel.tvplayer.controller.IPlayerImpl;
import com.lanrivel.tvplayer.util.OrientationUtil;
import com.lanrivel.tvplayer.widget.TvPlayerController;
import com.lanrivel.tvplayer.widget.TvVideoPlayer;
import com.open.tvwidget.toast.TastyToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the episode-list click listener and as the controller's play/pause-icon and next-episode
 * callback, so the player widget drives most episode changes through this activity.
 */
public class TvPlayer2DActivity extends MyBaseActivity implements TvPlayerController.SeriesOnItemClick, IPlayControlerImpl {
    private static final String TAG = TvPlayer2DActivity.class.getSimpleName();

    private String mVideoUrl;
    private TvVideoPlayer mVp;
    private ImageView iv_play_pause;
    /**
     * urls gets one entry per non-null episode, in list order: the first definition's URL, or ""
     * when there is none, so playVideo can index urls with the same episode number it uses for
     * dramas.
     */
    private List<Drama> dramas;
    private List<String> urls;
    private DramaData dramaData;
    private String videoName;
    private String videoId;

    private VideoInfoBeanDao mVideoInfoBeanDao;
    private boolean isReplay = false;

    /**
     * Player callbacks registered in initListener; only network errors, back, completion,
     * preparation and errors do anything here.
     */
    private IPlayerImpl playerImpl = new IPlayerImpl() {
        @Override
        public void beginToLoad() {
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void beginToPlay() {
        }

        @Override
        public void onNetWorkError() {
            showToast("网络错误!", TastyToast.ERROR);
        }

        @Override
        public void onBack() {
            // In portrait the back callback only rotates the screen to landscape; the activity
            // finishes only when already in landscape.
            if (OrientationUtil.getOrientation(TvPlayer2DActivity.this) == Configuration.ORIENTATION_PORTRAIT) {
                OrientationUtil.forceOrientation(TvPlayer2DActivity.this, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                finish();
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // Progress is saved for the episode that just finished before advancing; if it was the
            // last one, playVideo shows the last-episode toast and playback does not move.
            pos = position;
            onAddPlayRecord(pos, mVp.getLastPlayingPos());
            playVideo(position + 1);
        }

        @Override
        public void onPrepared(long duration) {
            // The seek waits for onPrepared because the stored position is converted using the new
            // media's duration.
            seekByPlayRecord(duration);
        }


        @Override
        public void onError(String s) {
            TastyToast.makeText(TvPlayer2DActivity.this, s, Toast.LENGTH_LONG, TastyToast.ERROR);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tv_player_2d);

        // initData must run first: it looks up mVp and fills mVideoUrl, position and the lists
        // that initView and initListener read.
        initData();
        initView();
        initListener();
    }

    /**
     * Both dialog buttons rebuild the screen with the same three init calls and differ only in the
     * isReplay flag they set.
     */
    private void isReplay() {
        setAlertDialogMsg("确定", "重新播放", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isReplay = true;
                initData();
                initView();
                initListener();
            }
        });
        setCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isReplay = false;
                initData();
                initView();
                initListener();
            }
        });
    }

    private void seekByPlayRecord(long duration) {
        try {
            // The stored time for this video id and episode is turned into a seek target against
            // the media duration; any exception is swallowed, so playback simply continues from
            // where it started.
            int videoDuration = Utils.getPlayTimeByNumberAndVodId(videoId, position);
            int videoPosition = Utils.getSeekPos(this, videoDuration, duration);
            mVp.seek(videoPosition);
        } catch (Exception e) {
        }
    }

    public void onAddPlayRecord(int number, long time) {
        // The local store keeps the time narrowed to int, while the bundle below carries the full
        // long value as text.
        Utils.putPlayTimeByNumberAndVodId(videoId, number, (int) time);

        Bundle bundle = new Bundle();
        bundle.putString("bundle_name", "add_play_record");
        bundle.putString("number_name", number + "");
        bundle.putString("time_name", time + "");
        bundle.putString("vod_id_name", videoId);

        // Subscribers recognise this event by "bundle_name" = "add_play_record"; number, time and
        // id all travel as strings.
        EventBus.getDefault().post(bundle);
    }


    private void initListener() {
        mVp.setPlayerController(playerImpl);
        mVp.setSeriesOnItemClick(this);
    }

    private void initData() {
        mVp = ((TvVideoPlayer) findViewById(R.id.vp));
        mVp.setActivity(this);
        isVisibleController(true);
        mVp.initTouchListener();

        try {
            videoName = getIntent().getStringExtra("videoName");
            videoId = getIntent().getStringExtra("videoId");
            mVideoUrl = getIntent().getStringExtra("URL");
            // A missing "number" extra starts at episode 0.
            position = getIntent().getIntExtra("number", 0);
            if (getIntent().getSerializableExtra("DRAMA_DATA") != null) {
                dramaData = ((DramaData) getIntent().getSerializableExtra("DRAMA_DATA"));
                if (dramaData != null) {
                    dramas = new ArrayList<>();
                    urls = new ArrayList<>();
                    // If the drama data has no list, dramas stays an empty list, the loop does not
                    // run and the series panel is still shown, just empty.
                    if (dramaData.getDramas() != null) dramas = dramaData.getDramas();
                    for (int i = 0; i < dramas.size(); i++) {
                        Drama drama = dramaData.getDramas().get(i);
                        if (drama != null) {
                            // Example: an episode with no definitions gets "" here, which keeps
                            // later indexes aligned; choosing it makes playVideo show the
                            // missing-address toast instead of loading.
                            if (drama.getDefinitions() != null && !drama.getDefinitions().isEmpty()
                                    && !TextUtils.isEmpty(drama.getDefinitions().get(0).getUrl())) {
                                urls.add(drama.getDefinitions().get(0).getUrl());
                            } else {
                                urls.add("");
                            }
                            // Replaces entry i with a copy whose isPlay flag reflects the current
                            // VIP state.
                            updateDrama(drama, i);
                        }
                    }
                    mVp.setDramas(dramas);
                    mVp.setTvMovieSeriesVisibilty(View.VISIBLE);
                    mVp.setUrls(urls);
                }
            } else {
                // Without DRAMA_DATA, dramas and urls stay null, so playVideo falls through both
                // branches and episode switching does nothing.
                mVp.setTvMovieSeriesVisibilty(View.GONE);
            }
        } catch (Exception e) {
            // A failure here is only logged, so initView still runs with whatever fields were set.
            Log.e(TAG, "initData", e);
        }
    }

    private void initView() {
        iv_play_pause = (ImageView) findViewById(R.id.signal_app_video_center_play);
        mVp.getmController().setiPlayImpl(this);
        Utils.s_log(TAG, mVideoUrl);
        // With an empty URL nothing is loaded, and onResume/onPause also skip the player's host
        // callbacks.
        if (!TextUtils.isEmpty(mVideoUrl)) {
            mVp.loadAndStartVideo(this, mVideoUrl);
        } else {
            TastyToast.makeText(TvPlayer2DActivity.this, "播放地址异常!", Toast.LENGTH_LONG, TastyToast.ERROR);
        }
        mVp.setPosition(position);

        /**设置loading*/
        mVp.setIconLoading(R.drawable.animator_list_loading, R.mipmap.loading_logo);
    }

    private void showToast(String msgStr, int type) {
        TastyToast.makeText(TvPlayer2DActivity.this,
                TextUtils.isEmpty(msgStr) ?
                        getResources().getString(R.string.zz_player_network_invalid) : msgStr, Toast.LENGTH_SHORT, type);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(mVideoUrl))
            mVp.onHostResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(mVideoUrl))
            mVp.onHostPause();
    }

    @Override
    protected void onDestroy() {
        // Progress is read from the player before onHostDestroy tears it down.
        onAddPlayRecord(position, mVp.getLastPlayingPos());
        if (mVp != null) {
            mVp.onHostDestroy();
        }
        if (mHandler != null) {
            // Drops any pending bar-show runnable so it cannot touch the player after destroy.
            mHandler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Left/right key release removes any pending runnable before posting it again, so at
            // most one show-bars-and-auto-hide runs per press.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                playSound(1);
                mHandler.removeCallbacks(runnable);
                mHandler.post(runnable);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                playSound(1);
                mHandler.removeCallbacks(runnable);
                mHandler.post(runnable);
                break;
            // These keys toggle the control bars: a visible bar is hidden; otherwise the bars are
            // shown and the auto-hide timer is started.
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_DEL:
            case KeyEvent.KEYCODE_MENU:
                playSound(1);
                Log.d(TAG, "onKeyUp=>KEYCODE_MENU");
                boolean isShowing = mVp.isShowController();
                if (isShowing) {
                    mVp.animateShowOrHideBars(false);
                } else {
                    mVp.animateShowOrHideBars(true);
                    mVp.sendAutoHideBarsMsg();
                }
                break;
            default:
                return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    private Handler mHandler = new Handler();
    /**
     * Shared by both D-pad directions and cancelled in onDestroy.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            mVp.animateShowOrHideBars(true);
            mVp.sendAutoHideBarsMsg();
        }
    };

    public void isVisibleController(boolean isVisibleController) {
        mVp.isVisibleController(isVisibleController);
    }

    /**
     * position is the episode now playing; pos is a snapshot of it taken just before progress is
     * recorded on a switch.
     */
    private int position = 0;
    private int pos = 0;

    @Override
    public void onItemClick(View view, int position) {
        // Here this.position is still the old episode, while the parameter is the clicked one.
        pos = this.position;
        onAddPlayRecord(pos, mVp.getLastPlayingPos());
        playVideo(position);
    }

    @Override
    public void nextPlay() {
        pos = position;
        onAddPlayRecord(pos, mVp.getLastPlayingPos());
        playVideo(position + 1);
    }

    private void playVideo(int position) {
        if (mVp != null) {
            // Example: a non-VIP user picking episode 3 whose isPlay is false goes to the purchase
            // screen and the current video keeps its state; an index beyond dramas skips this
            // check and reaches the URL bounds check below.
            if (!UserUtils.checkVIP() && dramas != null && dramas.size() > position && !dramas.get(position).getIsPlay()) {
                gotoBUYVIP();
            } else if (urls != null && urls.size() > 0) {
                // Example: with 5 URLs, position 5 fails this check and shows the last-episode
                // toast.
                if (position <= (urls.size() - 1)) {
                    // The current playback is fully stopped before the next URL is loaded.
                    mVp.stopUpdateTimer();
                    mVp.stopPlay();
                    mVp.suspend();
                    if (!TextUtils.isEmpty(urls.get(position))) {
                        dramaData.setPlayNum(position);
                        mVp.loadAndStartVideo(this, urls.get(position));
                        mVp.setSeriesSelect(position);
                        // The DAO is fetched lazily on the first successful switch.
                        if (mVideoInfoBeanDao == null) {
                            mVideoInfoBeanDao = GreenDaoUtil.getDaoSession(Application.getInstance()).getVideoInfoBeanDao();
                        }
                        VideoInfoBean bean = new VideoInfoBean();
                        bean.setName(videoName);
                        bean.setPosition(position);
                        bean.setId(videoId);
                        // Stores the video's name, id and newly chosen episode as the last-watched
                        // record.
                        mVideoInfoBeanDao.insertOrReplace(bean);
                        // this.position moves only after the new url actually starts, so a failed
                        // switch keeps recording against the current episode.
                        this.position = position;
                    } else {
                        Toast.makeText(this, "缺失播放地址", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "已经是最后一集啦！", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void gotoBUYVIP() {
        // Playback is paused while the purchase screen is open; onActivityResult resumes it.
        mVp.pausePlay();
        Intent intent = new Intent(this, MemberOrderActivity.class);
        intent.putExtra("fromTvPlayer", true);
        startActivityForResult(intent, 11);
        overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
    }

    @Override
    public void onPauseImg() {
        iv_play_pause.setBackgroundResource(R.drawable.selector_media_controller_play);
        iv_play_pause.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayImg() {
        iv_play_pause.setBackgroundResource(R.drawable.selector_media_controller_pause);
        iv_play_pause.setVisibility(View.VISIBLE);
        // The pause icon is shown briefly and hidden again after 300 ms; the null check guards the
        // delayed run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (iv_play_pause != null){
                    iv_play_pause.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //back键处理
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK
                &&event.getAction() == KeyEvent.ACTION_DOWN){
            //自己的处理逻辑 退出
            setAlertDialogMsg(true, "退出", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancle();
                    finish();
                }
            });
            alertAlert("确定退出播放吗？", false);
            return true;
        }else{
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // Center/Enter presses go to the controller's play/pause toggle; the event is
                    // consumed only when it reports true, otherwise normal dispatch continues.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        boolean flag = mVp.getmController().playOrPauseByKeyEvent();
                        if (flag) {
                            return true;
                        }
                    }
            }
            return super.dispatchKeyEvent(event);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 11 resumes playback and recomputes each episode's playability, then hands
        // the refreshed list to the player; 404 only resumes.
        if (requestCode == 11) {
            if (resultCode == 11) {
                mVp.startOrRestartPlay();
                isVipOrPlay();
                mVp.setDramas(dramas);
            } else if (resultCode == 404) {
                mVp.startOrRestartPlay();
            }
        }
    }

    private void isVipOrPlay() {
        // Rebuilds every entry in place so that isPlay follows the VIP state as it stands after
        // the purchase screen.
        for (int i = 0; i < dramas.size(); i++) {
            Drama drama = dramas.get(i);
            updateDrama(drama, i);
        }
    }

    private void updateDrama(Drama drama, int i) {
        // Builds a copy rather than editing the entry: for a VIP user isPlay is forced true,
        // otherwise the original flag is kept, so a non-VIP copy of a locked episode stays locked.
        Drama drama1 = new Drama();
        drama1.setDefinitions(drama.getDefinitions());
        drama1.setId(drama.getId());
        drama1.setPosition(drama.getPosition());
        drama1.setName(drama.getName());
        drama1.setSort(drama.getSort());
        drama1.setTotal(drama.getTotal());
        if (UserUtils.checkVIP()) {
            drama1.setIsPlay(true);
        } else {
            if (drama.getIsPlay()) {
                drama1.setIsPlay(true);
            } else {
                drama1.setIsPlay(false);
            }
        }
        dramas.set(i, drama1);
    }
}
