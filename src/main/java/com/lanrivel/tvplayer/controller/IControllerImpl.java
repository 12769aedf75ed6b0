package com.lanrivel.tvplayer.controller;

/**
 * 播放器控制界面view和播放器联动接口
 */

public interface IControllerImpl {

    /**重置自动隐藏控制界面**/
    void resetAutoHideController();

    /**移除自动隐藏事件**/
    void removeAutoHideController();

    /**播放/暂停被点击**/
    void onPlayTurn();

    /**滑动进度条进行进度变化处理**/
    void onProgressChange(int progress, int duration);
}
