// Stand-in for the VR video renderer: a view that plays through android.media.MediaPlayer (no panorama/3D drawing; VR modes and drags are only kept) and reports to ijk-style listeners and its bound control layer.
package com.lanrivel.player.vrlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.listener.OnBufferingUpdateListener;
import tv.danmaku.ijk.media.player.listener.OnCompletionListener;
import tv.danmaku.ijk.media.player.listener.OnErrorListener;
import tv.danmaku.ijk.media.player.listener.OnInfoListener;
import tv.danmaku.ijk.media.player.listener.OnPreparedListener;

public class EvoVrVideoView extends FrameLayout implements IVrAttrCallBack {
    private MediaPlayer mMediaPlayer;
    private boolean mPrepared;
    private boolean mPause;
    private boolean mRecoverStart;
    private int mVideoStatus;
    private int mDisplayMode;
    private int mInteractiveMode;
    private int mProjectionMode;
    private boolean mSmooth;
    private boolean mVrVideoType;
    private int mDragX;
    private int mDragY;
    private View mCover;
    private BaseUiController mController;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnInfoListener mOnInfoListener;
    private OnErrorListener mOnErrorListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;

    /** 回调给监听者的 IMediaPlayer */
    private final IMediaPlayer mIMediaPlayer = new IMediaPlayer() {
        @Override
        public long getDuration() {
            return EvoVrVideoView.this.getDuration();
        }
    };

    public EvoVrVideoView(Context context) {
        super(context);
        initCover();
    }

    public EvoVrVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCover();
    }

    public EvoVrVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCover();
    }

    private void initCover() {
        setFocusable(true);
        mCover = new View(getContext());
        mCover.setBackgroundColor(Color.BLACK);
        mCover.setVisibility(View.GONE);
        addView(mCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void BindController(BaseUiController controller) {
        mController = controller;
        if (controller != null) {
            controller.iVrAttrCallBack = this;
        }
    }

    public void setVRMode(int displayMode, int interactiveMode, int projectionMode, boolean smooth) {
        mDisplayMode = displayMode;
        mInteractiveMode = interactiveMode;
        mProjectionMode = projectionMode;
        mSmooth = smooth;
    }

    public void isVrVideoType(boolean vrVideoType) {
        mVrVideoType = vrVideoType;
    }

    public boolean getVrVideoType() {
        return mVrVideoType;
    }

    /** 0:直播 1:点播 */
    public void setVideoStatus(int videoStatus) {
        mVideoStatus = videoStatus;
    }

    public void setCoverVisibility(int visibility) {
        mCover.setVisibility(visibility);
    }

    public void init() {
        if (mMediaPlayer != null) {
            return;
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                mPause = false;
                mp.start();
                if (mController != null) {
                    mController.hideLoading();
                    mController.playStart();
                }
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mIMediaPlayer);
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mController != null) {
                    mController.playComplete();
                }
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mIMediaPlayer);
                }
            }
        });
        mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mController != null) {
                    if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        mController.showLoading();
                    } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        mController.hideLoading();
                    }
                }
                return mOnInfoListener != null && mOnInfoListener.onInfo(mIMediaPlayer, what, extra);
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mPrepared = false;
                return dispatchError(what, extra);
            }
        });
        mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingUpdate(mIMediaPlayer, percent);
                }
            }
        });
    }

    private boolean dispatchError(int what, int extra) {
        if (mController != null) {
            mController.hideLoading();
        }
        return mOnErrorListener != null && mOnErrorListener.onError(mIMediaPlayer, what, extra);
    }

    public void setDataSource(String url) {
        init();
        mPrepared = false;
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
        } catch (Exception e) {
            dispatchError(IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void prepare() {
        init();
        if (mController != null) {
            mController.showLoading();
        }
        try {
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            dispatchError(IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /** 停止当前播放,换源之前调用 */
    public void stopCallBack() {
        if (mMediaPlayer != null) {
            try {
                if (mPrepared) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.reset();
            } catch (IllegalStateException e) {
                // 播放器未就绪
            }
        }
        mPrepared = false;
        mPause = false;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
    }

    public boolean isPause() {
        return mPause;
    }

    public void onPause() {
        if (isPlaying()) {
            mMediaPlayer.pause();
            mPause = true;
        }
    }

    /** 下次 onResume 时恢复播放 */
    public void recoverStart() {
        mRecoverStart = true;
    }

    public void onResume() {
        if (mRecoverStart && mPause && mPrepared) {
            mMediaPlayer.start();
            mPause = false;
        }
        mRecoverStart = false;
    }

    public void onDestroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        mPause = false;
    }

    public void onConfigurationChanged() {
        requestLayout();
    }

    public void seekTo(long position) {
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.seekTo((int) position);
        }
    }

    public long getDuration() {
        return mMediaPlayer != null && mPrepared ? mMediaPlayer.getDuration() : 0;
    }

    public long getCurPosition() {
        return mMediaPlayer != null && mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    /** 拖动改变视角(只记录) */
    public void handleDrag(int distanceX, int distanceY) {
        mDragX += distanceX;
        mDragY += distanceY;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public int getDisplayMode() {
        return mDisplayMode;
    }

    @Override
    public int getProjectionMode() {
        return mProjectionMode;
    }

    @Override
    public void setDisplayMode(Activity activity, int displayMode) {
        mDisplayMode = displayMode;
    }

    @Override
    public void setProjectionMode(Activity activity, int projectionMode) {
        mProjectionMode = projectionMode;
    }
}
