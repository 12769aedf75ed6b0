/*
 * Callback interface with two hooks, onPauseImg and onPlayImg, for switching a play/pause image.
 */
package com.lanrivel.tvplayer.controller;

public interface IPlayControlerImpl {
    void onPauseImg();
    void onPlayImg();
}
