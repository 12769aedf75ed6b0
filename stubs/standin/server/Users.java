// Stand-in for the backend's user service: accounts (login, register after a verification code that is
// logged to stdout, QR login, info, edits), sign-in, credits, blacklist, addresses, areas, refill cards
// (refused: billing) and the VIP plans. Part of StandInServer.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static standin.server.StandInServer.find;
import static standin.server.StandInServer.num;
import static standin.server.StandInServer.str;

class Users {
    private final StandInServer s;
    private final JsonArray users;
    private final Map<String, String> codes = new HashMap<>();       // 手机号 → 验证码
    private final Map<String, String> qrLogins = new HashMap<>();    // 二维码 token → 确认的用户id（未确认为 ""）
    private final Map<String, JsonObject> mine = new HashMap<>();    // 用户id → 该用户的签到、积分、黑名单、地址…
    private final Random random = new Random();
    String lastQrToken;                                              // 最近发出的二维码 token

    Users(StandInServer s) {
        this.s = s;
        this.users = s.array("users").deepCopy();
        // 账号
        s.route("api/user/getVerificationCode", r -> {
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(str(r, "phone"), code);
            System.out.println("[stand-in] verification code for " + str(r, "phone") + ": " + code);
            return s.ok("验证码已发送");
        });
        s.route("api/user/chackCode", r -> codeOk(r) ? s.ok("验证码正确") : s.fail("验证码错误"));
        s.route("api/user/userRegByCode", r -> {
            if (byPhone(str(r, "phone")) != null) {
                return s.fail("该手机号已注册");
            }
            if (!codeOk(r)) {
                return s.fail("验证码错误");
            }
            codes.remove(str(r, "phone"));
            JsonObject user = s.bean("id", "u" + (users.size() + 1) + "-" + str(r, "phone"), "username", str(r, "phone"),
                    "phone", str(r, "phone"), "passwd", password(r), "birth", "", "sex", 0, "creditsCount", 0,
                    "runOut", "", "expired", true, "vRVIP", false, "sVipType", "");
            users.add(user);
            return s.state(true, "注册成功", user);
        });
        s.route("api/user/userLogin", r -> {
            JsonObject user = byPhone(str(r, "phone"));
            if (user == null || !str(user, "passwd").equals(password(r))) {
                return s.fail("手机号或密码错误");
            }
            return s.state(true, "登录成功", user);
        });
        s.route("api/user/modifyPassword", r -> {
            JsonObject user = str(r, "userId") != null ? user(r) : byPhone(str(r, "phone"));
            if (user == null || !str(user, "passwd").equals(str(r, "oldPasswd"))) {
                return s.fail("原密码错误");
            }
            user.addProperty("passwd", str(r, "passwd"));
            return s.state(true, "密码修改成功", user);
        });
        s.route("api/user/userEditPasswordByPhoneAndCode", r -> {
            JsonObject user = byPhone(str(r, "phone"));
            if (user == null) {
                return s.fail("该手机号未注册");
            }
            if (!codeOk(r)) {
                return s.fail("验证码错误");
            }
            codes.remove(str(r, "phone"));
            user.addProperty("passwd", password(r));
            return s.state(true, "密码已重置", user);
        });
        s.route("api/user/userEditPhone", r -> {
            JsonObject user = str(r, "userId") != null ? user(r) : byPhone(str(r, "oldPhone"));
            if (user == null) {
                return s.fail("用户不存在");
            }
            if (byPhone(str(r, "phone")) != null) {
                return s.fail("该手机号已被绑定");
            }
            if (!codeOk(r)) {
                return s.fail("验证码错误");
            }
            codes.remove(str(r, "phone"));
            user.addProperty("phone", str(r, "phone"));
            return s.state(true, "手机号已更换", user);
        });
        s.route("api/user/userInfoByPhone", r -> found(byPhone(str(r, "phone"))));
        s.route("api/user/userInfoById", r -> found(user(r)));
        s.route("api/user/userEdit", r -> {
            JsonObject user = user(r);
            if (user == null) {
                return s.fail("用户不存在");
            }
            if (str(r, "sex") != null) {
                user.addProperty("sex", num(r, "sex", 0));
            }
            if (str(r, "birth") != null) {
                // 应用发 yyyyMMdd，存成 "yyyy-MM-dd HH:mm:ss"
                String birth = str(r, "birth");
                user.addProperty("birth", birth.matches("\\d{8}") ? birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-"
                        + birth.substring(6) + " 00:00:00" : birth);
            }
            return s.state(true, "修改成功", user);
        });
        // 扫码登录：手机端确认由 POST standin/confirmQrLogin {token, phone} 代替
        s.route("api/H5/getLoginQrCode", r -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            qrLogins.put(token, "");
            lastQrToken = token;
            System.out.println("[stand-in] QR login token: " + token);
            return s.bean("data", s.bean("url", "{base}standin/qrLogin?token=" + token, "token", token));
        });
        s.route("api/H5/authLogin", r -> {
            String userId = qrLogins.get(str(r, "token"));
            if (userId == null) {
                return s.fail("二维码已失效");
            }
            return userId.isEmpty() ? s.fail("等待手机确认") : s.state(true, "登录成功", find(users, "id", userId));
        });
        s.route("standin/confirmQrLogin", r -> {
            JsonObject user = byPhone(str(r, "phone") == null ? "13800000000" : str(r, "phone"));
            if (user == null || !qrLogins.containsKey(str(r, "token"))) {
                return s.fail("无此二维码或用户");
            }
            qrLogins.put(str(r, "token"), str(user, "id"));
            return s.ok("已确认");
        });
        // 签到与积分
        s.route("api/attendance/queryList", r -> s.bean("data", s.bean("signIns", mine(r, "signIns"))));
        s.route("api/attendance/signUp", r -> {
            JsonArray signIns = mine(r, "signIns");
            if (user(r) == null) {
                return s.fail("请先登录");
            }
            if (find(signIns, "date", today()) != null) {
                return s.fail("今天已经签到过了");
            }
            int credits = rule("4");
            signIns.add(s.bean("date", today(), "credits", credits));
            addCredits(r, credits, "每日签到");
            return s.state(true, "签到成功，积分+" + credits, user(r));
        });
        s.route("api/credits/addCredits", r -> {
            String type = str(r, "type");
            if (user(r) == null) {
                return s.fail("用户不存在");
            }
            if ("1".equals(type) && find(mine(r, "credits"), "day", today() + "/1") != null) {
                return s.state(true, "今日登录积分已领取", user(r));
            }
            int credits = rule(type);
            addCredits(r, credits, ruleName(type)).addProperty("day", today() + "/" + type);
            return s.state(true, "积分+" + credits, user(r));
        });
        s.route("api/order/exchangeRecord", r -> {
            JsonObject user = user(r);
            return s.bean("total", user == null ? 0 : num(user, "creditsCount", 0), "data", s.bean("creditsRecords", mine(r, "credits")));
        });
        s.route("api/credits/creditsRuleInfoAll", r -> s.bean("total", s.array("credits_rules").size(), "data", s.bean("creditsRules", s.array("credits_rules"))));
        // 黑名单
        s.route("api/content/findBlackList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement id : mine(r, "blacklist")) {
                JsonObject content = find(s.array("contents"), "id", id.getAsString());
                list.add(s.bean("id", id, "name", content == null ? "" : str(content, "name"), "picUrl", content == null ? "" : str(content, "breadthImg")));
            }
            JsonObject page = s.bean("total", list.size(), "data", s.bean("blacklists", StandInServer.slice(list, r)));
            return page;
        });
        s.route("api/content/blackListAdd", r -> {
            for (String id : ids(r, "contentIds")) {
                if (!blacklist(r).contains(id)) {
                    mine(r, "blacklist").add(id);
                }
            }
            return s.ok("已加入黑名单");
        });
        s.route("api/content/blackListRemove", r -> {
            for (String id : ids(r, "contentIds")) {
                mine(r, "blacklist").remove(new com.google.gson.JsonPrimitive(id));
            }
            return s.ok("已移出黑名单");
        });
        // 收货地址与省市区街道
        s.route("api/user/recvAddInfo", r -> s.bean("data", mine(r, "addresses")));
        s.route("api/user/recvAddInsert", r -> {
            JsonObject address = s.bean("id", "addr" + (++mAddressCount));
            // 新地址排在最前（新增地址页轮询时取第一条）
            JsonArray addresses = mine(r, "addresses");
            JsonArray newest = new JsonArray();
            newest.add(address);
            newest.addAll(addresses);
            while (addresses.size() > 0) {
                addresses.remove(0);
            }
            addresses.addAll(newest);
            fillAddress(address, r);
            return s.ok("添加成功");
        });
        s.route("api/user/userRecvAddEdit", r -> {
            JsonObject address = find(mine(r, "addresses"), "id", str(r, "id"));
            if (address == null) {
                return s.fail("地址不存在");
            }
            fillAddress(address, r);
            return s.ok("修改成功");
        });
        s.route("api/user/userRecvAddRemove", r -> {
            JsonObject address = find(mine(r, "addresses"), "id", str(r, str(r, "id") != null ? "id" : "addressId"));
            return address != null && mine(r, "addresses").remove(address) ? s.ok("删除成功") : s.fail("地址不存在");
        });
        s.route("api/Area/getAreas", r -> {
            JsonArray areas = new JsonArray();
            String parentId = str(r, "parentId") == null ? "1" : str(r, "parentId");
            for (JsonElement e : s.array("areas")) {
                if (parentId.equals(str(e.getAsJsonObject(), "parentId"))) {
                    areas.add(StandInServer.pick(e.getAsJsonObject(), "id", "name"));
                }
            }
            return s.bean("data", s.bean("areas", areas));
        });
        // 会员：充值卡走计费，一律不通过；活动方案
        s.route("api/rechargeCode/pay", r -> s.fail(str(r, "cardNum") == null || str(r, "cardNum").isEmpty()
                ? "请输入充值卡号" : "充值卡号无效或已被使用"));
        s.route("api/activePromotion/info", r -> s.bean("data", s.bean("activePromotion", s.object("promotions"))));
        s.route("api/activePromotion/list", r -> s.bean("data", s.bean("activePromotion", s.object("promotions"))));
        // 福利：方案有库存（stock），每人限领一次；countNow 是该用户已领的份数，countSum 是每人可领的份数
        s.route("api/welfare/promotionInfo", r -> {
            JsonObject welfare = s.object("welfare").deepCopy();
            for (JsonElement e : welfare.getAsJsonArray("welfareSchemeApiVoList")) {
                JsonObject scheme = e.getAsJsonObject();
                scheme.addProperty("countNow", mine(r, "welfare").contains(scheme.get("id")) ? 1 : 0);
                scheme.addProperty("stock", stock(scheme));
            }
            return s.bean("data", s.bean("welfarePromotionApiVo", welfare));
        });
        s.route("api/welfare/drawWelfare", r -> {
            JsonObject scheme = find(s.object("welfare").getAsJsonArray("welfareSchemeApiVoList"), "id", str(r, "welfareSchemeId"));
            if (user(r) == null || scheme == null) {
                return s.fail(user(r) == null ? "请先登录" : "福利不存在");
            }
            if (mine(r, "welfare").contains(scheme.get("id"))) {
                return s.fail("您已领取过该福利");
            }
            if (stock(scheme) <= 0) {
                return s.fail("福利已领完");
            }
            mWelfareDrawn.merge(str(scheme, "id"), 1, Integer::sum);
            mine(r, "welfare").add(scheme.get("id"));
            return s.ok("领取成功");
        });
    }

    private int mAddressCount;
    private final Map<String, Integer> mWelfareDrawn = new HashMap<>();  // 福利方案id → 已领出的份数

    /** What is left of the welfare scheme's stock. */
    private int stock(JsonObject scheme) {
        return num(scheme, "stock", 0) - mWelfareDrawn.getOrDefault(str(scheme, "id"), 0);
    }

    JsonObject user(JsonObject request) {
        return find(users, "id", str(request, "userId"));
    }

    String code(String phone) {
        return codes.get(phone);
    }

    JsonObject byPhone(String phone) {
        return find(users, "phone", phone);
    }

    /** The request's password (the app sends MD5Util.convertMD5 of what the user typed). */
    private static String password(JsonObject r) {
        return str(r, "password") != null ? str(r, "password") : str(r, "passwd");
    }

    private boolean codeOk(JsonObject r) {
        String code = str(r, "code");
        return code != null && (str(r, "phone") != null ? code.equals(codes.get(str(r, "phone"))) : codes.containsValue(code));
    }

    private JsonObject found(JsonObject user) {
        return user == null ? s.fail("用户不存在") : s.state(true, "查询成功", user);
    }

    /** This user's list by name (signIns, credits, consumptions, blacklist, addresses, orders...). */
    JsonArray mine(JsonObject request, String name) {
        JsonObject lists = mine.computeIfAbsent(String.valueOf(str(request, "userId")), k -> new JsonObject());
        if (!lists.has(name)) {
            lists.add(name, new JsonArray());
        }
        return lists.getAsJsonArray(name);
    }

    /** The blacklisted content ids of the request's user. */
    java.util.List<String> blacklist(JsonObject request) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (JsonElement e : mine(request, "blacklist")) {
            ids.add(e.getAsString());
        }
        return ids;
    }

    /** Adds (or with a negative amount spends) the user's credits and records it. */
    JsonObject addCredits(JsonObject r, int credits, String info) {
        JsonObject user = user(r);
        user.addProperty("creditsCount", num(user, "creditsCount", 0) + credits);
        JsonObject record = s.bean("createDate", now(), "info", info, "credits", credits);
        mine(r, "credits").add(record);
        return record;
    }

    private int rule(String type) {
        JsonObject rule = find(s.array("credits_rules"), "type", type);
        return rule == null ? 0 : num(rule, "credits", 0);
    }

    private String ruleName(String type) {
        JsonObject rule = find(s.array("credits_rules"), "type", type);
        return rule == null ? "积分" : str(rule, "name");
    }

    private void fillAddress(JsonObject address, JsonObject r) {
        StringBuilder all = new StringBuilder();
        String[][] parts = {{"province", "provinceId"}, {"city", "cityId"}, {"district", "districtId"}, {"street", "streetId"}};
        for (String[] part : parts) {
            JsonObject area = find(s.array("areas"), "id", str(r, part[1]));
            if (area != null) {
                address.add(part[0], StandInServer.pick(area, "id", "name"));
                all.append(str(area, "name"));
            }
        }
        for (String key : new String[]{"recvname", "recvphone", "address"}) {
            if (str(r, key) != null) {
                address.addProperty(key, str(r, key));
            }
        }
        address.addProperty("allAddress", all + String.valueOf(str(address, "address")));
    }

    static String[] ids(JsonObject r, String key) {
        String ids = str(r, key);
        return ids == null || ids.isEmpty() ? new String[0] : ids.split(",");
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
