/*
 * Builds every signed JSON request body the app sends. Each public method lists its parameters as
 * alternating names and values and passes them to build. build drops null values, adds a sign
 * computed by SignUtils over the rest, and serialises the map with Gson as UTF-8 JSON. Many
 * methods fill userId from the logged-in user in MyStorage, so that field disappears from the body
 * when nobody is logged in.
 */
package com.lanrivel.qinzi.tv.utils;

import android.content.pm.PackageInfo;

import com.google.gson.Gson;
import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.bean.IndentInfo;
import com.lanrivel.qinzi.tv.constant.MyConfigConstant;
import com.lanrivel.qinzi.tv.storage.MyStorage;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 接口请求体：调用者给出的参数组成 JSON（带签名 sign）
 */
public class RequestBodyUtils {

    /**
     * Every body is sent with this JSON content type.
     */
    private static final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
    /**
     * One shared Gson instance serialises all bodies.
     */
    private static final Gson GSON = new Gson();

    /**
     * 参数依次为 名称, 值, 名称, 值...；值为 null 的参数不放入
     */
    private static RequestBody build(String... keyValues) {
        HashMap<String, String> params = new HashMap<>();
        // The test i + 1 < length stops before a trailing name with no value, so an odd-length
        // list silently drops its last entry.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // Null values are left out before signing, so they appear neither in the JSON nor in
            // the signature.
            if (keyValues[i + 1] != null) {
                // A repeated name keeps its last value.
                params.put(keyValues[i], keyValues[i + 1]);
            }
        }
        // The sign is computed over the other pairs before it is added. SignUtils also skips empty
        // strings, so an empty value is sent but not signed.
        params.put("sign", SignUtils.buildSign(params, SignUtils.secret));
        // HashMap order is arbitrary, so the JSON field order is not fixed. The signature does not
        // depend on it because SignUtils sorts the names.
        return RequestBody.create(JSON, GSON.toJson(params));
    }

    /**
     * 当前登录用户的id，未登录为 null
     */
    private static String userId() {
        // Read on every call, so a body reflects whoever is logged in at the moment it is built.
        return MyStorage.user == null ? null : MyStorage.user.getId();
    }

    /////////////////////用户////////////////////

    public static RequestBody getLoginRequestBody(String phone, String password) {
        // Login and code requests carry only caller values. A null phone or password is simply
        // omitted before signing.
        return build("phone", phone, "password", password);
    }

    public static RequestBody getCodeRequestBody(String phone) {
        return build("phone", phone);
    }

    public static RequestBody getTestCodeRequestBody(String code) {
        // The phone comes from the stored user, not from the caller. Without a logged-in user,
        // only code is sent.
        return build("phone", MyStorage.user == null ? null : MyStorage.user.getPhone(), "code", code);
    }

    public static RequestBody getRegistRequestBody(String phone, String password, String code) {
        return build("phone", phone, "password", password, "code", code);
    }

    public static RequestBody getFindPasswordRequestBody(String phone, String password, String code) {
        return build("phone", phone, "password", password, "code", code);
    }

    public static RequestBody getUpdataPhoneRequestBody(String phone, String code) {
        // In the two-argument form, the user is identified by the stored userId.
        return build("userId", userId(), "phone", phone, "code", code);
    }

    /**
     * 登录页上没人登录：由原手机号找到用户
     */
    public static RequestBody getUpdataPhoneRequestBody(String oldPhone, String phone, String code) {
        // This overload is chosen by argument count, and its body has no userId field at all.
        return build("oldPhone", oldPhone, "phone", phone, "code", code);
    }

    public static RequestBody queryUserInfoReqestBody(String phone) {
        return build("phone", phone);
    }

    /**
     * Takes any userId, unlike the no-argument variant below, which always uses the logged-in one.
     */
    public static RequestBody queryUserInfoByUserIdReqestBody(String userId) {
        return build("userId", userId);
    }

    public static RequestBody queryUserInfoByUserIdRequestBody() {
        return build("userId", userId());
    }

    /**
     * 修改宝贝信息：性别或生日，空值不修改
     */
    public static RequestBody getModifyUserInfoRequestBody(String sex, String birth) {
        // emptyToNull turns "" into null so build leaves that field out. For example, sex "1" with
        // birth "" sends only userId and sex.
        return build("userId", userId(), "sex", emptyToNull(sex), "birth", emptyToNull(birth));
    }

    public static RequestBody getAddCreditsRequestBody(String type, String credits) {
        return build("userId", userId(), "type", type, "credits", credits);
    }

    /**
     * Here userId comes from the caller, not MyStorage, and the paging values are passed through
     * as strings.
     */
    public static RequestBody getBlacklists(String userId, String pageNum, String pageSize) {
        return build("userId", userId, "pageNum", pageNum, "pageSize", pageSize);
    }

    public static RequestBody blacklistRequest(String userId, String contentIds) {
        return build("userId", userId, "contentIds", contentIds);
    }

    /////////////////////收货地址////////////////////

    public static RequestBody getIndentInfoRequestBody() {
        return build("userId", userId());
    }

    public static RequestBody getAddIndentInfoRequestBody(String provinceId, String cityId, String districtId,
                                                          String streetId, IndentInfo.Indent indent) {
        // Recipient fields come from the Indent object while the region ids come from separate
        // arguments. indent is dereferenced, so it must not be null.
        return build("userId", userId(), "recvname", indent.getRecvname(), "recvphone", indent.getRecvphone(),
                "address", indent.getAddress(), "provinceId", provinceId, "cityId", cityId,
                "districtId", districtId, "streetId", streetId);
    }

    public static RequestBody updateIndentAddress(IndentInfo.Indent indent, String provinceId, String cityId,
                                                  String districtId, String streetId) {
        // Unlike the add request, this one also carries the existing record id from
        // indent.getId().
        return build("userId", userId(), "id", indent.getId(), "recvname", indent.getRecvname(),
                "recvphone", indent.getRecvphone(), "address", indent.getAddress(), "provinceId", provinceId,
                "cityId", cityId, "districtId", districtId, "streetId", streetId);
    }

    public static RequestBody deleteIndentInfoRequestBody(String id) {
        return build("userId", userId(), "id", id);
    }

    public static RequestBody queryAddressInfo(String parentId) {
        return build("parentId", parentId);
    }

    /////////////////////会员、支付////////////////////

    public static RequestBody getVIPPayCodeRequestBody(String productCode, String userId, String payType) {
        // All three values come from the caller, and nothing is read from MyStorage.
        return build("productCode", productCode, "userId", userId, "payType", payType);
    }

    public static RequestBody getOrderRequestBody(String userId) {
        return build("userId", userId);
    }

    /**
     * Only the trade number is sent, with no user field.
     */
    public static RequestBody querVipPayStateRequestBody(String outTradeNo) {
        return build("outTradeNo", outTradeNo);
    }

    public static RequestBody getRefillByRefillCardRequestBody(String cardNum) {
        return build("userId", userId(), "cardNum", cardNum);
    }

    public static RequestBody getActivePromotion() {
        return build("userId", userId());
    }

    public static RequestBody getActivePromotionRequestBody() {
        return build("userId", userId());
    }

    public static RequestBody getVodCheckRequestBody(String contentId, String userId) {
        return build("contentId", contentId, "userId", userId);
    }

    public static RequestBody getDealDataRequestBody() {
        // Channel-scoped requests send only MyConfigConstant.CHANNELCODE and no user field.
        return build("channelCode", MyConfigConstant.CHANNELCODE);
    }

    /////////////////////启动、首页////////////////////

    public static RequestBody getADRequestBody() {
        return build("channelCode", MyConfigConstant.CHANNELCODE);
    }

    /**
     * 一级分类
     */
    public static RequestBody getFirstSortRequestBody() {
        return build("parentId", "0");
    }

    public static RequestBody getAPKRequestBody() {
        String versionCode = null;
        String versionName = null;
        String packageName = null;
        // Any failure reading package info is swallowed. The fields not yet set stay null and are
        // left out of the body, while channelCode is always sent.
        try {
            Application app = Application.getInstance();
            packageName = app.getPackageName();
            PackageInfo info = app.getPackageManager().getPackageInfo(packageName, 0);
            // versionCode is an int in PackageInfo, so it is sent as its decimal string.
            versionCode = String.valueOf(info.versionCode);
            versionName = info.versionName;
        } catch (Exception e) {
        }
        return build("packageName", packageName, "versionCode", versionCode, "versionName", versionName,
                "channelCode", MyConfigConstant.CHANNELCODE);
    }

    public static RequestBody getWaterFallDataRequestBody(String columnId, String pageSize, String pageNum) {
        // userId is left out when nobody is logged in, while the paging fields still come from the
        // caller.
        return build("columnId", columnId, "pageSize", pageSize, "pageNum", pageNum, "userId", userId());
    }

    public static RequestBody getQuitRecommendRequestBody(int pageNum, int pageSize, String type) {
        // Int paging values are converted with String.valueOf, so they are always present, unlike
        // nullable string arguments.
        return build("pageNum", String.valueOf(pageNum), "pageSize", String.valueOf(pageSize), "type", type);
    }

    public static RequestBody getExitRecommendRequestBody() {
        return build("channelCode", MyConfigConstant.CHANNELCODE);
    }

    public static RequestBody getCartoonStarRequestBody() {
        // columnId is the fixed MyConfigConstant.ANIMATION_STAR_ID, so callers pass nothing.
        return build("columnId", MyConfigConstant.ANIMATION_STAR_ID);
    }

    public static RequestBody getSubColumnsHomeRequestBody(String columnId, String isRecommend, String isHot,
                                                           String pageNum, String pageSize) {
        return build("columnId", columnId, "isRecommend", isRecommend, "isHot", isHot,
                "pageNum", pageNum, "pageSize", pageSize);
    }

    public static RequestBody getChildColumnIdRequestBody(String columnId, String pageSize, String pageNum) {
        return build("columnId", columnId, "pageSize", pageSize, "pageNum", pageNum);
    }

    public static RequestBody searchReqeustBody(String keyword, String pageSize, String pageNum) {
        // The keyword is placed into the map as given, and Gson escapes quotes and other special
        // characters when serialising.
        return build("keyword", keyword, "pageSize", pageSize, "pageNum", pageNum);
    }

    public static RequestBody queryUserIdWelfarePromotion(String userId) {
        return build("userId", userId);
    }

    public static RequestBody queryUserIdDrawWelfare(String userId, String welfareSchemeId) {
        return build("userId", userId, "welfareSchemeId", welfareSchemeId);
    }

    public static RequestBody getProgramList() {
        return build("channelCode", MyConfigConstant.CHANNELCODE);
    }

    public static RequestBody getChannelsInfo(String contentId, String time) {
        // time is passed through as given, with no date conversion here.
        return build("contentId", contentId, "time", time);
    }

    /////////////////////影片////////////////////

    public static RequestBody queryVODByIdRequestBody(String contentId) {
        return build("contentId", contentId, "userId", userId());
    }

    public static RequestBody getDetailRecommendRequestBody(String contentId) {
        return build("contentId", contentId);
    }

    public static RequestBody getRecommendListRequestBody(String contentId, int pageSize, int pageNum) {
        return build("contentId", contentId, "pageSize", String.valueOf(pageSize), "pageNum", String.valueOf(pageNum));
    }

    public static RequestBody getPlayTimesRequestBody(String contentId) {
        return build("contentId", contentId, "userId", userId());
    }

    public static RequestBody addPlayRecord(String contentId) {
        return build("contentId", contentId, "userId", userId());
    }

    public static RequestBody addPlayRecordRequestBody(String contentId, String number, String time) {
        // The time argument is sent under the name playTime, not time.
        return build("contentId", contentId, "userId", userId(), "number", number, "playTime", time);
    }

    public static RequestBody getPlayRecordReqeustBody(String pageSize, String pageNum) {
        return build("userId", userId(), "pageSize", pageSize, "pageNum", pageNum);
    }

    public static RequestBody getRequestBodyRealUrl(String contentId, String videoId, String definition,
                                                    String comeFrom, String episodesNum) {
        // Five caller values plus the stored userId. Any null argument, such as a missing
        // episodesNum, is simply left out.
        return build("contentId", contentId, "videoId", videoId, "definition", definition,
                "comeFrom", comeFrom, "episodesNum", episodesNum, "userId", userId());
    }

    public static RequestBody getCollectRequestBody(String contentId, String userId) {
        // The userId here is caller-supplied. getCollectionRequestBody below uses the logged-in
        // user instead.
        return build("contentId", contentId, "userId", userId);
    }

    public static RequestBody getCollectionRequestBody(String contentId) {
        return build("contentId", contentId, "userId", userId());
    }

    public static RequestBody getCollections(String pageSize, String pageNum) {
        return build("userId", userId(), "pageSize", pageSize, "pageNum", pageNum);
    }

    /////////////////////亲子活动////////////////////

    public static RequestBody getCity(String cityId) {
        return build("cityId", cityId);
    }

    public static RequestBody getParentChildActivity(String cityId, int pageSize, int pageNum) {
        // A null cityId is omitted, leaving only the two paging fields.
        return build("cityId", cityId, "pageSize", String.valueOf(pageSize), "pageNum", String.valueOf(pageNum));
    }

    public static RequestBody getActivityDetailsRequestBody(String activityId) {
        return build("activityId", activityId, "userId", userId());
    }

    public static RequestBody getActivityCollection(String activityId, String userId, String clientId) {
        // clientId is passed through unchanged and omitted when null.
        return build("activityId", activityId, "userId", userId, "clientId", clientId);
    }

    public static RequestBody getMyActivityCollection(int pageSize, int pageNum) {
        return build("userId", userId(), "pageSize", String.valueOf(pageSize), "pageNum", String.valueOf(pageNum));
    }

    /////////////////////图书////////////////////

    public static RequestBody getBookDetailRequestBody(String bookId, String userId) {
        // A non-null userId argument wins. Null falls back to the logged-in user, and to no userId
        // field when nobody is logged in.
        return build("bookId", bookId, "userId", userId != null ? userId : userId());
    }

    public static RequestBody getBookRecommendRequestBody(String bookId, String userId) {
        return build("bookId", bookId, "userId", userId != null ? userId : userId());
    }

    public static RequestBody findLendBookNum() {
        return build("userId", userId());
    }

    /////////////////////其它////////////////////

    public static RequestBody getWalletRequestBody(String userId) {
        return build("userId", userId);
    }

    public static RequestBody getSignInRequestBody(String userId) {
        return build("userId", userId);
    }

    public static RequestBody getGoodsRequestBody() {
        return build("channelCode", MyConfigConstant.CHANNELCODE);
    }

    public static RequestBody getGoodsInfoByCodeRequestBody(String goodsCode) {
        return build("goodsCode", goodsCode);
    }

    /**
     * 下单：payType 1 积分兑换，2 现金支付
     */
    public static RequestBody getCreateOrderRequestBody(String goodsCode, int count, String payType, String addressId) {
        // count is converted from an int, so it is always present. addressId may be null and is
        // then omitted.
        return build("userId", userId(), "goodsCode", goodsCode, "count", String.valueOf(count), "payType", payType,
                "addressId", addressId);
    }

    /**
     * 提醒发货、确认收货：status 为 null 时只带订单号
     */
    public static RequestBody getOrderStateRequestBody(String orderId, String status) {
        // With status null, the body still carries userId alongside orderId whenever someone is
        // logged in.
        return build("userId", userId(), "orderId", orderId, "status", status);
    }

    public static RequestBody getPrefectureRequestBody(String sectionId) {
        return build("sectionId", sectionId);
    }

    public static RequestBody getFullViewPicCityRequestBody(String columnId, String pageSize, String pageNum) {
        return build("columnId", columnId, "pageSize", pageSize, "pageNum", pageNum);
    }

    public static RequestBody deletePlayRecordRequestBody(String contentIds) {
        // contentIds is sent as a single string exactly as the caller formed it.
        return build("userId", userId(), "contentIds", contentIds);
    }

    public static RequestBody getTestVideoRequestBody() {
        return build("channelCode", MyConfigConstant.CHANNELCODE);
    }

    public static RequestBody addVideoClarityRequestBody(String url, String clarity) {
        // Neither value is encoded here, and Gson escapes them as JSON strings.
        return build("url", url, "clarity", clarity);
    }

    private static String emptyToNull(String value) {
        // Only null and zero length count as empty, so a string of spaces is kept and sent.
        return value == null || value.length() == 0 ? null : value;
    }
}
