/*
 * Holds process-wide configuration: an API base URL read from a system property on each call and
 * normalized to end with a slash, plus a channel code and a mutable list of names for
 * recommendation filtering.
 */
package com.lanrivel.m_base.constant;

/**
 * 基础配置常量
 */
public class BaseMyConfigConstant {

    /**
     * 接口服务器地址的设置项（Java 系统属性）。所有接口（CMS、用户、支付、当贝）都用这一个地址；
     * 未设置时指向本机。
     */
    public static final String API_BASE_URL_PROPERTY = "qinzi.api.base";
    public static final String DEFAULT_API_BASE_URL = "http://127.0.0.1:8080/";

    //渠道号
    public static String CHANNELCODE = "qinzi";

    //是否过滤推荐列表中的指定影片
    public static boolean IS_FILTER_DATA = false;
    //需要过滤的影片名
    public static String[] FILTER_VOD_LIST_NAMES = new String[]{};

    /**
     * 接口服务器地址，每次读取设置项，以 "/" 结尾
     */
    public static String getApiBaseUrl() {
        String url = System.getProperty(API_BASE_URL_PROPERTY, DEFAULT_API_BASE_URL);
        // Retrofit requires a base URL that ends in '/', so a value set without the trailing slash
        // gets one appended.
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }
}
