/*
 * Tests the tabbed home on a 1920x1080 landscape television configuration, where home() logs in,
 * waits out the boot ad and returns the MainActivity once its first page shows. Tiles are found by
 * walking the shown view tree for the waterfall id tag, focused, and opened with the center key.
 * The opened activity and its intent extras are then compared with what each tile should pass.
 * Other tests cover the inline video's full-screen toggle, the title's clock and weather, the
 * hourly user refresh and the exit dialog. Data the home must see on its first load, such as a
 * play record or the located city, is set before home() is called.
 */
package com.lanrivel.qinzi.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.LocationClient;
import com.lanrivel.qinzi.tv.host.AppTest;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.ui.activity.*;
import com.lanrivel.qinzi.tv.utils.PlayerScaleUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The tabbed home: waterfall pages, tiles, the inline video, clock and weather, the exit dialog. */
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class HomeTest extends AppTest {
    /**
     * Same column id the detail tests pass; the picture-books tile must put it as its id extra.
     */
    private static final String FEATURED = "ff808081682e2e6801687a29a0013f08";

    /** The launcher, logged in, up to the home with its first page shown. */
    private MainActivity home() {
        saveLogin(PHONE, PASSWORD);
        host.launch();
        await("the boot ad", () -> MyStorage.user != null && host.texts().contains("splash_ad_time"));
        host.waitFor(4000);
        await("the home's first page", () -> host.current() instanceof MainActivity && host.texts().contains("最近观看"));
        return (MainActivity) host.current();
    }

    /** The shown view tagged as the home's tile with the id. */
    private static View tile(View root, String id) {
        // Only shown views count, so a tile on a hidden page is not found.
        if (root.isShown() && id.equals(root.getTag(R.id.waterfall_id_tag_id))) {
            return root;
        }
        // Depth-first over the children, returning the first match found.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = tile(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theHomeShowsTheFirstColumnsWaterfallAndLoadsTheNextPageAtItsEnd() {
        home();
        // With no play record, the recent row holds no tile for ct002.
        assertNull("最近观看 of a user who played nothing", tile(host.current().getWindow().getDecorView(), "ct002"));
        String texts = host.texts();
        // The next page's 热门动画 header is absent until the waterfall loads more.
        assertTrue(texts, texts.contains("分类") && texts.contains("更多精彩") && !texts.contains("热门动画"));
        // Presses DOWN up to ten times, waiting up to 300 ms after each, until the next page's
        // header appears.
        for (int i = 0; i < 10 && !host.texts().contains("热门动画"); i++) {
            host.key(KeyEvent.KEYCODE_DPAD_DOWN);
            host.await(() -> host.texts().contains("热门动画"), 300);
        }
        assertTrue(host.texts(), host.texts().contains("热门动画"));
    }

    @Test
    public void eachTileOpensItsScreenWithTheExtrasTheHomePuts() {
        // Adds a ct002 play record on the server before launch, so its tile is shown in the recent
        // row.
        server.mine(PHONE, "playRecords").add(com.google.gson.JsonParser.parseString("{\"id\": \"ct002\", \"number\": 1}")); // 最近观看
        MainActivity home = home();
        // Each row gives the tile id, the expected activity, the extra to check (null to skip the
        // check) and its expected value.
        Object[][] tiles = {
                {"ct002", VRMovieDetailActivity.class, "id", "ct002"},
                {"sub_cartoon_hot", VRVODActivity.class, "title_id", "sub_cartoon_hot"},
                {"sub_picture_books", VRVODActivity.class, "id", FEATURED},
                {"sec_summer", PrefectureGuideActivity.class, "sectionId", "sec_summer"},
                {"sec_books", PrefectureGuideActivity.class, "sectionId", "sec_books"},
                {"vip", BuyVIPActivity.class, null, null},
                {"wallet", BuyVIPActivity.class, null, null},
                {"parent", SecuritySettingActivity.class, null, null},
                {"signin", MySignInActivity.class, null, null},
                {"goods", MoreGoodsActivity.class, null, null},
                {"vr_root", FullViewPicListActivity.class, "title_id", "vr_root"},
                {"bk001", BookDetailActivity.class, "BOOK_ID", "bk001"},
                {"ct011", LiveDetailActivity.class, "live_time", "2030-06-01 10:00:00"},
                {"record", PlayRecordActivity.class, null, null}};
        for (Object[] t : tiles) {
            View tile = tile(home.getWindow().getDecorView(), (String) t[0]);
            assertTrue("tile " + t[0], tile != null && tile.requestFocus());
            host.key(KeyEvent.KEYCODE_DPAD_CENTER);
            Activity opened = host.current();
            assertEquals((String) t[0], t[1], opened.getClass());
            if (t[2] != null) {
                assertEquals((String) t[0], t[3], opened.getIntent().getStringExtra((String) t[2]));
            }
            // Finishes the opened screen and settles, so the home is current again before the next
            // tile.
            opened.finish();
            host.settle();
        }
    }

    @Test
    public void centerOnTheFirstTilesVideoShowsItFullScreenAndBackRestoresTheHome() {
        MainActivity home = home();
        host.key(KeyEvent.KEYCODE_DPAD_DOWN); // 从栏目标签下到第一格
        // DOWN from the tab row focuses the first tile, which carries the live-item tag.
        assertTrue(host.screen(), host.focused().getTag(R.id.waterfall_live_item_id) == Boolean.TRUE);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        // Full screen removes the top layout and the scroll view from the home's hierarchy; back
        // puts them back and unscales the player.
        assertTrue(PlayerScaleUtil.getInstance().isPlayerScaled());
        assertNull(home.findViewById(R.id.hk_tv_main_top_layout));
        assertNull(home.findViewById(R.id.scrollView));
        host.key(KeyEvent.KEYCODE_BACK);
        assertFalse(PlayerScaleUtil.getInstance().isPlayerScaled());
        assertTrue(home.findViewById(R.id.hk_tv_main_top_layout).isShown());
        assertTrue(host.texts().contains("精选"));
        assertTrue(host.current() == home);
    }

    @Test
    public void theTitleShowsTheClockAndTheWeatherOfTheLocatedCity() {
        // The located city comes from this system property, which the finally clears so no other
        // test sees it.
        System.setProperty(LocationClient.CITY_PROPERTY, "杭州");
        try {
            home();
            await("the weather", () -> host.texts().contains("空气：优  22℃"));
            // The time is H:MM or HH:MM, followed by a line break.
            assertTrue(host.texts(), host.texts().matches("(?s).*inclue_title_tv_time: \\d{1,2}:\\d\\d\n.*"));
        } finally {
            System.clearProperty(LocationClient.CITY_PROPERTY);
        }
    }

    @Test
    public void onTheHourTheHomeQueriesTheUserAgain() {
        MainActivity home = home();
        // The credits change is made on the server after load, so only the re-query started by the
        // on-the-hour call can bring 777.
        server.user(PHONE).addProperty("creditsCount", 777);
        home.onTimeChanged("19:00");
        await("the refreshed user", () -> MyStorage.user.getCreditsCount() == 777);
        assertTrue(host.texts().contains("19:00"));
    }

    @Test
    public void backOnTheHomeOpensTheExitDialogWithTheQuitRecommendationAndOutLeaves() {
        MainActivity home = home();
        host.waitFor(500);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_BACK); // 先回到栏目标签，再按才问退出
        host.key(KeyEvent.KEYCODE_BACK);
        // The dialog shows the quit recommendation while the home stays the current activity.
        assertTrue(host.screen(), host.dialog() != null && host.dialog().findViewById(R.id.is_out_iv_recommend).isShown());
        assertTrue(host.current() == home);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER); // 取消
        assertNull(host.dialog());
        host.key(KeyEvent.KEYCODE_BACK);
        // Focuses the out button, since center otherwise cancels the dialog as above.
        host.dialog().findViewById(R.id.bt_out).requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        // 300 ms later the process exits (System.exit): the clock is not moved on here
        assertNull(MyStorage.user);
        assertNull(host.dialog());
    }

    @Test
    public void theDetailPageShowsTheAdvertTheHomePreloaded() {
        home();
        host.start(new Intent(RuntimeEnvironment.getApplication(), VRMovieDetailActivity.class).putExtra("id", "ct003"), -1);
        // On ct003's detail the advert image is shown, and center on it opens the VIP page.
        await("the detail", () -> host.texts().contains("超级飞侠") && host.current().findViewById(R.id.iv_buy_ad).isShown());
        host.current().findViewById(R.id.iv_buy_ad).requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(host.current() instanceof BuyVIPActivity);
    }
}
