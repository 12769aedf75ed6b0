// Stand-in for the backend's shop and billing: goods, orders (credits are spent from the user's
// credits; money goes through billing and stays unpaid), consumption records, pay QR codes and pay
// status (always unpaid). Part of StandInServer.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.server.StandInServer.find;
import static standin.server.StandInServer.num;
import static standin.server.StandInServer.str;

class Shop {
    private int mTradeCount;

    Shop(StandInServer s, Users users) {
        s.route("api/good/getPutGoods", r -> s.bean("total", s.array("goods").size(), "data", s.bean("goods", StandInServer.slice(s.array("goods"), r))));
        s.route("api/good/getPutGoodsByGoodscode", r -> s.bean("data", find(s.array("goods"), "goodsCode", code(r))));
        s.route("api/order/createOrder", r -> {
            JsonObject user = users.user(r);
            JsonObject goods = find(s.array("goods"), "goodsCode", code(r));
            if (user == null || goods == null) {
                return s.fail(user == null ? "请先登录" : "商品不存在");
            }
            int count = Math.max(num(r, "count", num(r, "num", 1)), 1);
            boolean byCredits = "1".equals(str(r, "payType")) || "credits".equals(str(r, "payType"));
            JsonObject order = s.bean("id", "o" + (++mTradeCount), "orderNo", tradeNo(), "goodsCode", str(goods, "goodsCode"),
                    "goodsName", str(goods, "name"), "picUrl", str(goods, "picUrl"), "count", count,
                    "credits", num(goods, "credits", 0) * count, "price", str(goods, "price"),
                    "payType", byCredits ? "1" : "2", "status", "0", "statusName", "待支付", "createDate", Users.now(),
                    "address", find(users.mine(r, "addresses"), "id", str(r, "addressId")));
            if (byCredits) {
                int credits = num(goods, "credits", 0) * count;
                if (num(user, "creditsCount", 0) < credits) {
                    return s.fail("积分不足");
                }
                users.addCredits(r, -credits, "兑换" + str(goods, "name"));
                order.addProperty("status", "1");
                order.addProperty("statusName", "待发货");
                users.mine(r, "consumptions").add(s.bean("createDate", Users.now(), "info", "兑换" + str(goods, "name"), "money", credits + "积分"));
            }
            users.mine(r, "orders").add(order);
            return s.state(true, byCredits ? "兑换成功" : "订单已创建，待支付", user);
        });
        s.route("api/order/myOrder", r -> s.page(users.mine(r, "orders"), r, "orders"));
        s.route("api/order/sendGoodsRemind", r -> {
            JsonObject order = order(users, r);
            if (order == null || !"1".equals(str(order, "status"))) {
                return s.fail(order == null ? "订单不存在" : "该订单不是待发货状态");
            }
            order.addProperty("reminded", num(order, "reminded", 0) + 1);
            return s.ok("已提醒发货");
        });
        // 卖家发货（后台的操作）：POST standin/shipOrder {userId, orderId}
        s.route("standin/shipOrder", r -> {
            JsonObject order = order(users, r);
            if (order == null || !"1".equals(str(order, "status"))) {
                return s.fail("订单不能发货");
            }
            order.addProperty("status", "2");
            order.addProperty("statusName", "已发货");
            return s.ok("已发货");
        });
        s.route("api/order/updateOrder", r -> {
            JsonObject order = order(users, r);
            if (order == null || !"2".equals(str(order, "status"))) {
                return s.fail(order == null ? "订单不存在" : "订单尚未发货");
            }
            order.addProperty("status", str(r, "status") == null ? "3" : str(r, "status"));
            order.addProperty("statusName", "已收货");
            return s.ok("已确认收货");
        });
        s.route("api/order/consumptionRecord", r -> s.page(users.mine(r, "consumptions"), r, "consumptionRecords"));
        // 计费：二维码能生成，支付状态永远是未支付
        s.route("api/pay/getQRCode", r -> s.bean("retMsg", "请扫码支付", "returnData", payCode()));
        s.route("api/pay/qrPayForProductCode", r -> s.bean("data", payCode()));
        s.route("api/pay/queryPayStatus", r -> {
            JsonObject state = s.ok("未支付");
            state.getAsJsonObject("data").addProperty("payStatus", "0");
            state.getAsJsonObject("data").addProperty("status", "NOTPAY");
            return state;
        });
    }

    private static String code(JsonObject r) {
        return str(r, "goodsCode") != null ? str(r, "goodsCode") : str(r, "goodscode");
    }

    private JsonObject payCode() {
        String tradeNo = tradeNo();
        JsonObject code = new JsonObject();
        code.addProperty("outTradeNo", tradeNo);
        code.addProperty("qrCode", "{base}standin/pay?outTradeNo=" + tradeNo);
        return code;
    }

    private String tradeNo() {
        return "T" + System.currentTimeMillis() + (++mTradeCount);
    }

    private static JsonObject order(Users users, JsonObject r) {
        String id = str(r, "orderId") != null ? str(r, "orderId") : str(r, "id");
        JsonArray orders = users.mine(r, "orders");
        for (JsonElement e : orders) {
            JsonObject order = e.getAsJsonObject();
            if (id != null && (id.equals(str(order, "id")) || id.equals(str(order, "orderNo")))) {
                return order;
            }
        }
        return null;
    }
}
