package com.lanrivel.qinzi.tv.constant;

/**
 * 页面状态常量
 */
public class StateConstant {

    //去登录页面
    public static final int REQUEST_LOGIN=20001;

    //登录成功
    public final static int LOGIN_SUCCESS=10001;

    //登录失败
    public final static int LOGIN_FAILURE=10002;
}
