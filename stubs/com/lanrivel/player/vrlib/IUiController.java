// Stand-in for the VR video renderer: the callbacks the renderer gives its bound control layer (play state, loading, gestures, bars).
package com.lanrivel.player.vrlib;

public interface IUiController {
    void playStart();

    void playComplete();

    void showLoading();

    void hideLoading();

    void setCtlTopVisibility(int visibility);

    void setCtlBottomVisibility(int visibility);

    void updateFullScreenIcon(boolean isFullScreen);

    void volumeUpdate(int volumePercent);

    void brightnessUpdate(int brightnessPercent);

    void forwardUpdate(long forwardStep);

    void backwardUpdate(long backwardStep);

    void volumeEndGesture();

    void brightnessEndGesture();

    void forwardEndGesture();

    void backwardEndGesture();
}
