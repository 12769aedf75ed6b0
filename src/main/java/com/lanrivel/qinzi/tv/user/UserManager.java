package com.lanrivel.qinzi.tv.user;

import com.lanrivel.m_base.bean.User;

/**
 * 栏目页使用的当前用户信息
 */
public class UserManager {
    public static User userInfo;
}
