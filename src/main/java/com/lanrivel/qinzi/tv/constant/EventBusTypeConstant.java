/*
 * String keys shared by EventBus events: some name event types, and others name Bundle entries
 * carrying values such as a VOD id, a number or a time. Senders and receivers must use the same
 * constant.
 */
package com.lanrivel.qinzi.tv.constant;

/**
 * 所有跟EventBus相关的Type的声明
 */
public class EventBusTypeConstant {

    public static final String EVENTBUS_BUNDLE_NET_RATE_TYPE_VALUE="eventbus_bundle_net_rate_type_value";

    public static final String EVENTBUS_BUNDLE_NET_RATE_VALUE_NAME="eventbus_bundle_net_rate_value_name";

    public static final String BUNDLE_TYPE_NAME="bundle_name";
    //播放记录添加
    public static final String ADD_PLAY_RECORD_EVENTBUS_TYPE = "add_play_record";

    //跳转到VOD详情页面
    public static final String INTENT_GO_TO_VOD_DETAIL="go_to_vod_detail";

    //跳转到更多商品页面
    public static final String INTENT_TO_MORE_GOODS="go_to_more_goods";
    //跳转到购买vip页面
    public static final String INTENT_TO_BUYVIP_PAGE="go_to_buyvip";
    //收藏与取消收藏
    public static final String INTENT_TO_COLLECT_VOD="to_collect_vod";
    /**
     * This is paired with INTENT_TO_COLLECT_VOD; the two values differ so that receivers can tell
     * collecting from uncollecting.
     */
    public static final String INTENT_TO_UNCOLLECT_VOD="to_uncollect_vod";

    //VOD的ID
    public static final String EVENTBUS_BUNDLER_VOD_ID="vod_id_name";
    public static final String EVENTBUS_BUNDLER_NUMBER_NAME="number_name";
    //时间参数
    public static final String EVENTBUS_BUNDLE_TIME_NAME="time_name";


    //用户信息更新EventBus
    public static final String UPDATE_USER_INFO_EVENTBUS="update_user_info";
}
