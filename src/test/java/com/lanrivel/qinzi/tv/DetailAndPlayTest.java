/*
 * Exercises the video screens through the harness on a 1920x1080 landscape television
 * configuration, driving them with D-pad keys as a remote would. Each test logs in through
 * loggedIn, opens a screen by intent, and checks screen texts, the next activity and the server's
 * per-user lists, which it reads back with mine and has. Keys go to the focused view, so click
 * first requests focus and reach presses a direction until a view gains it. field reaches private
 * fields of the player view (its video view, path and media player) to see what was actually
 * handed to playback. The play limit and the local play record are checked through the ACache
 * store, written before the screen that reads them opens.
 */
package com.lanrivel.qinzi.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanrivel.qinzi.tv.host.AppTest;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.ui.activity.*;

import org.afinal.simplecache.ACache;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.PaidBilling;

/** A sub-column's film list, a video's details, 2D and 360 playback, a live event's detail. */
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class DetailAndPlayTest extends AppTest {
    /**
     * Column id passed as the sub-column screens' id extra; HomeTest expects the same value on the
     * picture-books tile.
     */
    private static final String FEATURED = "ff808081682e2e6801687a29a0013f08";

    /** The launcher, logged in, up to the home. */
    private void loggedIn() {
        saveLogin(PHONE, PASSWORD);
        host.launch();
        // Waits for the stored user and the boot ad's text, then 4000 ms before expecting the
        // home, letting the ad run its course.
        await("the boot ad", () -> MyStorage.user != null && host.texts().contains("splash_ad_time"));
        host.waitFor(4000);
        await("the home", () -> host.current() instanceof MainActivity);
    }

    /** The detail page of the video, opened as the home's tile opens it, with its pay check done. */
    private VRMovieDetailActivity detail(String id, String name) {
        host.start(new Intent(RuntimeEnvironment.getApplication(), VRMovieDetailActivity.class).putExtra("id", id), -1);
        await("the detail of " + name, () -> host.texts().contains(name) && host.current().findViewById(R.id.iv_play).isShown());
        return (VRMovieDetailActivity) host.current();
    }

    private void click(int id) {
        // requestFocus must succeed, or the center key would go to whatever view already holds
        // focus.
        assertTrue(host.current().findViewById(id).requestFocus());
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** Presses DOWN until the view has the focus, on the screen. */
    private void reach(int id) {
        reach(id, KeyEvent.KEYCODE_DPAD_DOWN);
    }

    private void reach(int id, int key) {
        View view = host.current().findViewById(id);
        // Presses the key at most eight times and stops as soon as the view has focus.
        for (int i = 0; i < 8 && !view.hasFocus(); i++) {
            host.key(key);
        }
        // Also requires a visible rect, so a focused view that is scrolled off screen fails; the
        // message is the screen dump.
        assertTrue(host.screen(), view.hasFocus() && view.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    /** What the device was handed: a private field of the player's view. */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            // getDeclaredField searches only the runtime class itself, so a field declared in a
            // superclass is not found and fails as an AssertionError.
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private JsonArray mine(String list) {
        return server.mine(PHONE, list);
    }

    private static boolean has(JsonArray list, String id) {
        for (JsonElement e : list) {
            // A list may hold bare ids or objects with an "id" member; both shapes are matched.
            if (e.isJsonPrimitive() ? id.equals(e.getAsString()) : id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aSubColumnListsItsFilmsAndOpensTheChosenOne() {
        loggedIn();
        // title_id picks the sub-column and name is the title shown, as the home's tile passes
        // them.
        host.start(new Intent(RuntimeEnvironment.getApplication(), VRVODActivity.class).putExtra("id", FEATURED)
                .putExtra("title_id", "sub_cartoon_hot").putExtra("name", "热播动画").putExtra("sort_bg", "{base}img/bg_cartoon.png"), -1);
        await("the film list", () -> host.texts().contains("共4部"));
        assertTrue(host.texts(), host.texts().contains("热播动画") && host.texts().contains("小猪佩奇"));
        // With nothing focused by the test, center opens the film that has the initial focus.
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        await("the detail", () -> host.current() instanceof VRMovieDetailActivity && host.texts().contains("佩奇和乔治的快乐生活。"));
    }

    @Test
    public void theSubColumnsSecondPageArrivesWhenFocusReachesTheEnd() {
        loggedIn();
        host.start(new Intent(RuntimeEnvironment.getApplication(), VRVODActivity.class).putExtra("id", FEATURED)
                .putExtra("title_id", "sub_songs").putExtra("name", "儿歌舞蹈"), -1);
        await("the first page", () -> host.texts().contains("共24部"));
        android.support.v7.widget.RecyclerView list = host.current().findViewById(R.id.vr_vod_rv_content);
        // The server reports 24 films, but the first page holds only 20 rows.
        assertEquals(20, list.getAdapter().getItemCount());
        // Presses DOWN one row at a time, up to six times, waiting up to 500 ms after each press
        // for the second page; the loop ends once more than 20 items are loaded.
        for (int row = 0; row < 6 && list.getAdapter().getItemCount() == 20; row++) {
            host.key(KeyEvent.KEYCODE_DPAD_DOWN);
            host.await(() -> list.getAdapter().getItemCount() > 20, 500);
        }
        // The second page adds the remaining 4 films, for 24 in all.
        assertEquals(24, list.getAdapter().getItemCount());
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        // One more DOWN moves into the new rows, so a film numbered 21 to 24 shows.
        assertTrue(host.texts(), host.texts().matches("(?s).*第2[1-4]部.*"));
    }

    @Test
    public void aLiveEventCountsDownToItsStartAndPlays() {
        loggedIn();
        // The live time lies ahead, so the detail counts down in days.
        host.start(new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class).putExtra("id", "ct011")
                .putExtra("live_time", "2030-06-01 10:00:00"), -1);
        await("the live detail", () -> host.texts().contains("开播时间：2030-06-01 10:00") && host.texts().contains("天 ")
                && host.current().findViewById(R.id.live_detail_btn_play).isShown());
        // Reads the countdown, waits 2 s, and expects different text, which shows the countdown is
        // ticking.
        String before = ((android.widget.TextView) host.current().findViewById(R.id.live_detail_count_down)).getText().toString();
        host.waitFor(2000);
        assertFalse(before.equals(((android.widget.TextView) host.current().findViewById(R.id.live_detail_count_down)).getText().toString()));
        // Play opens the 2D player even before the start time.
        click(R.id.live_detail_btn_play);
        assertTrue(host.current() instanceof TwoDPlayActivity);
    }

    @Test
    public void theThreeSixtyButtonPlaysThePanoramaInTheVrPlayer() {
        loggedIn();
        detail("ct010", "海洋世界360");
        click(R.id.iv_play_360);
        assertTrue(host.current() instanceof DramaPlayerActivity);
        // The condition is never true, so the await just runs out its 1000 ms.
        host.await(() -> false, 1000);
        host.waitFor(3000);
        // "/00:01:00" is the total length after the separator, and 全景 marks panorama mode.
        assertTrue(host.texts(), host.texts().contains("/00:01:00") && host.texts().contains("全景"));
    }

    @Test
    public void theDailyWatchLimitStopsThePlayerAndShowsTheRestReminder() {
        loggedIn();
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        // Seeds the limit keys in ACache: select 600, start time now, data "0". With data "0", the
        // first play press goes straight to the rest reminder.
        cache.put("play_limit_duration_select_key", "600");
        cache.put("play_limit_duration_time", String.valueOf(System.currentTimeMillis()));
        cache.put("play_limit_duration_data", "0");
        detail("ct001", "小猪佩奇");
        click(R.id.iv_play);
        assertTrue(host.current() instanceof RestReminderActivity);
        host.current().finish();
        host.settle();
        // With data "2", playback starts, the reminder still follows during play, and afterwards
        // the store reads "0".
        cache.put("play_limit_duration_data", "2");
        click(R.id.iv_play);
        assertTrue(host.current() instanceof TwoDPlayActivity);
        await("the rest reminder", () -> host.current() instanceof RestReminderActivity);
        assertEquals("0", cache.getAsString("play_limit_duration_data"));
        // Blanks the stored start time when done, leaving no limit start behind in the cache.
        cache.put("play_limit_duration_time", "");
    }

    @Test
    public void theDetailShowsTheVideoAndItsEpisodesAndCollectsBlocksUnblocksAndDescribesIt() {
        loggedIn();
        detail("ct001", "小猪佩奇");
        String texts = host.texts();
        // Checks the rating, the description and the play label together.
        assertTrue(texts, texts.contains("评分：9.2分") && texts.contains("佩奇和乔治的快乐生活。") && texts.contains("播放"));
        await("the recommendations under their header", () -> host.texts().contains("更多推荐"));
        click(R.id.iv_collection);
        await("the collection", () -> has(mine("collections"), "ct001")
                && "取消收藏".equals(DetailAndPlayTest.<String>field(host.current(), "collected_state")));
        click(R.id.iv_collection);
        await("the uncollection", () -> !has(mine("collections"), "ct001"));
        // Clicking the content text opens a dialog with the full description.
        click(R.id.vr_movie_detail_tv_content);
        assertTrue(host.dialog() != null && host.texts().contains("佩奇和乔治的快乐生活。"));
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(host.current().findViewById(R.id.iv_play).requestFocus());
        // Play gets focus first, so RIGHT presses lead from it to the blacklist button.
        reach(R.id.iv_add_black_list, KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        await("the blacklist", () -> has(mine("blacklist"), "ct001") && host.texts().contains("移出黑名单"));
        // Opens another detail on top, then backs out, so ct001's detail is shown again and its
        // label still offers removal.
        detail("ct002", "汪汪队立大功");
        host.key(KeyEvent.KEYCODE_BACK);
        await("the pay check", () -> host.current().findViewById(R.id.iv_play).isShown());
        assertTrue(host.texts(), host.texts().contains("移出黑名单"));
        click(R.id.iv_play);
        // Play on a blacklisted video stays on the detail and shows the blacklist message instead
        // of opening a player.
        assertTrue(host.current() instanceof VRMovieDetailActivity && host.texts().contains("该视频已被家长加入黑名单"));
        host.key(KeyEvent.KEYCODE_BACK);
        click(R.id.iv_add_black_list);
        await("the removal", () -> !has(mine("blacklist"), "ct001") && host.texts().contains("加入黑名单"));
        click(R.id.iv_play);
        // Once removed from the blacklist, play opens the 2D player again.
        assertTrue(host.current() instanceof TwoDPlayActivity);
    }

    @Test
    public void aFinishedSeriesReadsAllEpisodesAndOneStillAiringItsTotalAndLatest() {
        loggedIn();
        detail("ct003", "超级飞侠");
        // A finished series shows 12集全 and no update text; one still airing shows its total and
        // the latest episode, with no 集全.
        assertTrue(host.texts(), host.texts().contains("12集全") && !host.texts().contains("更新至"));
        detail("ct004", "海底小纵队");
        assertTrue(host.texts(), host.texts().contains("共10集") && host.texts().contains("更新至3集") && !host.texts().contains("集全"));
    }

    @Test
    public void theEpisodesAndTheAdvertAreReachedByKeysAndAPickedEpisodePlaysOrAsksForVip() {
        loggedIn();
        detail("ct003", "超级飞侠");
        // The advert sits right of the play button, and the episode list below it.
        reach(R.id.iv_buy_ad, KeyEvent.KEYCODE_DPAD_RIGHT);
        reach(R.id.fragment_episode_lv);
        // RIGHT then center picks the second episode, so the player's path ends up pointing at
        // ct003-2.
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        Object video = field(host.current().findViewById(R.id.vp), "mVideoView");
        // mPath stays null until the episode's URL has been fetched and handed to the video view.
        await("the second episode", () -> field(video, "mPath") != null);
        assertTrue(DetailAndPlayTest.<String>field(video, "mPath").contains("media/ct003-2.mp4"));
        detail("ct002", "汪汪队立大功");
        // ct002 shows neither the advert nor the winning image; picking its second episode opens
        // the VIP page instead of playing.
        assertFalse(host.current().findViewById(R.id.iv_buy_ad).isShown() || host.current().findViewById(R.id.iv_winning).isShown());
        reach(R.id.fragment_episode_lv);
        assertTrue(host.texts(), host.texts().contains("第2集"));
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(host.current() instanceof BuyVIPActivity);
    }

    @Test
    public void playTakesTheSignedUrlPlaysPausesAndPostsTheRecordOnExit() {
        loggedIn();
        detail("ct001", "小猪佩奇");
        click(R.id.iv_play);
        assertTrue(host.current() instanceof TwoDPlayActivity);
        Object video = field(host.current().findViewById(R.id.vp), "mVideoView");
        await("the real url", () -> field(video, "mPath") != null);
        host.waitFor(3000);
        // After 3 s the position reads 1 to 3 seconds, against a length of one minute.
        assertTrue(host.texts(), host.texts().matches("(?s).*00:00:0[1-3].*") && host.texts().contains("00:01:00"));
        MediaPlayer player = field(video, "mMediaPlayer");
        // The path carries a sign of 32 lowercase hex characters and a numeric t query parameter.
        assertTrue(DetailAndPlayTest.<String>field(video, "mPath").matches(".*media/ct001-1\\.mp4\\?sign=[0-9a-f]{32}&t=\\d+.*"));
        // Center toggles pause and play on the same MediaPlayer.
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(player.isPlaying());
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(player.isPlaying());
        host.key(KeyEvent.KEYCODE_BACK);
        host.waitFor(300);
        // Back asks for confirmation; center confirms, the play record reaches the server, and the
        // detail is shown again.
        assertTrue(host.texts().contains("确定退出播放吗？"));
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        await("the play record", () -> has(mine("playRecords"), "ct001"));
        assertTrue(host.current() instanceof VRMovieDetailActivity);
    }

    @Test
    public void theFirstPlayRecordIsKeptLocallyWhenNoneIsCachedYet() {
        loggedIn();
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        // Deletes the cache file directly; the assertNull then confirms ACache holds no play
        // record list, so the first-record path is taken.
        new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "ACache/PLAY_RECORD_TAG").delete(); // the list the home cached
        assertNull(cache.getAsString("PLAY_RECORD_TAG"));
        detail("ct001", "小猪佩奇");
        click(R.id.iv_play);
        Object video = field(host.current().findViewById(R.id.vp), "mVideoView");
        await("the real url", () -> field(video, "mPath") != null);
        host.waitFor(3000);
        host.key(KeyEvent.KEYCODE_BACK);
        host.waitFor(300);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        await("the detail", () -> host.current() instanceof VRMovieDetailActivity);
        // String.valueOf turns a missing entry into "null", so the check fails instead of
        // throwing.
        assertTrue(String.valueOf(cache.getAsString("PLAY_RECORD_TAG")).contains("\"id\":\"ct001\""));
    }

    @Test
    public void atTheEndTheNextEpisodePlaysUnlessItIsPaidAndOnceBoughtItPlays() throws Exception {
        loggedIn();
        detail("ct002", "汪汪队立大功");
        click(R.id.iv_play);
        Object video = field(host.current().findViewById(R.id.vp), "mVideoView");
        await("the first episode", () -> field(video, "mPath") != null);
        // 61 s runs past the first episode; the next one is paid, so the VIP page opens with
        // isFromPlay set.
        host.waitFor(61000);
        await("the VIP page", () -> host.current() instanceof BuyVIPActivity);
        assertTrue(host.current().getIntent().getBooleanExtra("isFromPlay", false));
        // Installs VipTest's paying API, and the finally removes it, so it does not outlive this
        // test.
        VipTest.payApi(new VipTest.PaidPayApi(RuntimeEnvironment.getApplication()));
        try {
            // Marks the payment paid and the user VIP and not expired on the server, so the app's
            // queries after paying see the purchase.
            PaidBilling.payStatusPaid(server);
            server.user(PHONE).addProperty("vRVIP", true);
            server.user(PHONE).addProperty("expired", false);
            android.support.v7.widget.RecyclerView plans = host.current().findViewById(R.id.buy_vip_rv);
            // Waits for all four plans, then clicks the first one, the monthly plan named in the
            // success text.
            await("the plans", () -> plans.getChildCount() == 4);
            plans.getChildAt(0).performClick();
            await("the payment", () -> host.texts().contains("月度会员成功！"));
            host.waitFor(600);
            // Checks the video view captured before the VIP page, so episode 2 plays in that same
            // player.
            await("the bought episode", () -> host.current() instanceof TwoDPlayActivity
                    && String.valueOf(DetailAndPlayTest.<String>field(video, "mPath")).contains("ct002-2"));
            // The player is finished and settled before the check, so anything it stores on exit
            // is in place.
            host.current().finish();
            host.settle();
            assertEquals(1, com.lanrivel.qinzi.tv.utils.Utils.getNearVODPlayNumber("ct002"));
        } finally {
            VipTest.payApi(null);
        }
    }
}
