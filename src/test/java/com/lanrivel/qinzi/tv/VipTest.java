/*
 * Walks the VIP purchase paths: plans, the live page's single title, refill cards and the result
 * handed back. The pay module's static instance is swapped by reflection where a paid answer is
 * needed and reset after each test. Tests begin either with a full launch and log-in or with
 * started, which sets up a started app holding the server's user. Without the paid stub, the
 * purchases shown end unpaid and checkVIP stays false.
 */
package com.lanrivel.qinzi.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lanrivel.m_base.bean.User;
import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.host.AppTest;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.ui.activity.AccountSafetyActivity;
import com.lanrivel.qinzi.tv.ui.activity.BuyVIPActivity;
import com.lanrivel.qinzi.tv.ui.activity.LiveDetailActivity;
import com.lanrivel.qinzi.tv.ui.activity.MainActivity;
import com.lanrivel.qinzi.tv.utils.UserUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.server.PaidBilling;

/** Buying VIP: the plans, a purchase through the pay module (unpaid), refill cards (refused), results handed back. */
public class VipTest extends AppTest {

    /**
     * Clears any instance a test set, so a paid answer cannot leak into the next test.
     */
    @After
    public void unpaidAgain() throws Exception {
        payApi(null);
    }

    @Test
    public void aPlanBoughtFromTheHomeEndsUnpaidAndTheUserIsRefreshed() {
        saveLogin(PHONE, PASSWORD);
        server.replaceData("ads", "[]");
        host.launch();
        await("the home", () -> host.current() instanceof MainActivity && MyStorage.user != null);
        Activity vip = host.start(new Intent(host.current(), BuyVIPActivity.class), -1);
        RecyclerView plans = vip.findViewById(R.id.buy_vip_rv);
        // Requires four plans in the adapter and at least one laid-out row before clicking.
        await("the plans", () -> plans.getAdapter().getItemCount() == 4 && plans.getChildCount() > 0);
        // Kept so the refresh can be detected by reference: a new User object must replace this
        // one.
        User before = MyStorage.user;
        plans.getChildAt(0).performClick();
        host.settle();
        // Any toast that appears while this page is still current is the pay result.
        await("the pay result", () -> host.current() == vip && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
        await("the user refreshed", () -> MyStorage.user != before);
        assertFalse(UserUtils.checkVIP());
    }

    @Test
    public void oneTitleBoughtOnTheLivePageEndsUnpaid() {
        started();
        // The id and an empty live_time are all the page is given; the play button shows once its
        // price check is done.
        Activity live = host.start(new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class)
                .putExtra("id", "ct007").putExtra("live_time", ""), -1);
        View play = live.findViewById(R.id.live_detail_btn_play);
        await("the price check", () -> play.getVisibility() == View.VISIBLE);
        play.performClick();
        // A fixed pause lets the dialog show; clicking its coomon_alert_cancle button leads to the
        // pay result awaited below.
        host.waitFor(300);
        host.dialog().findViewById(R.id.coomon_alert_cancle).performClick();
        await("the pay result", () -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertSame(live, host.current());
        assertFalse(UserUtils.checkVIP());
    }

    @Test
    public void withNobodyLoggedInACardAsksForTheLoginThenIsRefused() {
        // Only the started flag is set; MyStorage.user stays null from AppTest.
        Application.IS_APP_KILLED = false;
        Activity vip = host.start(new Intent(RuntimeEnvironment.getApplication(), BuyVIPActivity.class), -1);
        RecyclerView plans = vip.findViewById(R.id.buy_vip_rv);
        await("the plans", () -> plans.getChildCount() == 4);
        // The fourth row (index 3) is the refill card.
        plans.getChildAt(3).performClick();
        host.settle();
        assertTrue(host.texts().contains("请先登录"));
        // The login page follows the prompt, so the check waits before testing the current
        // activity.
        host.waitFor(500);
        assertTrue(host.current() instanceof AccountSafetyActivity);
        ((EditText) host.current().findViewById(R.id.login_et_phone)).setText(PHONE);
        ((EditText) host.current().findViewById(R.id.login_et_password)).setText(PASSWORD);
        host.current().findViewById(R.id.login_bt_login).performClick();
        // After the log-in, the same VIP page must be current again with the refill dialog open.
        await("the refill card dialog", () -> host.current() == vip && host.dialog() != null
                && host.dialog().findViewById(R.id.refill_inputcard) != null);
        host.dialog().findViewById(R.id.refill_confirm).performClick();
        // An empty card number is refused at once, without waiting.
        assertTrue(host.texts().contains("请输入卡号！"));
        ((EditText) host.dialog().findViewById(R.id.refill_inputcard)).setText("8888666677779999");
        host.dialog().findViewById(R.id.refill_confirm).performClick();
        await("the refusal", () -> host.texts().contains("充值卡号无效或已被使用"));
        assertFalse(UserUtils.checkVIP());
    }

    @Test
    public void aPaidPlanFromTheDetailPageHandsBack200() throws Exception {
        started();
        // Both are set before the page opens, so the first purchase is answered as paid.
        payApi(new PaidPayApi(RuntimeEnvironment.getApplication()));
        PaidBilling.payStatusPaid(server);
        // Started for a result with request code 100, so the result code can be read back.
        Activity vip = host.start(new Intent(RuntimeEnvironment.getApplication(), BuyVIPActivity.class)
                .putExtra("isFromDetail", true), 100);
        RecyclerView plans = vip.findViewById(R.id.buy_vip_rv);
        await("the plans", () -> plans.getChildCount() == 4);
        plans.getChildAt(0).performClick();
        host.settle();
        await("the payment", () -> host.current() == vip && host.texts().contains("月度会员成功！"));
        // The page finishes a moment after the success text, and 600 ms leaves time for that.
        host.waitFor(600);
        assertTrue(vip.isFinishing());
        assertEquals(200, shadowOf(vip).getResultCode());
    }

    @Test
    public void theVipPageFromTheDetailShowsNoneOfTheOldPagesParts() {
        started();
        Activity vip = host.start(new Intent(RuntimeEnvironment.getApplication(), BuyVIPActivity.class)
                .putExtra("isFromDetail", true), 100);
        RecyclerView plans = vip.findViewById(R.id.buy_vip_rv);
        await("the plans", () -> plans.getChildCount() == 4);
        for (int id : new int[]{R.id.fancyCoverFlow, R.id.tv_deal, R.id.iv_deal_check, R.id.ll_refillcar, R.id.rl_qr}) {
            // The resource entry name as the message tells which view was shown.
            assertFalse(vip.getResources().getResourceEntryName(id), vip.findViewById(id).isShown());
        }
    }

    /** The app has started and the splash logged the user in. */
    private void started() {
        Application.IS_APP_KILLED = false;
        // Builds the logged-in user from the server's record instead of running the splash.
        MyStorage.user = new Gson().fromJson(server.user(PHONE), User.class);
    }

    /** Test-only: the pay SDK stand-in answering paid. */
    static class PaidPayApi extends com.xiaomi.a.b.a.d.b {
        PaidPayApi(Context context) {
            super(context);
        }

        /**
         * Calls back at once on the calling thread with a new a_2, ignoring every order argument.
         */
        @Override
        public void a(long appId, String cpOrderId, String info, long amountFen, String productCode, String extInfo,
                      com.xiaomi.a.b.a.d.a_2 callback) {
            callback.a(new com.xiaomi.a.b.a.c.a_2());
        }
    }

    static void payApi(com.xiaomi.a.b.a.d.b api) throws Exception {
        // sInstance is a private static field, so it is set reflectively with a null target;
        // passing null clears it.
        Field instance = com.xiaomi.a.b.a.d.b.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, api);
    }
}
