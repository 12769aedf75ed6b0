/*
 * SurfaceView that holds at most one MediaPlayer at a time. Each setVideoPath releases the old
 * player, builds a new one, wires its callbacks to the listeners set here and prepares it
 * asynchronously. Its own state numbering controls which MediaPlayer calls isInPlaybackState
 * allows, and start and seekTo requests made too early are stored and applied in the prepared
 * callback. The surface arrives through SurfaceHolder.Callback and is attached whenever both a
 * surface and a player exist, so a video can be opened before its surface is created.
 */
package com.lanrivel.tvplayer.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 视频显示控件: 用 android.media.MediaPlayer 播放, 画面输出到本 SurfaceView
 */
public class TvVideoView extends SurfaceView implements SurfaceHolder.Callback {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;

    private MediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    private String mPath;
    private int mCurrentState = STATE_IDLE;
    private boolean mLooping;
    private int mBufferPercentage;
    /**
     * Position in milliseconds to seek to on the next prepare; 0 means no seek.
     */
    private int mSeekWhenPrepared;
    /**
     * Set by start before preparation and carried out at the end of the prepared callback.
     */
    private boolean mStartWhenPrepared;

    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private MediaPlayer.OnInfoListener mOnInfoListener;

    public TvVideoView(Context context) {
        super(context);
        initVideoView();
    }

    public TvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public TvVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView();
    }

    public TvVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initVideoView();
    }

    private void initVideoView() {
        getHolder().addCallback(this);
    }

    public void setVideoPath(String path) {
        mPath = path;
        // A new path always starts from the beginning, which clears any pending seek.
        mSeekWhenPrepared = 0;
        openVideo();
    }

    private void openVideo() {
        if (mPath == null) {
            return;
        }
        // The previous player is released before the new one is created, so only one MediaPlayer
        // exists.
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Steps run in this order: PREPARED state, looping, pending seek, the outer
                // listener, then any deferred start. An outer listener can therefore call start
                // itself.
                mCurrentState = STATE_PREPARED;
                mp.setLooping(mLooping);
                // Only positive positions are applied; the value is cleared so it is used once.
                if (mSeekWhenPrepared > 0) {
                    mp.seekTo(mSeekWhenPrepared);
                    mSeekWhenPrepared = 0;
                }
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mp);
                }
                if (mStartWhenPrepared) {
                    mStartWhenPrepared = false;
                    start();
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mCurrentState = STATE_COMPLETED;
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mp);
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mCurrentState = STATE_ERROR;
                // The state becomes ERROR either way. With no outer listener, false is returned
                // and MediaPlayer then calls the completion listener.
                return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
            }
        });
        mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
            }
        });
        mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                mBufferPercentage = percent;
            }
        });
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(mPath);
            // If the surface does not exist yet, surfaceCreated attaches it later.
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (Exception e) {
            // Any exception while setting up the source or preparing marks ERROR and reports
            // MEDIA_ERROR_UNKNOWN with extra 0 to the outer listener.
            mCurrentState = STATE_ERROR;
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private boolean isInPlaybackState() {
        // Only PREPARED, PLAYING, PAUSED and COMPLETED allow direct MediaPlayer calls.
        return mMediaPlayer != null && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        } else {
            mStartWhenPrepared = true;
        }
    }

    public void pause() {
        // Clearing the pending start means a pause before preparation prevents the deferred start.
        mStartWhenPrepared = false;
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public int getDuration() {
        // Before preparation the duration is -1 and the position is 0, which callers treat as
        // unknown.
        return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getBufferPercentage() {
        return mMediaPlayer != null ? mBufferPercentage : 0;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        // Before preparation the value is only stored; the prepared callback applies it.
        if (isInPlaybackState()) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void stopPlayback() {
        mStartWhenPrepared = false;
        if (mMediaPlayer != null) {
            // stop is called only in playback states; release then runs for any existing player.
            if (isInPlaybackState()) {
                mMediaPlayer.stop();
            }
            release();
        }
    }

    /** 释放播放器, 再次 resume 时从当前位置重新打开 */
    public void suspend() {
        if (isInPlaybackState()) {
            // The position is saved only when it can be read; otherwise the earlier pending seek
            // stays.
            mSeekWhenPrepared = mMediaPlayer.getCurrentPosition();
        }
        release();
    }

    /**
     * Reopens mPath; a position saved by suspend is applied in the prepared callback if it is
     * positive.
     */
    public void resume() {
        int seek = mSeekWhenPrepared;
        openVideo();
        mSeekWhenPrepared = seek;
    }

    private void release() {
        if (mMediaPlayer != null) {
            // reset and then release free the native player. State and buffer percentage are
            // cleared even when no player existed.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mCurrentState = STATE_IDLE;
        mBufferPercentage = 0;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) {
            // Attaches the new surface to a player that was opened before the surface existed.
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaching keeps the player from drawing to a destroyed surface; playback itself is not
        // stopped.
        mSurfaceHolder = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }
}
