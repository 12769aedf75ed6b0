/*
 * Shared static counter, starting at 0, for retries of the user info query.
 */
package com.lanrivel.qinzi.tv.session;

/**
 * 应用首页的会话数据：查询用户信息的重试次数
 */
public class AppSession {
    public static int userInfoRetryCount = 0;
}
