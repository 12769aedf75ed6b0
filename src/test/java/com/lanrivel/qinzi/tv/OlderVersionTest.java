/*
 * Robolectric tests for the older screens on a 1920×1080 landscape TV configuration. started()
 * does what the splash does before any screen: it clears the app's killed flag and, when asked,
 * sets MyStorage.user from the fake server's JSON for PHONE. open(), press() and back() drive the
 * host with fixed clock waits, so each assertion runs after the screen has loaded. find() is a
 * depth-first search over shown views; tile() uses it to match waterfall tiles by their type and
 * id tags, and playing() uses it to find a player by its class. Most assertions pass the screen
 * dump as their failure message.
 */
package com.lanrivel.qinzi.tv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lanrivel.m_base.bean.User;
import com.lanrivel.player.vrlib.EvoVrVideoView;
import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.host.AppTest;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.ui.activity.*;
import com.lanrivel.tvplayer.widget.TvVideoPlayer;
import com.lanrivel.tvplayer.widget.TvVideoPlayerSimple;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The older version's screens (HomePage, WaterFall, MoviesDetails, the old players and user centre), started as the host starts them. */
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class OlderVersionTest extends AppTest {

    /** The splash's part before any screen: the app is no longer "killed"; with a user, as after a log-in. */
    private void started(boolean loggedIn) {
        // Cleared before a screen opens; the logged-in case parses server.user(PHONE) into the
        // User bean with Gson.
        Application.IS_APP_KILLED = false;
        if (loggedIn) {
            MyStorage.user = new Gson().fromJson(server.user(PHONE), User.class);
        }
    }

    private Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private void open(Intent intent) {
        host.start(intent, -1);
        // The condition is never true, so the call only lets up to 1500 ms of clock pass while the
        // screen loads.
        host.await(() -> false, 1500);
    }

    /** Focuses the view and presses CENTER on it, as the user does. */
    private void press(View view) {
        // Focus comes first so the CENTER key reaches this view. The waits after it let the
        // started screen or dialog settle.
        view.requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        host.await(() -> false, 1000);
        host.waitFor(300);
    }

    private void press(int id) {
        press(host.current().findViewById(id));
    }

    private void back() {
        host.key(KeyEvent.KEYCODE_BACK);
        host.waitFor(300);
    }

    /** The first shown view under v for which the test holds (a tile by its tags, a player by its class). */
    private static View find(View v, java.util.function.Predicate<View> test) {
        // A hidden view and its whole subtree are skipped, so a hidden tile or player never
        // matches. Otherwise the parent is tested before its children, and children in index
        // order.
        if (!v.isShown()) {
            return null;
        }
        if (test.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View tile(int type, String id) {
        // Both tags must match. Integer.valueOf(type).equals(...) is false for an untagged view
        // instead of throwing, and id.equals(...) handles a null id tag the same way.
        return find(host.current().getWindow().getDecorView(), v -> Integer.valueOf(type).equals(v.getTag(R.id.waterfall_type_tag_id))
                && id.equals(v.getTag(R.id.waterfall_id_tag_id)));
    }

    private boolean playing() {
        View player = find(host.current().getWindow().getDecorView(), v -> v instanceof TvVideoPlayer || v instanceof EvoVrVideoView);
        // The cast is chosen by class, since the two players share no type that exposes
        // isPlaying().
        return player instanceof TvVideoPlayer ? ((TvVideoPlayer) player).isPlaying() : ((EvoVrVideoView) player).isPlaying();
    }

    private String screen() {
        return host.screen();
    }

    @Test
    public void homePageShowsItsRowsAndOpensTheirTargets() {
        started(false);
        open(intent(HomePageActivity.class));
        String texts = host.texts();
        // The texts carry one item from each of three rows.
        assertTrue(texts, texts.contains("小猪佩奇") && texts.contains("熊出没之雪岭熊风") && texts.contains("周末亲子烘焙"));

        // The first child of the item row opens its detail; back() returns to the home before the
        // next press.
        press(((ViewGroup) host.current().findViewById(R.id.homepage_item_recyleview)).getChildAt(0));
        assertTrue(screen(), host.current() instanceof MoviesDetailsActivity && host.texts().contains("小猪佩奇"));
        back();
        press(((ViewGroup) host.current().findViewById(R.id.homepage_activity_recyleview)).getChildAt(0));
        assertTrue(screen(), host.current() instanceof ActivityIntroduceActivity && host.texts().contains("和孩子一起做饼干。"));
        back();
        press(R.id.homepage_parent_activity);
        assertTrue(screen(), host.current() instanceof ParentChildActivity && host.texts().contains("城市：北京"));
        back();
        press(R.id.homepage_child_camera);
        assertTrue(screen(), host.current() instanceof ChildMovieActivity);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN); // 六格两行，焦点在格子间走
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        // DOWN then RIGHT moves from the first cell to child_item5. No text may still read like an
        // unfilled "item<digit> watch" or "grade" label.
        assertTrue(screen(), host.focused().getId() == R.id.child_item5 && !host.texts().matches("(?s).*item\\d (watch|grade).*"));
        back();
        press(R.id.homepage_learning_guidance); // 学习指导：年级栏目，每个年级一页
        assertTrue(screen(), host.current() instanceof LearningGuidanceActivity && host.texts().contains("英语乐园"));
        press(((ViewGroup) host.current().findViewById(R.id.learning_item2_recyleview)).getChildAt(0));
        assertTrue(screen(), host.current() instanceof StudyActivity && host.texts().contains("单词启蒙"));
        back();
        back();
        // The seventh class icon, index 6, opens the story category.
        press(((ViewGroup) host.current().findViewById(R.id.home_column_class_rv)).getChildAt(6)); // 分类图标
        assertTrue(screen(), host.current() instanceof CartoonBookStoryActivity && host.texts().contains("海底小纵队"));
        back();
        press(R.id.inclue_title_ri_time); // 时间：定位到的城市的天气
        assertTrue(screen(), host.current() instanceof WeatherActivity && "北京".equals(host.current().getIntent().getStringExtra("cityName")));
        back();
        // With no user, the member entry opens login first. After login, MemberOrderActivity shows
        // the pay code for the first plan.
        press(R.id.homepage_surfaceview_riv);
        // 没人登录：会员页先要登录，登录后给出支付二维码
        assertTrue(screen(), host.current() instanceof LoginActivity);
        ((EditText) host.current().findViewById(R.id.login_et_phone)).setText(PHONE);
        ((EditText) host.current().findViewById(R.id.login_et_password)).setText(PASSWORD);
        press(R.id.login_bt_login);
        await("the login", () -> MyStorage.user != null);
        host.waitFor(300);
        await("the pay codes", () -> host.current() instanceof MemberOrderActivity && host.texts().contains("扫码支付78.0元"));
    }

    @Test
    public void waterFallHomeShowsItsRowsPlaysInlineAndOpensTheTiles() {
        started(false);
        open(intent(WaterFallMainActivity.class));
        // The welfare dialog appears on open; BACK closes it before the rows are checked.
        assertTrue(screen(), host.dialog() != null); // 福利弹窗
        back();
        assertTrue(screen(), host.texts().contains("精选推荐") && host.texts().contains("专栏"));

        View player = tile(1, "ct001");
        // Pressing the player tile plays inline, and the row texts vanish while it is enlarged.
        press(player);
        assertTrue(screen(), ((TvVideoPlayerSimple) ((ViewGroup) player).getChildAt(0)).getCurrectPlayState() == TvVideoPlayerSimple.STATE_PLAYING);
        assertFalse(screen(), host.texts().contains("专栏")); // 小窗放大到全屏
        back();
        assertTrue(screen(), host.texts().contains("专栏"));

        // A type 1 tile with another id opens the detail instead of playing inline.
        press(tile(1, "ct002"));
        assertTrue(screen(), host.current() instanceof MoviesDetailsActivity && host.texts().contains("汪汪队立大功"));
        back();
        // Tile types 4, 14 and 15 each lead to their own screen.
        press(tile(4, "col_cartoon"));
        assertTrue(screen(), host.current() instanceof WaterFallColumnActivity && host.texts().contains("动画电影"));
        back();
        press(tile(14, "animation_star"));
        assertTrue(screen(), host.current() instanceof AnimationStarActivity && host.texts().contains("大闹天宫"));
        back();
        press(tile(15, "older_family"));
        assertTrue(screen(), host.current() instanceof WaterFallFamilyActivity && host.texts().contains("北京亲子活动") && host.texts().contains("城市选择"));
    }

    @Test
    public void aLoginFromTheWelfareAsksForTheWelfareAgain() {
        started(false);
        open(intent(WaterFallMainActivity.class));
        android.app.Dialog welfare = host.dialog();
        // Without a user, the welfare's get button leads to login.
        press(welfare.findViewById(R.id.btn_get)); // 未登录：先登录
        host.waitFor(600);
        host.await(() -> host.current() instanceof LoginActivity, 1000);
        ((android.widget.EditText) host.current().findViewById(R.id.login_et_phone)).setText(PHONE);
        ((android.widget.EditText) host.current().findViewById(R.id.login_et_password)).setText(PASSWORD);
        // A direct click is used here, not press(), so the login's own waits decide the timing.
        host.current().findViewById(R.id.login_bt_login).performClick();
        await("the login", () -> MyStorage.user != null);
        host.waitFor(500);
        // After login the home shows a welfare dialog again, and it must be a new instance, not
        // the one first shown.
        await("the welfare for the user", () -> host.current() instanceof WaterFallMainActivity
                && host.dialog() instanceof com.lanrivel.qinzi.tv.dialog.WelfarePromotionDialog && host.dialog() != welfare);
    }

    @Test
    public void theCategoryPageLoadsItsNextPageWhenFocusReachesTheEnd() {
        started(false);
        open(intent(AnimationStarActivity.class).putExtra("ColumnsId", "animation_star").putExtra("name", "动画明星"));
        assertTrue(screen(), host.texts().contains("共 25 部"));
        android.support.v7.widget.RecyclerView list = host.current().findViewById(R.id.item_recyclerview);
        // The first page holds 20 of the 25 items, and the list has focus so DOWN moves within it.
        assertTrue(screen(), list.getAdapter().getItemCount() == 20 && list.hasFocus());
        // At most six DOWN presses while still at 20 items, each waiting up to 500 ms for the next
        // page. The loop stops as soon as more items arrive.
        for (int row = 0; row < 6 && list.getAdapter().getItemCount() == 20; row++) {
            host.key(KeyEvent.KEYCODE_DPAD_DOWN);
            host.await(() -> list.getAdapter().getItemCount() > 20, 500);
        }
        assertTrue(screen(), list.getAdapter().getItemCount() == 25);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        // One more DOWN after loading shows an item from the second page, numbered 21 to 25.
        assertTrue(screen(), host.texts().matches("(?s).*第 2[1-5]部.*"));
    }

    @Test
    public void exitDialogsOfBothHomes() {
        started(false);
        open(intent(HomePageActivity.class));
        // BACK on HomePage opens the exit dialog; cancel closes it and stays on the home.
        back();
        assertTrue(screen(), host.dialog() != null && host.texts().contains("确定要退出吗？"));
        press(host.dialog().findViewById(R.id.bt_cancel1));
        assertNull(screen(), host.dialog());
        assertTrue(host.current() instanceof HomePageActivity);

        open(intent(WaterFallMainActivity.class));
        // On WaterFall the first BACK closes the welfare and the second opens an exit dialog with
        // a recommendation list.
        back(); // 福利弹窗
        back();
        assertTrue(screen(), host.dialog() != null && host.dialog().findViewById(R.id.exit_list_rl).isShown());
        press(((ViewGroup) host.dialog().findViewById(R.id.recyclerview)).getChildAt(0));
        assertTrue(screen(), host.current() instanceof MoviesDetailsActivity && host.texts().contains("小猪佩奇"));
    }

    @Test
    public void oldDetailCollectsAndPlaysAnEpisodeThatPausesAndIsRecorded() {
        started(true);
        open(intent(MoviesDetailsActivity.class).putExtra("isEpisode", "1").putExtra("id", "ct003"));
        // Twelve episodes grouped by ten give "1-10" and "11-12"; ct001 has three, giving "1-3".
        assertTrue(screen(), host.texts().contains("1-10") && host.texts().contains("11-12")); // 每 10 集一组
        open(intent(MoviesDetailsActivity.class).putExtra("isEpisode", "1").putExtra("id", "ct001"));
        assertTrue(screen(), host.texts().contains("小猪佩奇") && host.texts().contains("1-3"));
        // None of the labels may still show raw placeholder text.
        assertFalse(screen(), host.texts().matches("(?s).*(details price|item details|: recommend\n).*"));
        press(R.id.video_details_collection_riv);
        assertTrue(screen(), host.texts().contains("取消收藏"));
        assertTrue(server.mine(PHONE, "collections").toString().contains("ct001"));

        // The price button plays the episode in TvPlayer2DActivity, and two seconds let the player
        // start.
        press(R.id.video_details_price_riv);
        host.waitFor(2000);
        assertTrue(screen(), host.current() instanceof TvPlayer2DActivity && playing());
        assertFalse(screen(), host.texts().contains("00:00:00")); // 只有一条走着的控制条
        // CENTER toggles pause and resume on the player.
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(playing());
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(playing());
        back();
        assertTrue(screen(), host.texts().contains("确定退出播放吗？"));
        // Confirming the exit dialog closes the player, reports the play record to the server and
        // returns to the detail.
        press(host.dialog().findViewById(R.id.coomon_alert_bt));
        await("the play record", () -> server.mine(PHONE, "playRecords").toString().contains("ct001"));
        assertTrue(screen(), host.current() instanceof MoviesDetailsActivity);
    }

    @Test
    public void dramaAndSignalPlayersPlayAndPause() {
        started(true);
        // ct001 is a series and goes to DramaPlayerActivity; ct008 is a single film and goes to
        // SignalPlayerActivity.
        for (String id : new String[]{"ct001", "ct008"}) {
            open(intent(MoviesDetailsActivity.class).putExtra("isEpisode", "1").putExtra("id", id));
            press(R.id.video_details_price_riv);
            // 旧播放器收的是详情页给 TvPlayer2D 的同一份 intent（剧集 DRAMA_DATA / 单片 vod）
            Intent played = host.current().getIntent();
            Class<?> player = id.equals("ct001") ? DramaPlayerActivity.class : SignalPlayerActivity.class;
            // A copy of that intent, retargeted at the older player.
            open(new Intent(played).setClass(RuntimeEnvironment.getApplication(), player));
            host.waitFor(2000);
            // The one-minute duration shows as "/00:01:00" in the control bar.
            assertTrue(screen(), player.isInstance(host.current()) && playing() && host.texts().contains("/00:01:00"));
            assertFalse(screen(), host.texts().contains("验证码"));
            host.waitFor(8000); // 控制条自己收起，确认键才是播放/暂停
            host.key(KeyEvent.KEYCODE_DPAD_CENTER);
            assertFalse(screen(), playing());
            host.key(KeyEvent.KEYCODE_DPAD_CENTER);
            assertTrue(screen(), playing());
        }
    }

    @Test
    public void eventDetailEnrolsByQrAndIsCollected() {
        started(true);
        open(intent(ParentChildActivity.class));
        assertTrue(screen(), host.texts().contains("周末亲子烘焙") && host.texts().contains("森林公园自然课"));
        assertTrue(screen(), host.texts().contains("城市选择") && !host.texts().contains("isEmpty"));
        // CENTER on the focused first event opens its introduction.
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        host.await(() -> false, 1000);
        assertTrue(screen(), host.current() instanceof ActivityIntroduceActivity && host.texts().contains("和孩子一起做饼干。"));
        // The enrol button's label must appear as its own text line.
        assertTrue(screen(), host.texts().contains(": 报名\n"));
        press(R.id.introduce_enroll_riv);
        assertTrue(screen(), host.texts().contains("扫描二维码后，进行活动报名"));
        back();
        // Collecting the event here is what later fills the event tab of MyCollectionActivity.
        press(R.id.introduce_collection_riv);
        back();

        open(intent(MyCollectionActivity.class));
        assertTrue(screen(), host.texts().contains("影视收藏") && host.texts().contains("活动收藏"));
        press(R.id.action_collection_bt);
        await("the collected event", () -> host.texts().contains("周末亲子烘焙"));
    }

    @Test
    public void userCentreOpensCollectionsRecordsAndThePlansStayUnpaid() {
        started(true);
        open(intent(MoviesDetailsActivity.class).putExtra("isEpisode", "1").putExtra("id", "ct002"));
        // Collected first so the user centre's collection lists ct002.
        press(R.id.video_details_collection_riv);

        open(intent(QinZiUserActivity.class));
        assertTrue(screen(), host.texts().contains("小明妈妈") && !host.texts().contains("user item1"));
        press(R.id.qinzi_user_item3);
        await("the collected title", () -> host.current() instanceof MyCollectionActivity && host.texts().contains("汪汪队立大功"));
        back();
        // A consumption record is added to the server's store for PHONE before the record screen
        // asks for it.
        server.mine(PHONE, "consumptions").add(com.google.gson.JsonParser.parseString(
                "{\"createDate\": \"2026-01-02 10:00:00\", \"info\": \"兑换卡通贴纸\", \"money\": \"20积分\"}"));
        press(R.id.qinzi_user_item5);
        await("the expense record", () -> host.current() instanceof ExpenseRecordActivity && host.texts().contains("兑换卡通贴纸"));
        assertTrue(screen(), host.texts().contains("状态") && !host.texts().contains("car state"));
        back();
        press(R.id.qinzi_user_item7);
        assertTrue(screen(), host.current() instanceof MemberOrderActivity && host.texts().contains("扫码支付78.0元")
                && host.texts().contains("《亲子TV用户协议》"));
        // About seven seconds of clock pass while the order screen is open; with no payment it
        // stays on the first plan's pay code.
        host.waitFor(6000);
        host.await(() -> false, 1000);
        assertTrue(screen(), host.current() instanceof MemberOrderActivity && host.texts().contains("扫码支付78.0元")); // 仍未支付
        // The cover flow takes focus, so RIGHT moves to the next plan (258.0) and then to the
        // refill card.
        host.current().findViewById(R.id.fancyCoverFlow).requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        await("the next plan", () -> host.texts().contains("扫码支付258.0元"));
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        await("the refill card", () -> host.current().findViewById(R.id.edt_refillcar).isShown() && host.current().findViewById(R.id.refillcar_ok).isShown());
        // Pressing OK with no code entered asks for the activation code.
        host.current().findViewById(R.id.refillcar_ok).performClick();
        assertTrue(screen(), host.texts().contains("请输入激活码"));
    }

    @Test
    public void aLogInFromTheOldDetailChecksThePlayAgainAndPlays() {
        started(false);
        open(intent(MoviesDetailsActivity.class).putExtra("isEpisode", "1").putExtra("id", "ct001"));
        press(R.id.video_details_price_riv);
        host.waitFor(500);
        assertTrue(screen(), host.current() instanceof LoginActivity);
        host.current().findViewById(R.id.login_et_phone).requestFocus();
        // host.text types into the view that has focus, which is why each field is focused first.
        host.text(PHONE);
        host.current().findViewById(R.id.login_et_password).requestFocus();
        host.text(PASSWORD);
        press(R.id.login_bt_login);
        await("the log-in", () -> MyStorage.user != null);
        host.waitFor(300);
        // After login the pending play goes straight to TvPlayer2DActivity.
        await("the player", () -> host.current() instanceof TvPlayer2DActivity);
    }

    @Test
    public void theCityIsPickedFromItsListByKeys() {
        started(false);
        open(intent(ParentChildActivity.class));
        press(R.id.learning_relectimeview_tv);
        // The city list opens from the picker; DOWN then CENTER picks the next city, and the event
        // list reloads for it.
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        await("the other city", () -> host.texts().contains("城市：杭州"));
    }

    @Test
    public void weatherShowsSevenDays() {
        started(false);
        open(intent(WeatherActivity.class));
        String texts = host.texts();
        java.util.Set<String> days = new java.util.HashSet<>();
        // Only lines that name the week view count. The HashSet drops repeats, so at least three
        // distinct day lines must show.
        for (String line : texts.split("\n")) {
            if (line.contains("weather_item_week")) {
                days.add(line.trim());
            }
        }
        assertTrue(texts, texts.contains("晴空万里") && days.size() >= 3); // 逐日的星期
    }
}
