package com.lanrivel.tvplayer.controller;

/**
 * 播放器状态回调, 由 TvVideoPlayer / TvVideoPlayerSimple 在播放过程中调用
 */
public abstract class IPlayerImpl {

    /** 开始加载 **/
    public abstract void beginToLoad();

    /** 缓冲中 **/
    public abstract void onLoading();

    /** 开始播放 **/
    public abstract void beginToPlay();

    /** 准备完成, duration 为总时长(毫秒) **/
    public void onPrepared(long duration) {
    }

    /** 播放完成 **/
    public void onComplete() {
    }

    /** 网络错误 **/
    public void onNetWorkError() {
    }

    /** 播放出错 **/
    public void onError() {
    }

    public void onError(String s) {
    }

    /** 返回 **/
    public void onBack() {
    }
}
