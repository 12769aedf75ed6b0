/*
 * Turns a throwable from a Retrofit and RxJava call into the message to show. It uses the API's
 * own message for PayRetrofitUtil.ApiException, fixed texts for HTTP 502 and 504, and the
 * throwable's own message otherwise.
 */
package com.lanrivel.qinzi.tv.utils;

import com.lanrivel.m_base.api.PayRetrofitUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

//retrofit2, rxjava1
public class HttpErrorUtil {
    public static String getError(Throwable e) {
        // This is the default for every unmatched case, including timeouts, connection failures
        // and unknown throwables; getMessage may return null.
        String strErr = e.getMessage();
        if (e instanceof PayRetrofitUtil.ApiException) {
            PayRetrofitUtil.ApiException exception = (PayRetrofitUtil.ApiException)e;
            strErr = exception.message;
        } else if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
            // 超时与连接失败保留原始信息
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException)e;
            //这里可得到 httpcode
            switch (httpException.code()) {
                case 502:
                    strErr = "服务器异常，请稍后再试";
                    break;
                case 504:
                    strErr = "网络不给力";
                    break;
                default:
                    strErr = httpException.getMessage();
                    break;
            }
        }
        return strErr;
    }
}
