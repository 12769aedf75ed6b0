package com.lanrivel.qinzi.tv.session;

import com.lanrivel.m_base.bean.User;

/**
 * 应用首页的会话数据：当前用户与查询用户信息的重试次数
 */
public class AppSession {
    public static User user;
    public static int userInfoRetryCount = 0;
}
