/*
 * Runs background music as a bound service that owns one MediaPlayer, built from a raw resource in
 * onCreate and released in onDestroy. Clients bind, receive a MyBinder, and drive playback through
 * it. Every binder method works on whatever mMediaPlayer currently is, and iniMediaPlayerFile
 * swaps in a fresh instance. Completion events are forwarded to a CompletionListener set on the
 * service obtained through getInstance().
 */
package com.lanrivel.qinzi.tv.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.lanrivel.qinzi.tv.R;

public class MediaService extends Service {

    /**
     * Replaced on each iniMediaPlayerFile call, so callers holding an old reference may end up
     * with a released player.
     */
    public MediaPlayer mMediaPlayer;
    private MyBinder mBinder = new MyBinder();

    /**
     * Only ever ranges 0..3 through nextMusic and preciousMusic.
     */
    private int musicIndex = 0;


    private CompletionListener mCompletionListener;
    private static final String TAG = "MediaService";

    @Override
    public void onCreate() {
        super.onCreate();
        // MediaPlayer.create returns an already prepared player, which is why playMusic can call
        // start() without prepare().
        iniMediaPlayerFile(musicIndex);
    }

    @Override
    public void onDestroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * 定义Binder类
     */
    public  class MyBinder extends Binder {
        public  MediaService getInstance() {
            return MediaService.this;
        }
        public MediaPlayer getMediaPlayer() {
            return mMediaPlayer;
        }
        //播放音乐
        public void playMusic() {
            // The guard makes repeated play requests harmless while audio is running.
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start(); // 播放音乐
            }
        }
        //暂停音乐
        public void pauseMusic() {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause(); // 暂停播放
            }
        }
        //重置音乐
        public void resetMusic() {
            // Acts only while stopped or paused. reset() clears the old player, then
            // iniMediaPlayerFile releases it and builds a new one at the start.
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.reset();
                iniMediaPlayerFile(musicIndex);
            }
        }
        //关闭音乐
        public void closeMedia() {
            if (mMediaPlayer !=null){
                // stop() ends playback before release() frees the player. A null player is
                // skipped.
                mMediaPlayer.stop(); // 停止播放
                mMediaPlayer.release();
            }

        }

        //下一首
        public void nextMusic() {
            // Requires musicIndex in 0..3. The player is rebuilt and started, and the index grows
            // by one unless it is already 2, so calls from 0 give 1, 2, 2, and so on.
            if (mMediaPlayer !=null && musicIndex < 4 && musicIndex >=0){
                mMediaPlayer.reset();
                iniMediaPlayerFile(musicIndex + 1);
                if(musicIndex != 2){
                    musicIndex += 1;
                }
                playMusic();
            }

        }

        //上一首
        public void preciousMusic() {

            // Requires musicIndex in 1..3. The index drops by one unless it is 1, so calls from 3
            // give 2, 1, 1, and so on.
            if (mMediaPlayer !=null && musicIndex < 4 && musicIndex >0){
                mMediaPlayer.reset();
                iniMediaPlayerFile(musicIndex-1);
                if(musicIndex != 1){
                    musicIndex -= 1;
                }
                playMusic();
            }

        }

        //获取长度
        public int getProgress(){
            // Returns the total length in milliseconds, not the current position.
            return mMediaPlayer.getDuration();
        }
        //获取当前位置
        public int getPlayPosition(){
            return mMediaPlayer.getCurrentPosition();
        }
        //跳转到指定位置
        public void  seekToPositon(int msec){
            mMediaPlayer.seekTo(msec);
        }
    }

    public void setCompletionListener(CompletionListener mCompletionListener) {
        this.mCompletionListener = mCompletionListener;
    }

    /**
     * Releases any previous player, creates a new one from R.raw.bg, and attaches a listener that
     * reads mCompletionListener only when playback ends. A listener set later is therefore still
     * called. Exceptions are printed, not rethrown.
     */
    private void iniMediaPlayerFile(int dex){
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mMediaPlayer = MediaPlayer.create(this, R.raw.bg);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if(mCompletionListener!=null) {
                        mCompletionListener.onCompletion(mediaPlayer);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface CompletionListener{
        void onCompletion(MediaPlayer mediaPlayer);
    }
}
