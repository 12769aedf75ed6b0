/*
 * Fetches weather text over HTTP and shows it in a TextView. sendHttpRequest starts a new thread
 * per call, reads the whole response as UTF-8 and reports to the listener on that worker thread.
 * requestWeather supplies a listener that switches to the activity's UI thread, parses the text
 * with WeatherUtil, updates the view and then stops the location client.
 */
package com.lanrivel.qinzi.tv.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.lanrivel.m_base.constant.BaseMyConfigConstant;
import com.lanrivel.qinzi.tv.bean.WeatherInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 天气请求：在后台线程向接口服务器 GET WeatherApi?city=城市，返回天气 XML
 */
public class WeatherRequestUtils {

    /**
     * Both callbacks run on the worker thread, not on the caller's thread.
     */
    public interface HttpCallbackListener {
        void onFinish(String response);

        void onError(Exception e);
    }

    /**
     * 请求城市天气，结果在后台线程回调
     */
    public static void sendHttpRequest(final String cityName, final HttpCallbackListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // The city name is URL-encoded as UTF-8, so names with non-ASCII characters,
                    // such as Chinese names, survive the query string.
                    URL url = new URL(BaseMyConfigConstant.getApiBaseUrl() + "WeatherApi?city="
                            + URLEncoder.encode(cityName, "UTF-8"));
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    // Connecting and reading each time out after 8 seconds, and the timeout is
                    // reported through onError.
                    connection.setConnectTimeout(8000);
                    connection.setReadTimeout(8000);
                    // An error HTTP status makes getInputStream throw, which also ends in onError.
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    in.close();
                    if (listener != null) {
                        // The whole body is read before the callback. A null listener still
                        // performs the request and discards the result.
                        listener.onFinish(out.toString("UTF-8"));
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                } finally {
                    if (connection != null) {
                        // Disconnect runs on success and on failure alike.
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * 请求城市天气并显示在 textView 上（空气质量与温度），拿到天气后停止定位
     */
    public static void requestWeather(String cityName, final LocationClient locationClient, final Activity activity,
                                      final TextView textView) {
        // A null city sends nothing and leaves the location client running.
        if (cityName == null) {
            return;
        }
        sendHttpRequest(cityName, new HttpCallbackListener() {
            @Override
            public void onFinish(final String response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null body, or one containing the text "error", returns before the
                        // location client is stopped, so location keeps running.
                        if (response == null || response.contains("error")) {
                            return;
                        }
                        // response.getBytes() encodes with the platform default charset before
                        // parsing.
                        WeatherInfo weatherInfo = WeatherUtil.handleWeatherResponse(new ByteArrayInputStream(response.getBytes()));
                        if (weatherInfo != null && textView != null) {
                            String quality = weatherInfo.getQuality();
                            if (TextUtils.isEmpty(quality)) {
                                // An empty quality is shown as "良".
                                quality = "良";
                            }
                            textView.setText("空气：" + quality + "  " + weatherInfo.getTemperature() + "℃");
                        }
                        // Location is stopped here whenever the response passed the check above,
                        // even if parsing gave no WeatherInfo.
                        if (locationClient != null && locationClient.isStarted()) {
                            locationClient.stop();
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }
}
