package com.lanrivel.tvplayer.controller;

/**
 * 控制界面回调 Activity
 */
public interface IControllerCallActivityImpl extends IPlayControlerImpl {
    /** 切换剧集或清晰度, number 为剧集序号(从0开始) **/
    void onSwitchPlayUrl(String playUrl, String vodId, int number, int definition);

    /** 全部剧集播放完毕 **/
    void onAllPlayComplete();
}
