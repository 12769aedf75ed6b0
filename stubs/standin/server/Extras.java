// Stand-in for the backend paths only the older (A) and later (C) screens call: the old home and
// column pages, old detail and collections, exit recommendations, live channels, carousel channels and
// program lists, parent-child activities, the membership deal, weather and the Dangbei open API.
// Part of StandInServer.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

import static standin.server.StandInServer.find;
import static standin.server.StandInServer.num;
import static standin.server.StandInServer.pick;
import static standin.server.StandInServer.str;

/**
 * Registers further routes on the same StandInServer and reuses Content's list, row and collect,
 * so these paths return the same contents, blacklist filtering and collections. Columns come from
 * the "sorts" array, matched by parentId, and a missing id counts as "0". Activity collections are
 * kept only in mCollected, keyed by the request's userId as a string, so requests without a userId
 * share the key "null". Program times written as "hh:mm[:ss]" become seconds of the day through
 * seconds(): for example, "08:30" gives (8×60+30)×60 = 30600.
 */
class Extras {
    private final StandInServer s;
    private final Map<String, JsonArray> mCollected = new HashMap<>();

    Extras(StandInServer s, Content content) {
        this.s = s;
        // 旧版首页、栏目页、详情
        s.route("api/app/homePage/index", r -> s.bean("data", s.bean("columns", children("0"))));
        s.route("api/app/homePage/queryHomePageData", r -> s.bean("total", s.array("contents").size(), "data", s.bean(
                "hotCartoon", content.list(r, c -> num(c, "isHot", 0) == 1), "subColumns", homeColumns(str(r, "columnId")),
                "activity", activities(null), "recommend", content.list(r, c -> num(c, "isRecommend", 0) == 1),
                "hotMovie", content.list(r, c -> num(c, "contentClassify", 0) == 1))));
        s.route("api/app/column/subColumns", r -> {
            JsonObject data = s.bean("subColumns", children(str(r, "columnId")), "recommend", new JsonArray());
            int i = 0;
            for (JsonElement column : children(str(r, "columnId"))) {
                String id = str(column.getAsJsonObject(), "id");
                data.add("show" + i++, s.bean("columnsId", id, "name", str(column.getAsJsonObject(), "name"),
                        "data", StandInServer.slice(content.list(r, c -> Content.inColumn(c, id)), s.bean("pageSize", num(r, "showNum", 6)))));
            }
            for (JsonElement c : content.list(r, c -> num(c, "isRecommend", 0) == 1 && Content.inColumn(c, str(r, "columnId")))) {
                JsonObject vod = c.getAsJsonObject();
                data.getAsJsonArray("recommend").add(s.bean("id", str(vod, "id"), "name", str(vod, "name"), "breadthImg", str(vod, "breadthImg"),
                        "lengthImg", str(vod, "lengthImg"), "cdnImageURL", str(vod, "breadthImg"), "sourceType", 1,
                        "isNew", vod.get("isNew"), "isHot", vod.get("isHot"), "isRecommend", 1));
            }
            return s.bean("total", i, "data", data);
        });
        s.route("api/app/column/cartoonStar", r -> s.page(content.list(r, c -> Content.inColumn(c, str(r, "columnId"))), r, "contents"));
        s.route("api/app/column/classifys", r -> s.bean("total", children(parent(r)).size(), "data", s.bean("classifys", children(parent(r)))));
        s.route("api/app/content/movieDetails", r -> {
            JsonObject c = content.content(str(r, "id") != null ? str(r, "id") : str(r, "contentId"));
            return s.bean("data", s.bean("content", c == null ? null : pick(c, Content.LIST_FIELDS)));
        });
        s.route("api/app/content/recommendContentData", r -> s.page(content.list(r, c -> !str(c, "id").equals(str(r, "contentId"))), r, "contents"));
        s.route("api/app/content/exitRecommendContents", r -> s.page(content.list(r, c -> num(c, "isHot", 0) == 1), r, "contents"));
        s.route("api/app/fullWaterIndex/exitRecommend", r -> s.bean("total", 1, "data", s.bean("waterFalls",
                content.row(s.object("recommend").getAsJsonObject("exit")))));
        for (String path : new String[]{"addMovie", "addCollection"}) {
            s.route("api/app/collection/" + path, r -> content.collect(r, true));
        }
        for (String path : new String[]{"cancelMovie", "deleteCollection"}) {
            s.route("api/app/collection/" + path, r -> content.collect(r, false));
        }
        // 直播、轮播频道、节目单（时刻为当天的第几秒）
        s.route("api/app/live/playInfo", r -> s.bean("data", s.bean("channels", channels())));
        s.route("api/app/channel/wheelChannels", r -> {
            JsonObject channel = find(channels(), "contentId", str(r, "contentId"));
            return channel == null ? s.fail("频道不存在") : s.bean("total", 1, "data", s.bean("vo", s.bean("channelsApiVo", pick(channel, "id", "name", "url"),
                    "programInfoApiVoList", channel.get("programs"))));
        });
        s.route("api/app/program/list", r -> {
            JsonArray days = s.object("live").getAsJsonArray("programList").deepCopy();
            for (JsonElement day : days) {
                for (JsonElement item : day.getAsJsonObject().getAsJsonArray("items")) {
                    item.getAsJsonObject().addProperty("timeSteam", seconds(str(item.getAsJsonObject(), "time")));
                }
            }
            return s.bean("total", days.size(), "data", s.bean("vo", s.bean("items", days)));
        });
        // 亲子活动
        s.route("api/app/activity/city", r -> s.bean("data", s.bean("areas", s.object("activities").get("cities"))));
        s.route("api/app/activity/list", r -> {
            JsonArray list = activities(str(r, "cityId"));
            return s.bean("total", list.size(), "data", s.bean("data", StandInServer.slice(list, r)));
        });
        s.route("api/app/activity/info", r -> {
            JsonObject activity = find(activities(null), "id", str(r, "activityId"));
            if (activity != null) {
                activity = activity.deepCopy();
                activity.addProperty("isCollection", collected(r).contains(new JsonPrimitive(str(activity, "id"))) ? 1 : 0);
            }
            return s.bean("data", s.bean("activityApiVo", activity));
        });
        s.route("api/app/activity/addCollection", r -> collectActivity(r, true));
        s.route("api/app/activity/cancelCollection", r -> collectActivity(r, false));
        s.route("api/app/activity/myCollection", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement id : collected(r)) {
                JsonObject activity = find(activities(null), "id", id.getAsString());
                if (activity != null) {
                    list.add(pick(activity, "id", "activityName", "classifyName", "imageUrl"));
                }
            }
            return s.bean("total", list.size(), "data", s.bean("activityCollectionApiVo", StandInServer.slice(list, r)));
        });
        // 会员协议、天气、当贝应用信息
        s.route("api/app/deal/info", r -> s.bean("data", s.bean("protocol", s.object("deal").get("protocol"))));
        s.route("api/app/weather/info", r -> s.bean("status", "ok", "hourly", s.object("weather").getAsJsonArray("hourly")));
        s.raw("openapi/view.php", (path, r) -> new StandInServer.Raw("application/json;charset=UTF-8",
                s.gson.toJson(s.object("app")).replace("{base}", s.baseUrl())));
    }

    private JsonArray children(String parentId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.array("sorts")) {
            if ((parentId == null ? "0" : parentId).equals(str(e.getAsJsonObject(), "parentId"))) {
                list.add(e);
            }
        }
        return list;
    }

    /** The old home's columns, listed by id in older-waterfalls' homeColumns; any other column's children. */
    private JsonArray homeColumns(String columnId) {
        JsonArray ids = s.object("older-waterfalls").getAsJsonObject("homeColumns").getAsJsonArray(columnId);
        JsonArray list = ids == null ? children(columnId) : new JsonArray();
        for (JsonElement id : ids == null ? new JsonArray() : ids) {
            list.add(find(s.array("sorts"), "id", id.getAsString()));
        }
        return list;
    }

    private static String parent(JsonObject r) {
        return str(r, "columnId") != null ? str(r, "columnId") : str(r, "parentId");
    }

    private JsonArray activities(String cityId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.object("activities").getAsJsonArray("activities")) {
            if (cityId == null || cityId.equals(str(e.getAsJsonObject(), "cityId"))) {
                list.add(e);
            }
        }
        return list;
    }

    /** The request user's collected activity ids. */
    private JsonArray collected(JsonObject r) {
        return mCollected.computeIfAbsent(String.valueOf(str(r, "userId")), k -> new JsonArray());
    }

    private JsonObject collectActivity(JsonObject r, boolean add) {
        JsonArray ids = collected(r);
        ids.remove(new JsonPrimitive(String.valueOf(str(r, "activityId"))));
        if (add && find(activities(null), "id", str(r, "activityId")) != null) {
            ids.add(str(r, "activityId"));
        }
        return s.bean("total", ids.size());
    }

    /** The channels with their programs' times as seconds of the day. */
    private JsonArray channels() {
        JsonArray channels = s.object("live").getAsJsonArray("channels").deepCopy();
        for (JsonElement channel : channels) {
            for (JsonElement e : channel.getAsJsonObject().getAsJsonArray("programs")) {
                JsonObject program = e.getAsJsonObject();
                program.addProperty("originalStartTime", Users.today() + " " + str(program, "startTime"));
                program.addProperty("startTimeSteam", seconds(str(program, "startTime")));
                program.addProperty("endTimeSteam", seconds(str(program, "endTime")));
            }
        }
        return channels;
    }

    private static long seconds(String time) {
        String[] parts = (time == null ? "0" : time).split(":");
        long seconds = 0;
        for (int i = 0; i < 3; i++) {
            seconds = seconds * 60 + (i < parts.length ? Long.parseLong(parts[i]) : 0);
        }
        return seconds;
    }
}
