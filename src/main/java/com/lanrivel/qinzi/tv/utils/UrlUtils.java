/*
 * Builds a signed play URL. When the response is a RealUrlBean with data and return code 0, the
 * last path segment of playUrl is re-encoded and the sign and t values are appended as query
 * parameters. Any other input gives null, which is logged as an error.
 */
package com.lanrivel.qinzi.tv.utils;

import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.qinzi.tv.bean.RealUrlBean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlUtils {

    private static final String TAG = UrlUtils.class.getSimpleName();

    /**
     * For sign S and t T, x/a%20b.mp4 becomes x/a%20b.mp4?sign=S&t=T.
     */
    private static final String FORAMT_URL = "%s?sign=%s&t=%s";

    public static <T> String getUrl(T url, String playUrl) {
        if (url == null || playUrl == null) {
            LogUtil.e(TAG, "[UrlUtils.getVerticalPoster] T is null!");
            return null;
        }

        String resultUrl = null;
        // Only RealUrlBean is handled; any other type skips straight to returning null.
        if (url instanceof RealUrlBean) {
            RealUrlBean bean = (RealUrlBean) url;
            RealUrlBean.Data data = bean.getData();
            if (data == null) {
                LogUtil.e(TAG, "[UrlUtils.getVerticalPoster] RealUrlBean.Data is null!");
            } else {
                if (data.getRetCode() != 0) {
                    LogUtil.e(TAG, "[UrlUtils.getVerticalPoster] data.getRetCode() error");
                } else {
                    try {
                        // playUrl must contain a '/', otherwise index is -1 and substring throws.
                        // The part before the last '/' is kept as it is.
                        int index = playUrl.lastIndexOf("/");
                        String str = playUrl.substring(0, index);
                        String path = playUrl.substring(index);
                        // Only the last path segment is decoded and re-encoded. Example: "/a
                        // b.mp4" encodes to "%2Fa+b.mp4" and becomes "/a%20b.mp4" after restoring
                        // "/" and turning "+" into "%20".
                        String decodeStr = URLDecoder.decode(path, "utf-8");
                        String encodeStr = URLEncoder.encode(decodeStr, "utf-8");
                        encodeStr = encodeStr.replace("%2F", "/");
                        encodeStr = encodeStr.replace("+", "%20");
                        playUrl = str + encodeStr;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        // On an encoding failure, null is returned, because resultUrl is still
                        // null at this point.
                        return resultUrl;
                    }

                    resultUrl = String.format(FORAMT_URL, playUrl, data.getSign(), data.getT());
                }
            }

        }

        return resultUrl;
    }


}
