// Stand-in for the VR video renderer: the display/projection mode access a control layer gets from its bound video view.
package com.lanrivel.player.vrlib;

import android.app.Activity;

public interface IVrAttrCallBack {
    int getDisplayMode();

    int getProjectionMode();

    void setDisplayMode(Activity activity, int displayMode);

    void setProjectionMode(Activity activity, int projectionMode);
}
