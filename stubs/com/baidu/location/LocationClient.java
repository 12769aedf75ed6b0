// Stand-in for the Baidu location SDK (com.baidu.location): reports one fix whose city comes from the system property "qinzi.location.city" (default 北京).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * No positioning hardware or service is used. start() posts a BDLocation to the registered
 * listeners on the main looper: the city is the system property {@link #CITY_PROPERTY}
 * (default "北京"); the address string is set only when the option asks for an address.
 * With a scan span of 1000 ms or more the fix is reported again at that interval until stop().
 */
public class LocationClient {

    /**
     * System property naming the city that is reported.
     */
    public static final String CITY_PROPERTY = "qinzi.location.city";
    public static final String DEFAULT_CITY = "北京";

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted = false;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
            if (mOption.getScanSpan() >= 1000) {
                mHandler.postDelayed(this, mOption.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context;
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option == null ? new LocationClientOption() : option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mReport);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    public boolean isStarted() {
        return mStarted;
    }

    private BDLocation currentLocation() {
        String city = System.getProperty(CITY_PROPERTY, DEFAULT_CITY);
        String addr = mOption.isNeedAddress() ? "中国" + city : null;
        return new BDLocation(city, addr);
    }
}
