package com.lanrivel.tvplayer.controller;

/**
 * 播放器回调 Activity
 */
public interface IPlayerCallActivity {
    /** 准备完成, duration 为总时长(毫秒) **/
    void onPrepared(long duration);

    /** 保存第 number 集的播放进度 **/
    void onAddPlayRecord(int number, long time);
}
