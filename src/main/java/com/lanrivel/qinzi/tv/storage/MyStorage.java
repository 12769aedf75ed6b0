/*
 * Holds app-wide screen data in static fields. It also inherits BaseMyStorage's static state, such
 * as user and login_minute, which other classes reach through MyStorage.
 */
package com.lanrivel.qinzi.tv.storage;

import com.lanrivel.m_base.storage.BaseMyStorage;
import com.lanrivel.qinzi.tv.bean.ActivePromotion;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;
import com.lanrivel.qinzi.tv.bean.Sort;

import java.util.ArrayList;

public class MyStorage extends BaseMyStorage {
    public static ArrayList<RecommendVOD> prefectureVODS;//分类页面的推荐影片
    public static ArrayList<Sort> sorts=new ArrayList<>();//排序集合
    public static String promotionID;//优惠活动ID
    public static ActivePromotion activePromotion;//优惠活动详情
}
