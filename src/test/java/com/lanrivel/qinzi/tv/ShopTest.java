/*
 * Drives the shop screens end to end against the test server, with the user already logged in.
 * Each test opens a screen by intent, clicks or keys through it, then checks both the text shown
 * and the orders, addresses and credits the server holds. Addresses and orders that a test needs
 * up front are created by posting straight to the server with post, so each test starts from a
 * known account state. The private steps share one pattern: act on a view, then let the host
 * settle so the work that action posts runs before the next check.
 */
package com.lanrivel.qinzi.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanrivel.qinzi.tv.host.AppTest;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.ui.activity.AddAddressActivity;
import com.lanrivel.qinzi.tv.ui.activity.ChoiceAddressActivity;
import com.lanrivel.qinzi.tv.ui.activity.IndentConfirmActivity;
import com.lanrivel.qinzi.tv.ui.activity.MainActivity;
import com.lanrivel.qinzi.tv.ui.activity.MoreGoodsActivity;
import com.lanrivel.qinzi.tv.ui.activity.NewAddressActivity;
import com.lanrivel.qinzi.tv.ui.activity.PersonCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The shop: goods, the order confirmation, my orders and the delivery addresses. */
public class ShopTest extends AppTest {

    /**
     * Saves the log-in and empties the boot ads so the launch skips the ad countdown. Waiting for
     * MyStorage.user as well as MainActivity ensures the splash's log-in has finished before any
     * test posts as the user.
     */
    @Before
    public void startTheAppLoggedIn() {
        saveLogin(PHONE, PASSWORD);
        server.replaceData("ads", "[]");
        host.launch();
        await("the home", () -> host.current() instanceof MainActivity && MyStorage.user != null);
    }

    @Test
    public void aGoodFromTheShopIsExchangedForCreditsAndDeliveredToTheChosenAddress() throws Exception {
        // One address on the server puts an entry at position 0 of the choice list without going
        // through the picker.
        post("api/user/recvAddInsert", "\"recvname\":\"张三\",\"recvphone\":\"13800000000\",\"address\":\"1号\",\"provinceId\":\"110000\"");
        host.start(new Intent(host.current(), MoreGoodsActivity.class), -1);   // 首页的商城磁贴（类型 9）
        await("the goods", () -> host.texts().contains("儿童吸管水杯"));
        clickItem(R.id.more_goods_list, 0);
        // One unit costs 39.00 or 100 credits. With the account's starting 120 credits, 120 - 100
        // = 20 should remain after the exchange.
        await("the good's detail", () -> host.texts().contains("合计：￥39.00 或 100积分"));
        click(R.id.indent_confirm_address);
        await("the addresses", () -> host.current() instanceof ChoiceAddressActivity && host.texts().contains("张三"));
        clickItem(R.id.choice_address_list, 0);
        // Picking the address returns to the confirmation page, which must show it as 北京市1号 before
        // the order is placed.
        assertTrue(host.texts().contains("北京市1号"));
        click(R.id.indent_confirm_by_credits);
        // Both must hold: the order is recorded on the server and the success text is shown.
        await("the exchange", () -> server.mine(PHONE, "orders").size() == 1 && host.texts().contains("兑换成功"));
        JsonObject order = server.mine(PHONE, "orders").get(0).getAsJsonObject();
        assertEquals("待发货", order.get("statusName").getAsString());
        assertEquals("张三", order.getAsJsonObject("address").get("recvname").getAsString());
        assertEquals(20, server.user(PHONE).get("creditsCount").getAsInt());
    }

    @Test
    public void theTotalFollowsTheCountCreditsMustSufficeAndMoneyLeavesTheOrderUnpaid() throws Exception {
        post("api/user/recvAddInsert", "\"recvname\":\"张三\",\"recvphone\":\"13800000000\",\"address\":\"1号\",\"provinceId\":\"110000\"");
        host.start(new Intent(host.current(), IndentConfirmActivity.class).putExtra("goodsCode", "G1001"), -1);
        await("the good", () -> host.texts().contains("儿童吸管水杯"));
        // The prompt is checked without waiting, so paying before an address is chosen must be
        // refused with no server round trip.
        click(R.id.indent_confirm_by_credits);
        assertTrue(host.texts().contains("请选择收货地址"));
        click(R.id.indent_confirm_address);
        await("the addresses", () -> host.texts().contains("张三"));
        clickItem(R.id.choice_address_list, 0);
        // The count starts at 1; plus, plus, minus leaves 2, so the total is 2 × 39.00 = 78.00 or
        // 2 × 100 = 200 credits.
        click(R.id.indent_confirm_plus);
        click(R.id.indent_confirm_plus);
        click(R.id.indent_confirm_minus);
        assertTrue(host.texts().contains("合计：￥78.00 或 200积分"));
        click(R.id.indent_confirm_by_credits);                      // 120 积分不够 200
        await("the refusal", () -> host.texts().contains("积分不足"));
        // A refused credit payment must create no order.
        assertEquals(0, server.mine(PHONE, "orders").size());
        click(R.id.indent_confirm_by_money);                        // 现金走计费：待支付
        await("the unpaid order", () -> server.mine(PHONE, "orders").size() == 1);
        JsonObject order = server.mine(PHONE, "orders").get(0).getAsJsonObject();
        assertEquals("待支付", order.get("statusName").getAsString());
        assertEquals(2, order.get("count").getAsInt());
        // Paying with money leaves the credits at 120.
        assertEquals(120, server.user(PHONE).get("creditsCount").getAsInt());
    }

    @Test
    public void myOrdersRemindTheSellerAndConfirmWhatArrived() throws Exception {
        // Two orders for the same good are created, and only the second (index 1) is then marked
        // shipped. The list therefore shows one waiting order and one shipped order.
        post("api/order/createOrder", "\"goodsCode\":\"G1003\",\"count\":\"1\",\"payType\":\"1\"");
        post("api/order/createOrder", "\"goodsCode\":\"G1003\",\"count\":\"1\",\"payType\":\"1\"");
        JsonArray orders = server.mine(PHONE, "orders");
        post("standin/shipOrder", "\"orderId\":\"" + orders.get(1).getAsJsonObject().get("id").getAsString() + "\"");
        // Type 2 opens the personal center on its orders; settling before the wait lets that
        // switch run.
        host.start(new Intent(host.current(), PersonCenterActivity.class).putExtra("type", 2), -1);
        host.settle();
        await("my orders", () -> host.texts().contains("共2个订单") && host.texts().contains("已发货"));
        // UP then CENTER must act on the first, unshipped order, and the reminded check on
        // orders.get(0) confirms which order was reminded.
        host.key(KeyEvent.KEYCODE_DPAD_UP);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        await("the reminder", () -> host.texts().contains("已提醒卖家发货"));
        assertEquals(1, orders.get(0).getAsJsonObject().get("reminded").getAsInt());
        // DOWN moves back to the shipped order, whose action confirms receipt; the server's status
        // for it becomes "3".
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        await("the receipt", () -> "3".equals(orders.get(1).getAsJsonObject().get("status").getAsString())
                && host.texts().contains("已收货"));
        // After the list refreshes, focus must be on my_indent_list itself; the screen dump is the
        // failure message.
        assertEquals(host.screen(), R.id.my_indent_list, host.focused().getId());
    }

    @Test
    public void anAddressIsAddedWithThePickerEditedAndRemoved() {
        host.start(new Intent(host.current(), ChoiceAddressActivity.class), -1);   // 订单确认页选择地址
        click(R.id.choice_address_add);
        click(R.id.new_address_ll_address);
        // 北京市 appears twice because the province and its city share the name. Each entry is picked
        // at the next level, from 0 to 3.
        String[] areas = {"北京市", "北京市", "朝阳区", "望京街道"};
        for (int level = 0; level < areas.length; level++) {
            // This is a final copy of level for the lambda, which cannot capture the changing loop
            // variable.
            int at = level;
            // await keeps retrying pick until that level's label has focus and the area is listed;
            // after the fourth pick the picker returns to NewAddressActivity.
            await(areas[level], () -> pick(at, areas[at]));
        }
        assertTrue(host.current() instanceof NewAddressActivity);
        // The picker's four names come back joined by three spaces.
        assertTrue(host.texts().contains("北京市   北京市   朝阳区   望京街道"));
        type(R.id.new_address_tv_name, "张三");
        type(R.id.new_address_tv_phone, "13800000000");
        type(R.id.new_address_tv_street, "1号");
        click(R.id.bt_confirm);
        // The list shows the same areas joined without spaces, followed by the street.
        await("the new address", () -> host.current() instanceof ChoiceAddressActivity && host.texts().contains("北京市北京市朝阳区望京街道1号"));

        // Opens the item menu on the first address; its two buttons are 修改 and 删除.
        menuOnItem(0);
        click(R.id.coomon_alert_bt);                                // 修改
        await("the edit", () -> host.current() instanceof NewAddressActivity && host.texts().contains("修改地址"));
        ((EditText) host.current().findViewById(R.id.new_address_tv_name)).setText("李四");
        click(R.id.bt_confirm);
        await("the edited address", () -> host.current() instanceof ChoiceAddressActivity && host.texts().contains("李四"));
        // The edit must reach the server, not only the list.
        assertEquals("李四", server.mine(PHONE, "addresses").get(0).getAsJsonObject().get("recvname").getAsString());

        menuOnItem(0);
        click(R.id.coomon_alert_cancle);                            // 删除
        await("the removal", () -> server.mine(PHONE, "addresses").size() == 0 && !host.texts().contains("李四"));
    }

    @Test
    public void thePickerEndsEarlyWhereAnAreaHasNoLowerLevelAndLeftGoesBackALevel() {
        host.start(new Intent(host.current(), AddAddressActivity.class), -1);     // 新增地址页点地区
        await("浙江省", () -> pick(0, "浙江省"));
        // Picking a province moves the picker to level 1, where that province's cities are listed.
        await("the cities", () -> shows(1, "杭州市"));
        host.key(KeyEvent.KEYCODE_DPAD_LEFT);                       // 回到省一级
        await("the provinces", () -> shows(0, "北京市") && shows(0, "浙江省"));
        await("浙江省", () -> pick(0, "浙江省"));
        // The picker is kept before the last pick, because host.current() may change once the
        // picker finishes.
        Activity picker = host.current();
        await("宁波市", () -> pick(1, "宁波市"));                       // 宁波市下面没有区县：到此为止
        await("the result", picker::isFinishing);
        Intent result = org.robolectric.Shadows.shadowOf(picker).getResultIntent();
        // Names and codes are each joined by three spaces, one per level reached: here there are
        // two levels, not four.
        assertEquals("浙江省   宁波市", result.getStringExtra("address"));
        assertEquals("330000   330200", result.getStringExtra("positions"));
    }

    //////////////////// 步骤 ////////////////////

    private void click(int id) {
        View view = find(id);
        // find looks in an open dialog first; a missing view fails with the screen dump.
        assertNotNull(host.screen(), view);
        view.performClick();
        // Runs the work the click posts, so the next step sees its effect.
        host.settle();
    }

    private View find(int id) {
        // A view in an open dialog wins over a view with the same id in the activity beneath it.
        android.app.Dialog dialog = host.dialog();
        View view = dialog != null ? dialog.findViewById(id) : null;
        return view != null ? view : host.current().findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) host.current().findViewById(id)).setText(text);
    }

    private void clickItem(int listId, int position) {
        ListView list = (ListView) host.current().findViewById(listId);
        // No row view is passed, and the position doubles as the row id, so only listeners that
        // use the position or id see the right item.
        list.performItemClick(null, position, position);
        host.settle();
    }

    private void menuOnItem(int position) {
        ListView list = (ListView) host.current().findViewById(R.id.choice_address_list);
        // The list needs focus and a selection for the MENU key to act on that row.
        list.requestFocus();
        list.setSelection(position);
        host.key(KeyEvent.KEYCODE_MENU);
        // A fixed pause lets the menu dialog show; callers then reach its buttons through find.
        host.waitFor(300);
    }

    /** Clicks the picker's area with the name, once the picker lists it at the level (0 province... 3 street). */
    private boolean pick(int level, String name) {
        // null means the area is not listed yet at this level, so await keeps polling.
        View item = area(level, name);
        if (item != null) {
            item.performClick();
            host.settle();
        }
        return item != null;
    }

    private boolean shows(int level, String name) {
        return area(level, name) != null;
    }

    private View area(int level, String name) {
        int[] labels = {R.id.add_address_tv01, R.id.add_address_tv02, R.id.add_address_tv03, R.id.add_address_tv04};
        // Only the picker page counts, and only while that level's label has focus, so a level-1
        // pick waits until the picker has moved to level 1.
        if (!(host.current() instanceof AddAddressActivity) || !host.current().findViewById(labels[level]).isFocused()) {
            return null;
        }
        RecyclerView list = (RecyclerView) host.current().findViewById(R.id.add_address_rv);
        if (list.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Lays the list out at 1280 × 720 so its rows exist as children. Only rows that fit in
        // that size are searched, so an area further down is not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 720);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // The check uses contains, not equals, so a row whose text includes the name also
            // matches.
            if (texts(item).contains(name)) {
                return item;
            }
        }
        return null;
    }

    private static String texts(View view) {
        // Any TextView subclass, EditText included, returns its own text without looking further.
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        // Other groups add their children's text in order, depth first; a view of neither kind
        // adds nothing.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Posts to the server as the test user (the fields after userId). */
    private void post(String path, String fields) throws Exception {
        // fields are JSON members with no braces and no leading comma, and must not be empty. For
        // example, "a":"1" gives {"userId":"<id>","a":"1"}.
        String json = "{\"userId\":\"" + server.user(PHONE).get("id").getAsString() + "\"," + fields + "}";
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test; the response body is not read.
        assertEquals(200, http.getResponseCode());
    }
}
