/*
 * Tests of the person centre's tabs, driven by moving focus and pressing OK through `host`. `tab`
 * focuses a tab title and lets the screen settle. `post` writes a play record and a collection
 * straight to the test server, so the tabs have data to list. The logged-in test goes through the
 * launcher with a saved account and no ads before it seeds data and opens the tabs.
 */
package com.lanrivel.qinzi.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.host.AppTest;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.ui.activity.AccountSafetyActivity;
import com.lanrivel.qinzi.tv.ui.activity.MainActivity;
import com.lanrivel.qinzi.tv.ui.activity.PersonCenterActivity;
import com.lanrivel.qinzi.tv.ui.activity.TestPlayerActivity;
import com.lanrivel.qinzi.tv.ui.activity.VRMovieDetailActivity;
import com.open.tvwidget.view.OpenTabHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The person centre's tabs: messages and login, play records, collections, orders, the 4K test, update. */
public class PersonCenterTest extends AppTest {

    private Intent personCenter() {
        return new Intent(RuntimeEnvironment.getApplication(), PersonCenterActivity.class);
    }

    /** Moves the focus onto the tab's title, as the arrows on the tab row do. */
    private void tab(int index) {
        OpenTabHost tabs = host.current().findViewById(R.id.personcenter_tabhost);
        // Focusing a title switches the tab. `settle` lets the switch and its loading run before
        // the test reads texts.
        tabs.getTitleViewIndexAt(index).requestFocus();
        host.settle();
    }

    private void press(int id) {
        // Only the current screen is searched; unlike the parental tests, dialogs are not looked
        // in.
        View view = host.current().findViewById(id);
        assertTrue(host.screen(), view != null && view.isShown());
        view.requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** What the app posts for the user (the detail page's collect button, the player's record). */
    private void post(String path, String contentId) throws Exception {
        // The path has no leading slash, so `baseUrl` is expected to end with one.
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            // The JSON is built by concatenation, so ids must not contain quotes. `number` is 1
            // and `playTime` is 1000.
            out.write(("{\"userId\":\"" + server.user(PHONE).get("id").getAsString() + "\",\"contentId\":\"" + contentId
                    + "\",\"number\":1,\"playTime\":1000}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
    }

    @Test
    public void withNobodyLoggedInTheMessagesTabLeadsToTheLogin() {
        // No `@Before` here, so the screen-start mode is set by hand.
        Application.IS_APP_KILLED = false;
        host.start(personCenter(), -1);
        assertTrue(host.texts(), host.texts().contains("未登录"));
        press(R.id.my_message_login);
        assertTrue(host.screen(), host.current() instanceof AccountSafetyActivity);
    }

    @Test
    public void eachTabShowsTheUsersRecordsCollectionsOrdersTheTestPlayerAndTheUpdate() throws Exception {
        saveLogin(PHONE, PASSWORD);
        server.replaceData("ads", "[]");
        host.launch();
        await("the home, logged in", () -> host.current() instanceof MainActivity && MyStorage.user != null);
        // A play record of ct003 shows as 超级飞侠 on tab 1. A collection of ct008 shows as 大闹天宫 on
        // tab 2.
        post("api/app/playRecord/add", "ct003");
        post("api/app/collection/add", "ct008");

        host.start(personCenter(), -1);
        assertTrue(host.texts(), host.texts().contains("手机号：" + PHONE));
        tab(1);
        await("the play records", () -> host.texts().contains("超级飞侠"));
        tab(2);
        await("the collections", () -> host.texts().contains("大闹天宫"));
        android.widget.GridView grid = host.current().findViewById(R.id.my_collection_grid);
        // Fires the grid's click listener for the first cell directly, as OK on it would.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        host.settle();
        assertTrue(host.screen(), host.current() instanceof VRMovieDetailActivity);
        host.key(KeyEvent.KEYCODE_BACK);
        await("back in the person centre", () -> host.current() instanceof PersonCenterActivity);
        tab(3);
        await("the orders", () -> host.texts().contains("暂无订单"));
        // Tab 4 comes last because OK on it leaves the person centre for the test player.
        tab(5);
        // Either text passes, since the update check may find the app current or not; `(?s)` lets
        // the dot match across line breaks.
        await("the update", () -> host.texts().matches("(?s).*(已是最新版本|立即更新).*"));
        tab(4);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(host.screen(), host.current() instanceof TestPlayerActivity);
    }
}
