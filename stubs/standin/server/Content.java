// Stand-in for the backend's content service (the api/app/* paths): columns, boot ads, waterfall
// pages, contents with episodes, search, play checks (paid episodes stay unpaid), play URLs, play
// records, collections, sections, panorama pictures, books, the app version; and the files it points
// at (media/, img/, download/) and the weather feed (WeatherApi). Part of StandInServer.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static standin.server.StandInServer.find;
import static standin.server.StandInServer.num;
import static standin.server.StandInServer.pick;
import static standin.server.StandInServer.str;

/**
 * Serves the content, play, collection, book and weather routes from the JSON data held by the
 * shared StandInServer. The constructor first adds, after the original entries, copies of each
 * catalogue entry that has an "issues" count; in each copy every occurrence of the entry's id
 * gains a "_n" suffix. It then registers each route as a lambda. Handlers find contents through
 * content(), trim them to LIST_FIELDS through list(), which also drops the requesting user's
 * blacklisted ids, and page or slice them with the server's helpers. Play records, collections and
 * borrowed books are changed in the arrays returned by Users.mine, while runtime play counts sit
 * in playCounts and are added to the data's playNum.
 */
class Content {
    /** 每位用户免费借阅的次数 */
    private static final int LEND_LIMIT = 3;
    /** The fields of a content in lists (RecommendVOD, ContentBean, VideoListBean all parse them). */
    static final String[] LIST_FIELDS = {"id", "name", "title", "breadthImg", "lengthImg", "directors", "actors", "year",
            "playNum", "scores", "contentClassify", "contentSum", "sumNum", "isNew", "isHot", "isRecommend", "isVip",
            "srcType", "voClassify", "duration", "remark", "videos"};
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final StandInServer s;
    private final Users users;
    private final Map<String, Integer> playCounts = new HashMap<>();

    Content(StandInServer s, Users users) {
        this.s = s;
        this.users = users;
        // 分期的节目（"issues": n）：第 2..n 期由服务器照第 1 期生成，排在所有影片之后
        JsonArray catalogue = s.array("contents");
        for (int i = 0, size = catalogue.size(); i < size; i++) {
            JsonObject first = catalogue.get(i).getAsJsonObject();
            for (int n = 2; n <= num(first, "issues", 1); n++) {
                JsonObject issue = JsonParser.parseString(first.toString().replace(str(first, "id"), str(first, "id") + "_" + n)).getAsJsonObject();
                issue.remove("issues");
                issue.addProperty("issue", n);
                issue.addProperty("name", str(first, "name") + " 第" + n + "期");
                issue.addProperty("title", str(first, "title") + " 第" + n + "期");
                issue.addProperty("isRecommend", 0);
                issue.addProperty("isHot", 0);
                catalogue.add(issue);
            }
        }
        // 栏目、广告、瀑布流
        s.route("api/app/column/list", r -> {
            String parentId = str(r, "parentId") != null ? str(r, "parentId") : str(r, "columnId");
            JsonArray sorts = new JsonArray();
            for (JsonElement e : s.array("sorts")) {
                if ((parentId == null ? "0" : parentId).equals(str(e.getAsJsonObject(), "parentId"))) {
                    sorts.add(e);
                }
            }
            return s.bean("total", sorts.size(), "data", sorts);
        });
        s.route("api/app/ad/indexAds", r -> s.bean("data", s.array("ads")));
        s.route("api/app/fullWaterIndex/index", r -> {
            JsonArray rows = waterfall(str(r, "columnId"));
            JsonArray page = new JsonArray();
            for (JsonElement row : StandInServer.slice(rows, r)) {
                page.add(row(playRecords(row.getAsJsonObject(), r)));
            }
            return s.bean("total", rows.size(), "data", s.bean("waterFalls", page));
        });
        s.route("api/app/fullWaterIndex/outRecommend", r -> {
            // type 6：详情页广告位，一张；其它：退出推荐
            JsonArray rows = s.object("recommend").getAsJsonArray("6".equals(str(r, "type")) ? "detailAd" : "quit");
            return s.bean("data", s.bean("waterFalls", rows));
        });
        s.route("api/app/fullWaterIndex/testVideo", r -> {
            JsonArray urls = new JsonArray();
            for (JsonElement e : s.array("contents")) {
                urls.add(firstUrl(e.getAsJsonObject()));
            }
            return s.bean("data", urls);
        });
        // 影片
        s.route("api/app/content/info", r -> {
            JsonObject content = content(str(r, "contentId"));
            if (content == null) {
                return s.bean("data", s.bean("content", null));
            }
            JsonObject detail = content.deepCopy();
            detail.addProperty("isBlackList", users.blacklist(r).contains(str(content, "id")) ? 1 : 0);
            detail.addProperty("playNum", String.valueOf(playNums(content)));
            return s.bean("data", s.bean("content", detail));
        });
        s.route("api/app/content/findByChildColumnId", r -> {
            JsonArray list = list(r, c -> inColumn(c, str(r, "columnId")));
            for (JsonElement e : s.array("books")) {
                if (inColumn(e.getAsJsonObject(), str(r, "columnId"))) {
                    list.add(book(e.getAsJsonObject()));
                }
            }
            return s.page(list, r, "contents");
        });
        s.route("api/app/content/recommendContents", r -> {
            JsonObject content = content(str(r, "contentId"));
            // 推荐的是节目：分期节目只推荐第 1 期
            JsonArray list = list(r, c -> content != null && !str(c, "id").equals(str(content, "id")) && !c.has("issue")
                    && (content.getAsJsonArray("columns") == null || sharesColumn(c, content)));
            return s.page(list, r, "contents");
        });
        s.route("api/app/content/hotSearch", r -> s.bean("data", list(r, c -> num(c, "isHot", 0) == 1)));
        s.route("api/app/content/query", r -> {
            // 按片名或片名拼音首字母（搜索键盘输入的字母）查找
            String keyword = str(r, "keyword") != null ? str(r, "keyword") : str(r, "keyWord");
            String key = keyword == null ? "" : keyword.trim().toUpperCase(Locale.ROOT);
            return s.page(list(r, c -> !key.isEmpty() && (str(c, "name").toUpperCase(Locale.ROOT).contains(key)
                    || String.valueOf(str(c, "pinyin")).contains(key))), r, "contents");
        });
        s.route("api/assetInfo/addPlayCount", r -> {
            JsonObject content = content(str(r, "contentId"));
            if (content == null) {
                return s.fail("影片不存在");
            }
            playCounts.merge(str(content, "id"), 1, Integer::sum);
            return s.ok("OK");
        });
        // 鉴权与播放地址：付费集没人买过（数据里没有会员），一直是未付费
        s.route("api/app/play/auth", r -> {
            JsonObject c = content(str(r, "contentId"));
            return s.bean("data", s.bean("auth", c == null ? null : s.bean("isPay", num(c, "price", 0) > 0 ? 1 : 0,
                    "price", num(c, "price", 0), "freeEpisode", num(c, "freeEpisode", 0),
                    "isCollection", collected(r, c) ? 1 : 0, "playNums", playNums(c))));
        });
        s.route("api/app/play/authentication", r -> {
            JsonObject c = content(str(r, "contentId"));
            if (c == null) {
                return s.bean("data", s.bean("checkPay", s.bean("enable", 0, "isCollection", 0, "playNums", 0, "epiSodeApiVos", new JsonArray())));
            }
            JsonArray episodes = new JsonArray();
            for (JsonElement v : c.getAsJsonArray("videos")) {
                int price = paid(c, v.getAsJsonObject()) ? num(c, "price", 0) : 0;
                episodes.add(s.bean("epiSode", num(v.getAsJsonObject(), "sort", 1), "isPay", price > 0 ? 1 : 0,
                        "price", price, "discount", price * 8 / 10));
            }
            return s.bean("data", s.bean("checkPay", s.bean("enable", num(c, "enable", 1), "isCollection", collected(r, c) ? 1 : 0,
                    "playNums", playNums(c), "epiSodeApiVos", episodes)));
        });
        s.route("api/app/play/check", r -> {
            JsonObject c = content(str(r, "contentId"));
            JsonObject video = c == null ? null : video(c, r);
            if (video == null) {
                return s.bean("data", s.bean("retCode", 1, "retMsg", "影片不存在"));
            }
            JsonObject user = users.user(r);
            boolean vip = user != null && user.get("vRVIP").getAsBoolean() && !user.get("expired").getAsBoolean();
            if (paid(c, video) && !vip) {
                return s.bean("data", s.bean("retCode", 2, "retMsg", "该集需要购买后观看"));
            }
            String t = String.valueOf(System.currentTimeMillis() / 1000);
            return s.bean("data", s.bean("retCode", 0, "retMsg", "OK", "sign", md5(str(video, "sourceUrl") + t), "t", t));
        });
        // 播放记录、播放时间
        s.route("api/app/playRecord/add", r -> {
            JsonObject c = content(str(r, "contentId"));
            if (c == null || users.user(r) == null) {
                return s.fail(c == null ? "影片不存在" : "请先登录");
            }
            JsonArray records = users.mine(r, "playRecords");
            JsonObject old = find(records, "id", str(c, "id"));
            JsonObject times = old == null ? new JsonObject() : old.getAsJsonObject("times");
            records.remove(old);
            JsonObject record = pick(c, LIST_FIELDS);
            int number = num(r, "number", 1);
            times.addProperty(String.valueOf(number), num(r, "playTime", num(r, "time", 0)));
            record.addProperty("number", number);
            record.add("times", times);
            records.add(record);
            return s.ok("添加成功");
        });
        s.route("api/app/playRecord/find", r -> s.page(newestFirst(users.mine(r, "playRecords")), r, "playRecords"));
        s.route("api/app/playRecord/delete", r -> {
            JsonArray records = users.mine(r, "playRecords");
            String[] ids = Users.ids(r, str(r, "contentIds") != null ? "contentIds" : "contentId");
            if (ids.length == 0) {
                while (records.size() > 0) {
                    records.remove(0);
                }
            }
            for (String id : ids) {
                records.remove(find(records, "id", id));
            }
            return s.ok("删除成功");
        });
        s.route("api/app/playRecord/findPalyTime", r -> {
            JsonObject record = find(users.mine(r, "playRecords"), "id", str(r, "contentId"));
            JsonArray times = new JsonArray();
            if (record != null) {
                for (Map.Entry<String, JsonElement> e : record.getAsJsonObject("times").entrySet()) {
                    times.add(s.bean("number", Integer.parseInt(e.getKey()), "time", e.getValue()));
                }
            }
            return s.bean("data", s.bean("palyTimes", times));
        });
        // 收藏
        s.route("api/app/collection/add", r -> collect(r, true));
        s.route("api/app/collection/del", r -> collect(r, false));
        s.route("api/app/collection/find", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement id : newestFirst(users.mine(r, "collections"))) {
                JsonObject c = content(id.getAsString());
                if (c != null) {
                    list.add(pick(c, LIST_FIELDS));
                }
            }
            return s.page(list, r, "contents");
        });
        // 专区、全景图、图书
        s.route("api/app/section/findBySectionId", r -> {
            JsonObject section = find(s.array("sections"), "id", str(r, "sectionId"));
            JsonArray contents = new JsonArray();
            if (section != null) {
                for (JsonElement id : section.getAsJsonArray("items")) {
                    JsonObject c = content(id.getAsString());
                    contents.add(c != null ? pick(c, LIST_FIELDS) : book(find(s.array("books"), "id", id.getAsString())));
                }
            }
            return s.bean("total", contents.size(), "data", s.bean("name", section == null ? "" : str(section, "name"),
                    "contents", StandInServer.slice(contents, r)));
        });
        s.route("api/app/imageVr/find", r -> {
            String columnId = str(r, "columnId") != null ? str(r, "columnId") : str(r, "cityId");
            JsonArray pictures = new JsonArray();
            for (JsonElement e : s.array("panorama")) {
                JsonObject city = find(s.array("sorts"), "id", str(e.getAsJsonObject(), "cityId"));
                if (columnId == null || columnId.equals(str(e.getAsJsonObject(), "cityId")) || (city != null && columnId.equals(str(city, "parentId")))) {
                    pictures.add(e);
                }
            }
            return s.bean("total", pictures.size(), "data", StandInServer.slice(pictures, r));
        });
        s.route("api/app/qzkBook/info", r -> s.bean("data", s.bean("bookInfo", find(s.array("books"), "id", str(r, "bookId")))));
        s.route("api/app/qzkBook/digitalBook", r -> {
            JsonObject book = find(s.array("books"), "id", str(r, "bookId"));
            return s.bean("data", book == null ? null : s.bean("id", str(book, "id"), "pages", book.has("pages") ? book.get("pages") : new JsonArray()));
        });
        s.route("api/app/qzkBook/recommend", r -> {
            JsonArray books = new JsonArray();
            for (JsonElement e : s.array("books")) {
                if (!str(e.getAsJsonObject(), "id").equals(str(r, "bookId"))) {
                    books.add(e);
                }
            }
            return s.bean("data", s.bean("bookInfoApiVos", books));
        });
        // 借阅：lendBookNum 已借阅（读过）的本数，borrowNum 还能免费借阅的次数（每人 LEND_LIMIT 次）
        s.route("api/app/qzkBook/findLendBookNum", r -> {
            if (users.user(r) == null) {
                return s.bean("data", s.bean("type", "-1", "borrowNum", 0, "lendBookNum", 0, "text", "请先登录"));
            }
            int lent = users.mine(r, "borrowedBooks").size();
            return s.bean("data", s.bean("type", "1", "borrowNum", Math.max(LEND_LIMIT - lent, 0), "lendBookNum", lent,
                    "text", "每位用户可免费借阅" + LEND_LIMIT + "次"));
        });
        // 微信端借书（扫码借阅的页面做的事）：POST standin/lendBook {userId, bookId}
        s.route("standin/lendBook", r -> {
            JsonArray lent = users.mine(r, "borrowedBooks");
            if (users.user(r) == null || find(s.array("books"), "id", str(r, "bookId")) == null) {
                return s.fail("用户或图书不存在");
            }
            if (lent.size() >= LEND_LIMIT) {
                return s.fail("免费借阅次数已用完");
            }
            lent.add(s.bean("id", str(r, "bookId"), "date", Users.now()));
            return s.ok("借阅成功");
        });
        // 版本与下载
        s.route("api/app/app/newVersion", r -> s.bean("total", 1, "data", s.bean("newVersion", s.object("app"))));
        s.route("api/videoClarity/add", r -> s.ok("OK"));
        s.raw("media/", (path, r) -> new StandInServer.Raw("video/mp4", ("stand-in media " + path).getBytes(StandardCharsets.UTF_8)));
        s.raw("img/", (path, r) -> new StandInServer.Raw("image/png", PNG));
        s.raw("download/", (path, r) -> new StandInServer.Raw("application/vnd.android.package-archive",
                ("stand-in package " + path).getBytes(StandardCharsets.UTF_8)));
        // 二维码指向的页面：扫码登录由 POST standin/confirmQrLogin {token, phone} 确认；计费永远不付款
        s.raw("standin/qrLogin", (path, r) -> new StandInServer.Raw("text/plain;charset=UTF-8", "扫码登录：POST standin/confirmQrLogin {token, phone}"));
        s.raw("standin/pay", (path, r) -> new StandInServer.Raw("text/plain;charset=UTF-8", "计费替身：订单 " + str(r, "outTradeNo") + " 不会被支付"));
        // 天气（XML：city、wendu、quality、updatetime）
        s.raw("WeatherApi", (path, r) -> {
            String city = str(r, "city") == null ? "" : str(r, "city").replaceAll("市$", "");
            JsonObject w = s.object("weather").has(city) ? s.object("weather").getAsJsonObject(city) : null;
            return new StandInServer.Raw("text/xml;charset=UTF-8", w == null ? "<error>invalid city</error>"
                    : "<resp><city>" + city + "</city><wendu>" + str(w, "wendu") + "</wendu><quality>" + str(w, "quality")
                    + "</quality><updatetime>" + str(w, "updatetime") + "</updatetime></resp>");
        });
    }

    interface Filter {
        boolean accept(JsonObject content);
    }

    JsonObject content(String id) {
        return find(s.array("contents"), "id", id);
    }

    /** The contents that pass, in list form, without the request user's blacklisted ones. */
    JsonArray list(JsonObject r, Filter filter) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.array("contents")) {
            if (filter.accept(e.getAsJsonObject()) && !users.blacklist(r).contains(str(e.getAsJsonObject(), "id"))) {
                list.add(pick(e.getAsJsonObject(), LIST_FIELDS));
            }
        }
        return list;
    }

    /** A book in list form (voClassify 2 opens the book detail). */
    private JsonObject book(JsonObject book) {
        return s.bean("id", str(book, "id"), "name", str(book, "name"), "breadthImg", str(book, "pictureUrl"),
                "lengthImg", str(book, "pictureUrl"), "voClassify", 2);
    }

    static boolean inColumn(JsonObject content, String columnId) {
        JsonArray columns = content.getAsJsonArray("columns");
        return columns != null && columnId != null && columns.contains(new JsonPrimitive(columnId));
    }

    private static boolean sharesColumn(JsonObject a, JsonObject b) {
        for (JsonElement column : b.getAsJsonArray("columns")) {
            if (inColumn(a, column.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The rows of a column's waterfall (aliases name other columns' rows). */
    JsonArray waterfall(String columnId) {
        JsonObject waterfalls = s.object("waterfalls");
        String alias = str(waterfalls.getAsJsonObject("aliases"), columnId);
        JsonArray rows = waterfalls.getAsJsonObject("columns").getAsJsonArray(alias != null ? alias : columnId);
        return rows == null ? bookRows(columnId) : rows;
    }

    /** A row marked "playRecords": n gets, after its tiles, the request user's n most recently played titles. */
    private JsonObject playRecords(JsonObject row, JsonObject r) {
        JsonObject mine = row.deepCopy();
        JsonArray records = newestFirst(users.mine(r, "playRecords"));
        for (int i = 0; i < records.size() && i < num(row, "playRecords", 0); i++) {
            mine.getAsJsonArray("waters").add(s.bean("ref", str(records.get(i).getAsJsonObject(), "id"), "type", 1));
        }
        return mine;
    }

    /** A book type (书单) as one row of its books (tiles of type 17), or no row. */
    private JsonArray bookRows(String type) {
        JsonArray tiles = new JsonArray();
        for (JsonElement e : s.array("books")) {
            JsonObject book = e.getAsJsonObject();
            if (book.has("columns") && book.getAsJsonArray("columns").contains(new com.google.gson.JsonPrimitive(String.valueOf(type)))) {
                tiles.add(s.bean("id", str(book, "id"), "name", str(book, "name"), "type", 17, "picUrl", str(book, "pictureUrl")));
            }
        }
        JsonArray rows = new JsonArray();
        if (tiles.size() > 0) {
            JsonObject sort = find(s.array("sorts"), "id", type);
            rows.add(s.bean("id", "books-" + type, "name", sort == null ? "书单" : str(sort, "name"), "type", 1, "waters", tiles));
        }
        return rows;
    }

    /** A row with its tiles filled from the contents they refer to ("ref"). */
    JsonObject row(JsonObject row) {
        JsonObject filled = row.deepCopy();
        for (JsonElement e : filled.getAsJsonArray("waters")) {
            JsonObject tile = e.getAsJsonObject();
            JsonObject c = content(str(tile, "ref"));
            if (c != null) {
                tile.addProperty("id", str(c, "id"));
                JsonObject from = pick(c, "name", "scores", "isNew", "srcType", "contentClassify", "contentSum", "sumNum", "isVip", "isHot", "isRecommend");
                from.addProperty("picUrl", str(c, "breadthImg"));
                for (Map.Entry<String, JsonElement> f : from.entrySet()) {
                    if (!tile.has(f.getKey())) {
                        tile.add(f.getKey(), f.getValue());
                    }
                }
            }
            tile.remove("ref");
        }
        return filled;
    }

    JsonObject collect(JsonObject r, boolean add) {
        JsonObject c = content(str(r, "contentId"));
        if (c == null || users.user(r) == null) {
            return s.fail(c == null ? "影片不存在" : "请先登录");
        }
        JsonArray collections = users.mine(r, "collections");
        collections.remove(new JsonPrimitive(str(c, "id")));
        if (add) {
            collections.add(str(c, "id"));
        }
        return s.ok(add ? "收藏成功" : "已取消收藏");
    }

    private boolean collected(JsonObject r, JsonObject c) {
        return c != null && users.mine(r, "collections").contains(new JsonPrimitive(str(c, "id")));
    }

    private int playNums(JsonObject c) {
        return num(c, "playNum", 0) + playCounts.getOrDefault(str(c, "id"), 0);
    }

    /** An episode is paid when the content has a price and the episode is past the free ones. */
    private static boolean paid(JsonObject c, JsonObject video) {
        return num(c, "price", 0) > 0 && num(video, "sort", 1) > num(c, "freeEpisode", 0);
    }

    /** The requested episode: by videoId, else by episode number. */
    private static JsonObject video(JsonObject c, JsonObject r) {
        JsonArray videos = c.getAsJsonArray("videos");
        JsonObject video = find(videos, "id", str(r, "videoId"));
        if (video == null) {
            video = find(videos, "sort", str(r, "episodesNum"));
        }
        return video != null || videos.size() == 0 ? video : videos.get(0).getAsJsonObject();
    }

    private static String firstUrl(JsonObject c) {
        JsonArray videos = c.getAsJsonArray("videos");
        return videos.size() == 0 ? "" : str(videos.get(0).getAsJsonObject(), "sourceUrl");
    }

    private static JsonArray newestFirst(JsonArray list) {
        JsonArray reversed = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            reversed.add(list.get(i));
        }
        return reversed;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
