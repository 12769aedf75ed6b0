/*
 * Static, process-wide mutable fields shared across screens: the logged-in user and membership
 * info, a login timer, located city names, refresh flags for several pages, and per-video playback
 * positions. Being abstract with only static fields, it is never instantiated.
 */
package com.lanrivel.m_base.storage;

import com.lanrivel.m_base.bean.User;
import com.lanrivel.m_base.bean.VideoVipBean;

import java.util.HashMap;

/**
 * 进程内共享的数据：登录用户、城市、各页面的刷新标记等
 */
public abstract class BaseMyStorage {
    public static User user;//当前登录用户，未登录为null
    public static VideoVipBean videoVipBean;//当前用户的会员信息
    public static int login_minute = -1;//登录后经过的分钟数，未登录为-1
    public static String CityName;//定位到的城市（天气）
    public static String CityName_Activity;//定位到的城市（亲子活动）
    public static boolean isExpenseRecordRefresh = true;//消费记录是否需要从网络刷新
    public static boolean isMyWalletRefresh = false;//我的钱包是否需要刷新
    public static boolean isRefreshMyCollection = false;//我的收藏是否需要刷新
    /**
     * Created when the class loads, so callers can put entries without checking for null.
     */
    public static HashMap<String, HashMap<Integer, Integer>> playRecordMap = new HashMap<>();//影片id -> (集数 -> 播放时间)
}
