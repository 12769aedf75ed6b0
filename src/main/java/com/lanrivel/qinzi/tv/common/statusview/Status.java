/*
 * Integer codes for a status view: IDLE 0, LOADING 1, ERROR 2, COMPLETE 3, ALERT 4, which callers
 * compare against.
 */
package com.lanrivel.qinzi.tv.common.statusview;

public class Status {
    /**
     * 空闲状态
     */
    public static final int IDLE = 0;
    /**
     * 加载中状态
     */
    public static final int LOADING = 1;
    /**
     * 加载错误状态
     */
    public static final int ERROR = 2;
    /**
     * 加载完成状态
     */
    public static final int COMPLETE = 3;

    /**
     * 提示状态
     */
    public static final int ALERT = 4;


}
