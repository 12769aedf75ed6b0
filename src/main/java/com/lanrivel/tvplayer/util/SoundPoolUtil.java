/*
 * Plays the raw sound resource down through a SoundPool on the system stream, shared through a
 * static instance that is created on first use. The constructor starts loading the sample and
 * fixes the volume. play restarts the sound and defers to a load-complete listener while the
 * sample is not ready. release frees the pool and drops the shared instance.
 */
package com.lanrivel.tvplayer.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import org.lynxz.zzplayerlibrary.R;

public class SoundPoolUtil {
    private SoundPool soundPool = new SoundPool(3, AudioManager.STREAM_SYSTEM, 0);
    private static SoundPoolUtil soundPoolUtil;
    private final float volume;
    private int music;
    private int streamId;

    /**
     * Only the Context of the first call is used; later calls return the same object until release
     * clears it.
     */
    public static SoundPoolUtil getInstance(Context context) {
        if (soundPoolUtil == null) {
            soundPoolUtil = new SoundPoolUtil(context, 1);
        }
        return soundPoolUtil;
    }

    public SoundPoolUtil(Context context, int number) {
        music = soundPool.load(context, R.raw.down, 1);
        AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_SYSTEM);
        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        // The volume is a 0 to 1 ratio taken once here; for example, 5 of a maximum 15 gives about
        // 0.33. Later changes to the system volume are not picked up.
        volume = streamVolumeCurrent / streamVolumeMax;


    }

    /**
     * Playback starts directly if the sample is loaded, otherwise from the load-complete callback.
     */
    public void play(int number) {

//音量:0-1范围 左声道音量   右声道音量   优先级   循环  播放速率
        if (soundPool != null) {
            // Stopping the previous stream first makes repeated calls restart the sound instead of
            // overlapping copies.
            soundPool.stop(streamId);
            streamId = soundPool.play(music, volume, volume, 1, 0, 1);
            // SoundPool.play returns 0 when it cannot play, as happens while the sample is still
            // loading, so playback is retried once loading completes.
            if (streamId == 0)
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    soundPool.stop(streamId);
                    streamId = soundPool.play(music, volume, volume, 1, 0, 1);
                }
            });
        }

    }
    public void release() {
        if (soundPool!=null){
            soundPool.stop(music);
            soundPool.release();
        }
        // The static field is cleared only when it points to this object, so the next getInstance
        // builds a fresh pool instead of returning a released one.
        if (soundPoolUtil == this) {
            soundPoolUtil = null;
        }

    }
}
