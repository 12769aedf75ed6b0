/*
 * Minimal player without controls. A RoundVideoView fills the frame, its MediaPlayer events are
 * forwarded to an optional IPlayerImpl, and mCurrectPlayState uses the same state numbering as
 * TvVideoPlayer. Playback starts as soon as the view reports it is prepared, with looping taken
 * from setLoop. Nothing here shows a loading image or tracks progress; hosts react through the
 * callbacks instead.
 */
package com.lanrivel.tvplayer.widget;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lanrivel.tvplayer.controller.IPlayerImpl;
import com.lanrivel.tvplayer.view.RoundVideoView;

/**
 * 无控制界面的简单播放器(首页小窗播放), 画面为圆角 RoundVideoView
 */
public class TvVideoPlayerSimple extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;

    private RoundVideoView mVv;
    private IPlayerImpl mIPlayerImpl;
    /**
     * Reapplied at every prepare, so a loop choice set earlier also holds for videos loaded later.
     */
    private boolean mLoop;
    private int mCurrectPlayState = STATE_IDLE;

    public TvVideoPlayerSimple(Context context) {
        super(context);
        initView(context);
    }

    public TvVideoPlayerSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TvVideoPlayerSimple(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mVv = new RoundVideoView(context);
        addView(mVv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mVv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping is applied before start. State and callbacks follow, beginToPlay first
                // and then onPrepared with the duration.
                mVv.setLooping(mLoop);
                mVv.start();
                mCurrectPlayState = STATE_PLAYING;
                if (mIPlayerImpl != null) {
                    mIPlayerImpl.beginToPlay();
                    mIPlayerImpl.onPrepared(mVv.getDuration());
                }
            }
        });
        mVv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mCurrectPlayState = STATE_COMPLETED;
                if (mIPlayerImpl != null) {
                    mIPlayerImpl.onComplete();
                }
            }
        });
        mVv.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so the completion listener is not
                // also called.
                mCurrectPlayState = STATE_ERROR;
                if (mIPlayerImpl != null) {
                    mIPlayerImpl.onError();
                    mIPlayerImpl.onError("播放出错(" + what + ")");
                }
                return true;
            }
        });
        mVv.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Buffering only relays callbacks: onLoading at the start, and beginToPlay again
                // when buffering ends.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && mIPlayerImpl != null) {
                    mIPlayerImpl.onLoading();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mIPlayerImpl != null) {
                    mIPlayerImpl.beginToPlay();
                }
                return false;
            }
        });
    }

    public RoundVideoView getmVv() {
        return mVv;
    }

    public int getCurrectPlayState() {
        return mCurrectPlayState;
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
        mVv.setLooping(loop);
    }

    public void setPlayerController(IPlayerImpl iPlayerImpl) {
        mIPlayerImpl = iPlayerImpl;
    }

    public void loadAndStartVideo(Activity activity, String url) {
        // PREPARING is set and beginToLoad is sent before the URL is handed to the view; playback
        // begins in the prepared handler.
        mCurrectPlayState = STATE_PREPARING;
        if (mIPlayerImpl != null) {
            mIPlayerImpl.beginToLoad();
        }
        mVv.setVideoPath(url);
    }

    public void stopPlay() {
        mVv.stopPlayback();
        // The state returns to IDLE regardless of what the view was doing.
        mCurrectPlayState = STATE_IDLE;
    }

    public void onReleasePlayer() {
        stopPlay();
        // The callback is dropped after stopping, so later view events reach no host.
        mIPlayerImpl = null;
    }
}
