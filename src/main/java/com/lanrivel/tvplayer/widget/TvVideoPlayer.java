/*
 * Full-screen player view that stacks a TvVideoView, a centred logo and loading image, and a
 * TvPlayerController. It relays MediaPlayer events from the view to an IPlayerImpl and an
 * IPlayerCallActivity. loadAndStartVideo sets the path and the PREPARING state. The prepared
 * listener then starts playback and a main-thread loop that copies position, duration and buffer
 * to the controller every second, until a pause, stop, completion or error removes it. The same
 * handler hides the controller five seconds after sendAutoHideBarsMsg. mPlayState is mirrored to
 * the controller on each change and decides whether startOrRestartPlay resumes playback or reloads
 * the last URL.
 */
package com.lanrivel.tvplayer.widget;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanrivel.tvplayer.bean.Drama;
import com.lanrivel.tvplayer.controller.IPlayerCallActivity;
import com.lanrivel.tvplayer.controller.IPlayerImpl;

import java.util.List;

/**
 * 全屏 2D 播放器: TvVideoView 画面 + 加载图标 + TvPlayerController 控制界面
 */
public class TvVideoPlayer extends FrameLayout {
    /**
     * This numbering differs from TvVideoView's own states, where PREPARED is 2 and PLAYING is 3,
     * so the two must not be compared.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;
    public static final int STATE_ERROR = -1;

    /** 控制界面自动隐藏时间 */
    private static final long AUTO_HIDE_BARS_DELAY = 5000;
    /** 进度刷新间隔 */
    private static final long UPDATE_PROGRESS_DELAY = 1000;

    private TvVideoView mVideoView;
    private ImageView mLoadingView;
    private ImageView mLogoView;
    private TvPlayerController mController;
    private Activity mActivity;
    private IPlayerImpl mIPlayerImpl;
    private IPlayerCallActivity iPlayerCallActivity;

    private String mVideoUrl;
    private List<String> mUrls;
    private int mPosition;
    private int mPlayState = STATE_IDLE;
    /**
     * Last known position in milliseconds. It is updated on each progress tick and by seek, and
     * reset to 0 by loadAndStartVideo.
     */
    private long mLastPlayingPos;
    /**
     * When false, animateShowOrHideBars refuses to show the controller; hiding still works.
     */
    private boolean mVisibleController = true;
    /**
     * Set only when onHostPause paused playback that was running, so onHostResume does not restart
     * a video the user had paused.
     */
    private boolean mPausedByHost;

    /**
     * Bound to the main looper, so both runnables touch views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mHideBarsRunnable = new Runnable() {
        @Override
        public void run() {
            animateShowOrHideBars(false);
        }
    };
    /**
     * Posts itself again each time, so it runs once a second until removeCallbacks.
     * startUpdateTimer removes any queued copy first, so two loops never run at once.
     */
    private Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            mHandler.postDelayed(this, UPDATE_PROGRESS_DELAY);
        }
    };

    public TvVideoPlayer(Context context) {
        super(context);
        initView(context);
    }

    public TvVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TvVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mVideoView = new TvVideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mLogoView = new ImageView(context);
        mLogoView.setVisibility(View.GONE);
        addView(mLogoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mLoadingView = new ImageView(context);
        mLoadingView.setVisibility(View.GONE);
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The default controller stays hidden until animateShowOrHideBars(true). setmController
        // links it back to this player.
        TvPlayerController controller = new TvPlayerController(context);
        controller.setVisibility(View.GONE);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setmController(controller);

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Steps run in this order: hide loading, start, set PLAYING, start the progress
                // loop, then call beginToPlay and onPrepared(duration). Hosts therefore see a
                // playing state when onPrepared runs.
                showLoading(false);
                mVideoView.start();
                setPlayState(STATE_PLAYING);
                startUpdateTimer();
                long duration = mVideoView.getDuration();
                if (mIPlayerImpl != null) {
                    mIPlayerImpl.beginToPlay();
                    mIPlayerImpl.onPrepared(duration);
                }
                if (iPlayerCallActivity != null) {
                    iPlayerCallActivity.onPrepared(duration);
                }
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stopping the loop keeps the bar at the last reported position after completion.
                stopUpdateTimer();
                setPlayState(STATE_COMPLETED);
                if (mIPlayerImpl != null) {
                    mIPlayerImpl.onComplete();
                }
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                stopUpdateTimer();
                showLoading(false);
                setPlayState(STATE_ERROR);
                if (mIPlayerImpl != null) {
                    // Without a connection only onNetWorkError is sent. Otherwise both onError
                    // overloads run, and the string carries the what code; for example,
                    // MEDIA_ERROR_UNKNOWN yields "播放出错(1)".
                    if (!isNetworkConnected()) {
                        mIPlayerImpl.onNetWorkError();
                    } else {
                        mIPlayerImpl.onError();
                        mIPlayerImpl.onError("播放出错(" + what + ")");
                    }
                }
                return true;
            }
        });
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Buffering start shows the loading image and buffering end hides it. On end,
                // beginToPlay is sent again, so hosts get the same signal as after preparation.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    showLoading(true);
                    if (mIPlayerImpl != null) {
                        mIPlayerImpl.onLoading();
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    showLoading(false);
                    if (mIPlayerImpl != null) {
                        mIPlayerImpl.beginToPlay();
                    }
                }
                return false;
            }
        });
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or active network counts as disconnected.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    private void showLoading(boolean show) {
        mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        // The logo appears only together with the loading image, and only once a logo has been set
        // through setIconLoading(int, int).
        mLogoView.setVisibility(show && mLogoView.getDrawable() != null ? View.VISIBLE : View.GONE);
    }

    /**
     * The only place where mPlayState is written, which keeps the controller's copy in step.
     */
    private void setPlayState(int playState) {
        mPlayState = playState;
        mController.setPlayState(playState);
    }

    private void updateProgress() {
        // Before preparation the view returns position 0 and duration -1, and the controller keeps
        // its old max.
        int current = mVideoView.getCurrentPosition();
        mLastPlayingPos = current;
        mController.updateProgress(current, mVideoView.getDuration(), mVideoView.getBufferPercentage());
    }

    private void startUpdateTimer() {
        // Removing before posting stops repeated starts from running parallel loops; the first
        // tick runs at once.
        mHandler.removeCallbacks(mUpdateRunnable);
        mHandler.post(mUpdateRunnable);
    }

    public void stopUpdateTimer() {
        mHandler.removeCallbacks(mUpdateRunnable);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * 替换默认的控制界面(例如布局里单独放置的控制界面)
     */
    public void setmController(TvPlayerController controller) {
        // The old controller is removed only if it is a different object and a child of this view.
        // A controller placed elsewhere in the layout is left alone, and the new one is not added
        // as a child here.
        if (mController != null && mController != controller && mController.getParent() == this) {
            removeView(mController);
        }
        mController = controller;
        // Hands this player to the controller so its seek bar and OK key can seek, pause and
        // resume.
        mController.setmControllerCallPlayer(this);
    }

    public TvPlayerController getmController() {
        return mController;
    }

    public void setPlayerController(IPlayerImpl iPlayerImpl) {
        mIPlayerImpl = iPlayerImpl;
    }

    public void setiPlayerCallActivity(IPlayerCallActivity iPlayerCallActivity) {
        this.iPlayerCallActivity = iPlayerCallActivity;
    }

    public void setIconLoading(int loadingRes) {
        mLoadingView.setImageResource(loadingRes);
    }

    public void setIconLoading(int loadingRes, int logoRes) {
        mLoadingView.setImageResource(loadingRes);
        mLogoView.setImageResource(logoRes);
    }

    /**
     * Stores the activity and the URL for a later restart, clears the position, stops ticks and
     * shows loading. It then sets PREPARING and calls beginToLoad before setVideoPath, which
     * releases any previous MediaPlayer and prepares the new one asynchronously.
     */
    public void loadAndStartVideo(Activity activity, String url) {
        mActivity = activity;
        mVideoUrl = url;
        mLastPlayingPos = 0;
        stopUpdateTimer();
        showLoading(true);
        setPlayState(STATE_PREPARING);
        if (mIPlayerImpl != null) {
            mIPlayerImpl.beginToLoad();
        }
        mVideoView.setVideoPath(url);
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    public void pausePlay() {
        // The view pauses only if it is actually playing, but this class records PAUSED either
        // way.
        mVideoView.pause();
        stopUpdateTimer();
        setPlayState(STATE_PAUSED);
    }

    /**
     * 暂停时继续播放, 播放完成或已停止时从头重新加载
     */
    public void startOrRestartPlay() {
        // PAUSED resumes where it stopped. IDLE, COMPLETED or ERROR, with a URL known, reload from
        // position 0. PLAYING and PREPARING do nothing.
        if (mPlayState == STATE_PAUSED) {
            mVideoView.start();
            setPlayState(STATE_PLAYING);
            startUpdateTimer();
        } else if (mPlayState != STATE_PLAYING && mPlayState != STATE_PREPARING && mVideoUrl != null) {
            loadAndStartVideo(mActivity, mVideoUrl);
        }
    }

    public void seek(int position) {
        // Before preparation the view stores the position and applies it once prepared.
        mVideoView.seekTo(position);
        mLastPlayingPos = position;
    }

    public void stopPlay() {
        stopUpdateTimer();
        // The MediaPlayer is released, and the IDLE state makes a later startOrRestartPlay reload
        // the URL.
        mVideoView.stopPlayback();
        setPlayState(STATE_IDLE);
    }

    /** 换源前停止当前播放 */
    public void stopCallBack() {
        stopPlay();
    }

    public void suspend() {
        // The view releases its MediaPlayer and keeps the current position for its own resume;
        // mPlayState is left unchanged.
        mVideoView.suspend();
    }

    public long getLastPlayingPos() {
        return mLastPlayingPos;
    }

    public long getmLastPlayingPos() {
        return mLastPlayingPos;
    }

    public void isVisibleController(boolean isVisibleController) {
        mVisibleController = isVisibleController;
        // Passing false hides the controller at once. Passing true only allows it to be shown
        // later.
        if (!isVisibleController) {
            mController.setVisibility(View.GONE);
        }
    }

    public boolean isShowController() {
        return mController.getVisibility() == View.VISIBLE;
    }

    public void animateShowOrHideBars(boolean show) {
        // Any show or hide cancels a pending auto-hide. Callers that want one call
        // sendAutoHideBarsMsg afterwards.
        mHandler.removeCallbacks(mHideBarsRunnable);
        // Fades the controller in from alpha 0 to 1 over 200 ms, then focuses the seek bar so
        // D-pad left and right seek right away.
        if (show && mVisibleController) {
            mController.setVisibility(View.VISIBLE);
            mController.setAlpha(0f);
            mController.animate().alpha(1f).setDuration(200).start();
            mController.seekBarRequestFocus();
        } else if (!show) {
            // Closing the episode strip as well means the next show starts with it hidden.
            mController.hidePopWindow();
            mController.setVisibility(View.GONE);
        }
    }

    public void sendAutoHideBarsMsg() {
        // Restarts the 5-second countdown, so repeated calls keep pushing the hide back.
        mHandler.removeCallbacks(mHideBarsRunnable);
        mHandler.postDelayed(mHideBarsRunnable, AUTO_HIDE_BARS_DELAY);
    }

    /** 点击画面显示或隐藏控制界面 */
    public void initTouchListener() {
        mVideoView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Toggles the controller on ACTION_UP only. It returns true for every event, so
                // the view consumes all touches.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isShowController()) {
                        animateShowOrHideBars(false);
                    } else {
                        animateShowOrHideBars(true);
                        sendAutoHideBarsMsg();
                    }
                }
                return true;
            }
        });
    }

    public void setDramas(List<Drama> dramas) {
        mController.setDramas(dramas);
    }

    public void setUrls(List<String> urls) {
        mUrls = urls;
    }

    /**
     * Only highlights the button. Unlike the controller's switchSeries, it does not start that
     * episode.
     */
    public void setPosition(int position) {
        mPosition = position;
        mController.setSeriesSelect(position);
    }

    public void setSeriesOnItemClick(TvPlayerController.SeriesOnItemClick seriesOnItemClick) {
        mController.setSeriesOnItemClick(seriesOnItemClick);
    }

    public void setSeriesSelect(int position) {
        mPosition = position;
        mController.setSeriesSelect(position);
    }

    public void setTvMovieSeriesVisibilty(int visibility) {
        mController.setTvMovieSeriesVisibilty(visibility);
    }

    /**
     * Resumes only after a pause made by onHostPause; the flag is cleared first.
     */
    public void onHostResume() {
        if (mPausedByHost) {
            mPausedByHost = false;
            startOrRestartPlay();
        }
    }

    public void onHostPause() {
        // Pauses only if the video is actually playing, so a user pause is not mistaken for a host
        // pause.
        if (mVideoView.isPlaying()) {
            pausePlay();
            mPausedByHost = true;
        }
    }

    public void onHostDestroy() {
        // Removes both runnables and any pending messages before the view releases its
        // MediaPlayer.
        mHandler.removeCallbacksAndMessages(null);
        mVideoView.stopPlayback();
        setPlayState(STATE_IDLE);
    }
}
