/*
 * Checks daily sign-in and the wallet against the server, with the user logged in before each
 * test. Sign-in is driven through the page's button and checked both on screen and in the server's
 * credits and sign-in records. The wallet test instead creates a sign-in and an order by posting
 * straight to the server, then reads the page's texts.
 */
package com.lanrivel.qinzi.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanrivel.qinzi.tv.host.AppTest;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.ui.activity.MainActivity;
import com.lanrivel.qinzi.tv.ui.activity.MySignInActivity;
import com.lanrivel.qinzi.tv.ui.activity.MyWalletActivity;

import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Daily sign-in (credits added) and the wallet (credits, their records, expenses and rules). */
public class SignInAndWalletTest extends AppTest {

    /**
     * Waiting for MyStorage.user too means the splash's log-in is done before a test acts as the
     * user.
     */
    @Before
    public void startTheAppLoggedIn() {
        saveLogin(PHONE, PASSWORD);
        server.replaceData("ads", "[]");
        host.launch();
        await("the home", () -> host.current() instanceof MainActivity && MyStorage.user != null);
    }

    @Test
    public void signingInAddsTheDayAndItsCredits() {
        host.start(new Intent(host.current(), MySignInActivity.class), -1);  // 首页的签到磁贴（已登录）
        await("the sign-ins", () -> host.texts().contains("已签到0天"));
        host.current().findViewById(R.id.sign_in_button).performClick();
        await("the sign-in", () -> host.texts().contains("已签到1天"));
        // 120 starting credits plus 5 for the sign-in gives 125.
        assertEquals(125, server.user(PHONE).get("creditsCount").getAsInt());
        assertEquals(1, server.mine(PHONE, "signIns").size());
    }

    @Test
    public void signingInTwiceADayIsRefused() {
        host.start(new Intent(host.current(), MySignInActivity.class), -1);
        host.current().findViewById(R.id.sign_in_button).performClick();
        await("the sign-in", () -> host.texts().contains("已签到1天"));
        host.waitFor(5000);
        host.current().findViewById(R.id.sign_in_button).performClick();
        await("the refusal", () -> host.texts().contains("今天已经签到过了"));
        // The refused second sign-in adds neither credits nor a record.
        assertEquals(125, server.user(PHONE).get("creditsCount").getAsInt());
        assertEquals(1, server.mine(PHONE, "signIns").size());
    }

    @Test
    public void theWalletShowsTheCreditsTheirRecordsTheExpensesAndTheRules() throws Exception {
        // Empty fields send only the userId.
        post("api/attendance/signUp", "");
        // These fields begin with their own comma, because this file's post adds none after
        // userId.
        post("api/order/createOrder", ",\"goodsCode\":\"G1003\",\"count\":\"1\",\"payType\":\"1\"");
        host.start(new Intent(host.current(), MyWalletActivity.class), -1);
        // 120 + 5 for the sign-in − 20 for the sticker = 105.
        await("the wallet", () -> host.texts().contains("我的积分：105") && host.texts().contains("兑换卡通贴纸    20积分"));
        String texts = host.texts();
        assertTrue(texts, texts.contains("每日签到    +5"));
        assertTrue(texts, texts.contains("兑换卡通贴纸    -20"));
        assertTrue(texts, texts.contains("每日签到 +5  每天签到送5积分"));
    }

    private void post(String path, String fields) throws Exception {
        // No comma follows userId here, so fields must be empty or start with a comma, unlike
        // ShopTest's post.
        String json = "{\"userId\":\"" + server.user(PHONE).get("id").getAsString() + "\"" + fields + "}";
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
    }
}
