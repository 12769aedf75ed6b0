/*
 * Finds the device's city with the Baidu location client and hands it to WeatherRequestUtils so a
 * weather TextView can be filled. requestLocationPermission checks permissions and, if they are
 * granted, calls initBaiDuLocation. That method sets an address-enabled, single-fix option,
 * registers a listener and starts the client. The listener and two static fields are shared across
 * calls: canRequestWeather lets one weather request through from either callback, and city keeps
 * the located name for the hotspot callback. removeLocationListener undoes the registration and
 * stops the client.
 */
package com.lanrivel.qinzi.tv.utils;

import android.app.Activity;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lanrivel.qinzi.tv.common.permission.PermissionsCheckerUtil;
import com.lanrivel.qinzi.tv.listener.MyBDLocationListener;

public class LocationUtils {


    /**
     * Holds only the listener from the latest initBaiDuLocation call, and that is the one
     * removeLocationListener unregisters.
     */
    static BDLocationListener myListener;


    /**
     * Starts true and is set false after the first weather request from either callback; nothing
     * in this class sets it back.
     */
    static boolean canRequestWeather = true;
    static String city = null;

    /**
     * 请求获取定位权限
     */
    public static void requestLocationPermission(LocationClient mLocationClient, Activity activity,TextView hk_tv_main_weather) {
        // If any of these permissions is missing, the method ends here and location is never
        // started.
        boolean isThrough = PermissionsCheckerUtil.chechPermission(activity, new String[]{
                "android.permission.ACCESS_FINE_LOCATION","android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_PHONE_STATE"
        });
        if (isThrough) {
            initBaiDuLocation(mLocationClient, activity, hk_tv_main_weather);
        }
    }

    /**
     * 百度定位
     */
    public static void initBaiDuLocation(LocationClient mLocationClient, final Activity activity, TextView hk_tv_main_weather) {
        myListener = new MyBDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null) {

                    // A fix without an address string is ignored, because the city is read only
                    // once an address was resolved.
                    String addrstr = bdLocation.getAddrStr();
                    if (addrstr != null) {
                        String locate_city = bdLocation.getCity();
                        if (locate_city != null && canRequestWeather) {
                            LocationUtils.city = locate_city;
                            com.lanrivel.qinzi.tv.utils.Utils.saveSharedSetting(activity,null,"city",locate_city);

                            WeatherRequestUtils.requestWeather(locate_city, mLocationClient, activity, hk_tv_main_weather);
                            canRequestWeather = false;

                        }
                    }
                }
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {
                if (city != null && canRequestWeather) {
                    WeatherRequestUtils.requestWeather(city, mLocationClient, activity,hk_tv_main_weather);
                    canRequestWeather = false;
                }

            }
        };

        // Options are set before start(), so the started client already asks for an address and
        // locates once.
        initLocation(mLocationClient);
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
    }

    /**
     * 定位参数：需要地址信息（城市取自地址），只定位一次
     */
    public static void initLocation(LocationClient mLocationClient) {
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setScanSpan(0);
        mLocationClient.setLocOption(option);
    }

    public static void removeLocationListener(LocationClient mLocationClient) {
        if (mLocationClient != null) {
            try {
                mLocationClient.unRegisterLocationListener(myListener);
            } catch (Exception e) {

            }
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
        }
    }
}
