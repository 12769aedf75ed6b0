// Stand-in for the backend as the older (A) screens call it: their requests carry a sign
// (qinzi.tv.utils.SignUtils), which these paths check the way the app computes it, and the old
// membership page gets its own plan codes (4 month, 7 three months, 6 year, -1 refill card).
// Its own rows: the old waterfall home and the parent-child column by city (data/older-waterfalls.json);
// the other answers come from the routes of Extras, Users and Shop. Part of StandInServer.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static standin.server.StandInServer.str;

class OlderVersionRoutes {
    /** The secret the app signs with (SignUtils.secret). */
    static final String SIGN_SECRET = "YOUR_SIGN_SECRET";

    /** The paths only the older screens call; each is answered by the route already registered for it. */
    private static final String[] SIGNED_PATHS = {
            "api/app/homePage/queryHomePageData", "api/app/column/subColumns", "api/app/column/cartoonStar",
            "api/app/column/classifys", "api/app/content/movieDetails", "api/app/content/recommendContentData",
            "api/app/content/exitRecommendContents", "api/app/fullWaterIndex/exitRecommend",
            "api/app/collection/addMovie", "api/app/collection/cancelMovie",
            "api/app/collection/addCollection", "api/app/collection/deleteCollection",
            "api/app/live/playInfo", "api/app/activity/city", "api/app/activity/list", "api/app/activity/info",
            "api/app/activity/addCollection", "api/app/activity/cancelCollection", "api/app/activity/myCollection",
            "api/app/deal/info", "api/activePromotion/list", "api/welfare/promotionInfo", "api/welfare/drawWelfare",
            "api/user/userInfoById", "api/order/consumptionRecord"};

    OlderVersionRoutes(StandInServer s, Content content) {
        // 旧版会员页的方案（MemberOrderActivity 按 code 认产品）；旧版首页的会员图也取这里的封面
        s.route("api/activePromotion/list", r -> s.bean("data", s.bean("activePromotion", s.object("older-promotions"))));
        // 旧版瀑布流首页与亲子专栏（按城市分的子栏目）：older-waterfalls 里的栏目，其它栏目照旧
        final StandInServer.Route waterfall = s.route("api/app/fullWaterIndex/index");
        s.route("api/app/fullWaterIndex/index", r -> {
            JsonArray rows = s.object("older-waterfalls").getAsJsonObject("columns").getAsJsonArray(str(r, "columnId"));
            if (rows == null) {
                return waterfall.answer(r);
            }
            JsonArray page = new JsonArray();
            for (JsonElement row : StandInServer.slice(rows, r)) {
                page.add(content.row(row.getAsJsonObject()));
            }
            return s.bean("total", rows.size(), "data", s.bean("waterFalls", page));
        });
        final StandInServer.Route classifys = s.route("api/app/column/classifys");
        s.route("api/app/column/classifys", r -> {
            JsonArray list = s.object("older-waterfalls").getAsJsonObject("classifys").getAsJsonArray(str(r, "cityId"));
            return list == null ? classifys.answer(r) : s.bean("total", list.size(), "data", s.bean("classifys", list));
        });
        for (String path : SIGNED_PATHS) {
            StandInServer.Route route = s.route(path);
            if (route != null) {
                s.route(path, r -> signOk(r) ? route.answer(r) : s.fail("签名错误"));
            }
        }
    }

    /** A request without parameters carries no sign; any other must carry the one the app computes (a form's over its params JSON). */
    static boolean signOk(JsonObject request) {
        if (request.size() == 0) {
            return true;
        }
        String sign = str(request, "sign");
        String params = str(request, "params");
        return sign != null && sign.equals(sign(params != null && params.startsWith("{") ? JsonParser.parseString(params).getAsJsonObject() : request));
    }

    /** Parameters sorted by name as key=value&..., sign and empty values left out, then key=secret; MD5 upper hex. */
    static String sign(JsonObject request) {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : request.entrySet()) {
            keys.add(e.getKey());
        }
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            String value = str(request, key);
            if ("sign".equals(key) || value == null || value.isEmpty()) {
                continue;
            }
            text.append(key).append('=').append(value).append('&');
        }
        text.append("key=").append(SIGN_SECRET);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
