// Stand-in for the Dangbei store update SDK (com.dangbei.update): the check always reports that no update is available.
package com.dangbei.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * No store is contacted. startUpdate posts the answer "no update" to the update listener on the
 * main looper, so a listener set right after startUpdate still receives it. Nothing is installed,
 * so the install listener is never called.
 */
public class Update {

    private static final String TAG = "DangbeiUpdate";

    private final Context mContext;
    private final String mAppKey;
    private boolean mShowLog = false;
    private UpdateCallback mUpdateCallback;
    private InstallCallback mInstallCallback;

    public interface UpdateCallback {
        void whetherUpdate(boolean hasUpdate);
    }

    public interface InstallCallback {
        void installFail();

        void installSucess();
    }

    public Update(Context context, String appKey) {
        mContext = context;
        mAppKey = appKey;
    }

    public void startUpdate(boolean showToast) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mShowLog) {
                    Log.d(TAG, "update check for " + mAppKey + ": no update");
                }
                if (mUpdateCallback != null) {
                    mUpdateCallback.whetherUpdate(false);
                }
            }
        });
    }

    public void showLog(boolean showLog) {
        mShowLog = showLog;
    }

    public void setUpdateLisener(UpdateCallback callback) {
        mUpdateCallback = callback;
    }

    public void setInstallLinsener(InstallCallback callback) {
        mInstallCallback = callback;
    }
}
