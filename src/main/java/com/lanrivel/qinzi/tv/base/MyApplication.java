/*
 * Extends the app's base Application so that startup also initialises the Umeng analytics SDK as a
 * box-type device.
 */
package com.lanrivel.qinzi.tv.base;

import com.lanrivel.qinzi.tv.app.Application;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application{

    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_BOX,"");
    }
}
