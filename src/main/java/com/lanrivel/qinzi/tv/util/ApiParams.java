/*
 * Builds signed JSON request strings from alternating name and value arguments. Each public method
 * fixes the names and passes its values to build. build drops null values, adds a sign computed by
 * SignUtils over the remaining entries, and serialises the map with one shared Gson. Several
 * methods take userId from MyStorage.user at call time, so their output depends on login state.
 */
package com.lanrivel.qinzi.tv.util;

import android.content.pm.PackageInfo;

import com.google.gson.Gson;
import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.constant.MyConfigConstant;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.utils.SignUtils;

import java.util.HashMap;

/**
 * 接口参数：调用者给出的参数组成 JSON 字符串（带签名 sign），由 Presenter 转成请求体
 */
public class ApiParams {

    /**
     * One Gson instance is shared by every call.
     */
    private static final Gson GSON = new Gson();

    /**
     * 参数依次为 名称, 值, 名称, 值...；值为 null 的参数不放入
     */
    static String build(String... keyValues) {
        // Because this is a HashMap, the JSON field order does not follow argument order, and a
        // repeated name keeps its last value.
        HashMap<String, String> params = new HashMap<>();
        // Stepping by two with i + 1 < length ignores a trailing name that has no value:
        // ("a","1","b") keeps only a. ("a", null) leaves a out entirely.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                params.put(keyValues[i], keyValues[i + 1]);
            }
        }
        // The sign is computed before it is put into the map, so the sign itself is not part of
        // its own input.
        params.put("sign", SignUtils.buildSign(params, SignUtils.secret));
        return GSON.toJson(params);
    }

    private static String userId() {
        // null when logged out, which makes build leave userId out.
        return MyStorage.user == null ? null : MyStorage.user.getId();
    }

    /**
     * 首页数据：应用版本信息
     */
    public static String homeDataParams() {
        // If the package lookup throws, these stay null and the three fields are left out of the
        // JSON; only channelCode remains.
        String versionCode = null;
        String versionName = null;
        String packageName = null;
        try {
            Application app = Application.getInstance();
            packageName = app.getPackageName();
            PackageInfo info = app.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = String.valueOf(info.versionCode);
            versionName = info.versionName;
        } catch (Exception e) {
        }
        return build("packageName", packageName, "versionCode", versionCode, "versionName", versionName,
                "channelCode", MyConfigConstant.CHANNELCODE);
    }

    public static String programListParams() {
        return build("channelCode", MyConfigConstant.CHANNELCODE);
    }

    /**
     * The int values are always present after String.valueOf; only type can be dropped, when it is
     * null.
     */
    public static String pageParams(int pageNum, int pageSize, String type) {
        return build("pageNum", String.valueOf(pageNum), "pageSize", String.valueOf(pageSize), "type", type);
    }

    public static String userInfoParams(String phone) {
        return build("phone", phone);
    }

    /**
     * buildWaterFallParams, buildVideoListParams, getColumnParams and getListParams produce the
     * same three fields.
     */
    public static String buildWaterFallParams(String columnId, String pageSize, String pageNum) {
        return build("columnId", columnId, "pageSize", pageSize, "pageNum", pageNum);
    }

    public static String buildVideoListParams(String columnId, String pageSize, String pageNum) {
        return build("columnId", columnId, "pageSize", pageSize, "pageNum", pageNum);
    }

    public static String getColumnParams(String columnId, String pageSize, String pageNum) {
        return build("columnId", columnId, "pageSize", pageSize, "pageNum", pageNum);
    }

    public static String getListParams(String columnId, String pageSize, String pageNum) {
        return build("columnId", columnId, "pageSize", pageSize, "pageNum", pageNum);
    }

    /**
     * 福利活动：按当前用户查询
     */
    public static String welfarePromotionParams() {
        return build("userId", userId());
    }

    public static String buildReceiveWelfareParams(String welfareSchemeId) {
        return build("userId", userId(), "welfareSchemeId", welfareSchemeId);
    }

    public static String bookDetail(String bookId) {
        return build("bookId", bookId, "userId", userId());
    }

    public static String recommendBooks(String bookId, String userId) {
        // An explicit userId wins. If it is null, the current user is used; if that is also null,
        // the field is omitted.
        return build("bookId", bookId, "userId", userId != null ? userId : userId());
    }
}
