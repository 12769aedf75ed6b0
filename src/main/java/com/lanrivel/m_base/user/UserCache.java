/*
 * One static slot holding the current User for payment code; it is null until assigned.
 */
package com.lanrivel.m_base.user;

import com.lanrivel.m_base.bean.User;

/**
 * 支付模块使用的当前用户
 */
public class UserCache {
    public static User userInfo;
}
