/*
 * Robolectric tests that drive the later screens through the shared host from AppTest. start()
 * saves a login, launches the app, waits until MainActivity shows the home with a user set, and
 * only then starts the screen under test. Each test then presses keys or clicks through host and
 * checks visible text, focus, started intents, toasts and what the fake server stored for PHONE.
 * click() walks the view tree and records where each tagged tile leads, and airing() picks the
 * schedule slot from the wall clock, so expectations follow the hour the test runs. The carousel
 * tests empty the HTTP cache directory, because cached answers outlive one start.
 */
package com.lanrivel.qinzi.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.dialog.QuitDialog;
import com.lanrivel.qinzi.tv.constant.MyConfigConstant;
import com.lanrivel.qinzi.tv.host.AppTest;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.ui.activity.AnimSuperStarListActivity;
import com.lanrivel.qinzi.tv.ui.activity.BuyVIPActivity;
import com.lanrivel.qinzi.tv.ui.activity.CarouselActivity;
import com.lanrivel.qinzi.tv.ui.activity.ColumnActivity;
import com.lanrivel.qinzi.tv.ui.activity.HomeActivity;
import com.lanrivel.qinzi.tv.ui.activity.MainActivity;
import com.lanrivel.qinzi.tv.ui.activity.PlayLimitActivity;
import com.lanrivel.qinzi.tv.ui.activity.RestReminderActivity;
import com.lanrivel.qinzi.tv.ui.activity.VideoDetailActivity;
import com.lanrivel.qinzi.tv.util.HomeLayoutHelper;
import com.lanrivel.qinzi.tv.view.RoundVideoView;
import com.lanrivel.tvplayer.widget.TvVideoPlayerSimple;

import org.afinal.simplecache.ACache;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The later version's screens, started by the host after the launcher has run. */
public class LaterVersionTest extends AppTest {

    /** The launcher has logged the user in and opened the tabbed home; then the host starts the screen. */
    private Activity start(Intent intent) {
        // Credentials are saved and the ads data is replaced with an empty list before launch()
        // runs, so the launcher reads both on its first pass.
        saveLogin(PHONE, PASSWORD);
        server.replaceData("ads", "[]");
        host.launch();
        // All three conditions are needed: MainActivity alone can show before the login has set
        // MyStorage.user, and the text shows the home has loaded its data. Starting the screen
        // earlier would race the launcher.
        await("the home's first page", () -> host.current() instanceof MainActivity && MyStorage.user != null && host.texts().contains("最近观看"));
        return host.start(intent, -1);
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** Clicks every tile of the screen's waterfall: its type → the screen it starts ("-" for none). */
    private static Map<Integer, String> targets(Activity screen) {
        // The TreeMap sorts tile types in ascending numeric order, so toString() gives a stable
        // string to compare. If two tiles share a type, the later one in tree order overwrites the
        // earlier target.
        Map<Integer, String> targets = new TreeMap<>();
        click(screen, screen.getWindow().getDecorView(), targets);
        return targets;
    }

    private static void click(Activity screen, View view, Map<Integer, String> targets) {
        // A view tagged with an Integer type counts as a tile and its children are not searched. A
        // hidden tile is skipped without a click, and any other ViewGroup is searched child by
        // child in depth-first order.
        Object type = view.getTag(R.id.waterfall_type_tag_id);
        if (type instanceof Integer && view.isShown()) {
            // Started activities are cleared before and after the click, so the intent read
            // belongs to this click alone and nothing leaks into the next tile's check. A click
            // that starts nothing gives null and is recorded as "-".
            shadowOf(screen).clearNextStartedActivities();
            view.performClick();
            Intent started = shadowOf(screen).getNextStartedActivity();
            shadowOf(screen).clearNextStartedActivities();
            // The greedy pattern removes everything up to the last dot, so
            // ".ui.activity.BuyVIPActivity" becomes "BuyVIPActivity". Carousel targets add their
            // "id" extra, giving for example "CarouselActivity ct011", because several tiles can
            // open the same screen for different channels.
            String target = started == null ? "-" : started.getComponent().getShortClassName().replaceAll(".*\\.", "");
            targets.put((Integer) type, target + ("CarouselActivity".equals(target) ? " " + started.getStringExtra("id") : ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(screen, ((ViewGroup) view).getChildAt(i), targets);
            }
        }
    }

    private String text(int id) {
        // Reads from whichever activity is current at call time. The view must exist there and be
        // a TextView, or the call throws.
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

    /** The index of the programme airing now in a schedule that starts at the given hours. */
    private static int airing(int... startHours) {
        // Keeps the last index whose start hour is at or before the current hour. With starts 0,
        // 8, 12 and 18 at 13:40, indices 0, 1 and 2 qualify, so it returns 2. If no start has been
        // reached it returns 0.
        int now = 0;
        for (int i = 0; i < startHours.length; i++) {
            now = LocalTime.now().getHour() >= startHours[i] ? i : now;
        }
        return now;
    }

    @Test
    public void theHomeShowsTheWaterfallAndEachTileOpensItsScreen() {
        Activity home = start(intent(HomeActivity.class));
        await("the waterfall", () -> host.texts().contains("最近观看"));
        assertTrue(host.texts(), host.texts().contains("专题"));
        // Tile type mapped to the simple name of the activity it starts. Types mapped to "-" start
        // no activity when clicked, and a type appears only if a shown tile carries it.
        assertEquals("{1=VideoDetailActivity, 2=PrefectureGuideActivity, 4=VRVODActivity, 5=BuyVIPActivity, "
                + "6=SecuritySettingActivity, 7=BuyVIPActivity, 8=-, 9=MoreGoodsActivity, 10=-, 17=BookDetailActivity, "
                + "18=-, 20=VRVODActivity, 21=PlayRecordActivity, 27=PrefectureGuideActivity}", targets(home).toString());
        // 新版的卡片类型在栏目页上（与首页同一张类型表）
        Activity column = host.start(intent(ColumnActivity.class).putExtra("id", "later_kids_column").putExtra("name", "宝贝乐园"), -1);
        await("the column", () -> host.texts().contains("热播动画"));
        // The column's own tile types (29 and 34 to 37) are checked here, along with types 1 and
        // 17, which it shares with the home.
        assertEquals("{1=VideoDetailActivity, 17=BookDetailActivity, 29=CarouselActivity ct011, 34=SearchActivity, "
                + "35=AnimSuperStarListActivity, 36=ColumnActivity, 37=BuyVIPActivity}", targets(column).toString());
    }

    @Test
    public void backBringsFocusToTheFirstCardAndThereOpensTheQuitDialog() {
        start(intent(HomeActivity.class));
        await("the waterfall", () -> host.texts().contains("最近观看"));
        // Two DOWN presses move focus off the first card, so the first BACK has somewhere to
        // return to.
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_BACK);
        host.waitFor(200);
        // The first BACK only moves focus back to the first card; no dialog opens.
        assertEquals(R.id.vr_goodchoice_item_1, host.focused().getId());
        assertTrue(host.dialog() == null);
        // A BACK pressed while the first card already has focus opens the quit dialog instead.
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(host.dialog() instanceof QuitDialog);
        host.dialog().dismiss();
        // The column is started on top of the home; the dialog is dismissed first so it does not
        // take the keys.
        Activity column = host.start(intent(ColumnActivity.class).putExtra("id", "later_kids_column").putExtra("name", "宝贝乐园"), -1);
        await("the column", () -> host.texts().contains("热播动画"));
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_BACK);
        host.waitFor(200);
        assertEquals(R.id.inclue_waterfall01, host.focused().getId());
        host.key(KeyEvent.KEYCODE_BACK);
        // On a column, a BACK pressed with focus already home finishes the activity rather than
        // asking to quit.
        assertTrue(column.isFinishing());
    }

    @Test
    public void theLiveChannelListShowsSwitchesTheChannelAndHides() {
        HomeActivity home = (HomeActivity) start(intent(HomeActivity.class));
        await("the waterfall", () -> host.texts().contains("最近观看"));
        // The live player is the first child of the first card; its play state is checked once the
        // channel loads.
        TvVideoPlayerSimple live = (TvVideoPlayerSimple) ((ViewGroup) home.findViewById(R.id.vr_goodchoice_item_1)).getChildAt(0);
        // CENTER on the focused first card enters live mode and brings up the channel list.
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        await("the channel list", () -> host.texts().contains("动画频道"));
        assertTrue(HomeLayoutHelper.getInstance().isLiveMode());
        assertEquals("01", text(R.id.program_list_id));
        String[] first = {"小猪佩奇 第1集", "超级飞侠 第1集", "大闹天宫", "海底小纵队 第2集"};
        // The expected title follows the current hour: at 9:00 airing returns 1, so the programme
        // shown is first[1].
        assertEquals(first[airing(0, 8, 12, 18)], text(R.id.program_list_name));
        await("the programme playing", () -> live.getCurrectPlayState() == TvVideoPlayerSimple.STATE_PLAYING);
        // Playback must have started from a real address, not from the empty-address path that
        // shows this toast.
        assertFalse(ShadowToast.showedToast("播放地址为空！"));
        // BACK hides the channel list but stays in live mode, so the next DOWN switches channel
        // instead of moving focus.
        host.key(KeyEvent.KEYCODE_BACK);
        assertFalse(host.texts().contains("动画频道"));
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("02", text(R.id.program_list_id));
        // Channel 02 has only two slots, starting at hours 0 and 12.
        assertEquals(new String[] {"汪汪队立大功 第1集", "熊出没之雪岭熊风"}[airing(0, 12)], text(R.id.program_list_name));
        // 节目单出现时取得焦点，在节目单上选台
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("动画频道", ((TextView) host.focused()).getText().toString());
        // UP on the list moves to the row for channel 01, and CENTER selects it.
        host.key(KeyEvent.KEYCODE_DPAD_UP);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("01", text(R.id.program_list_id));
        // With the list already hidden, BACK leaves live mode and shows the waterfall again.
        host.key(KeyEvent.KEYCODE_BACK);
        assertFalse(HomeLayoutHelper.getInstance().isLiveMode());
        assertTrue(host.texts().contains("最近观看") && !home.findViewById(R.id.program_list_id).isShown());
    }

    @Test
    public void theWheelChannelPlaysTheProgrammeOfTheCurrentTime() {
        // 轮播频道是一整天的流：播放位置就是当天的时刻
        List<DataSource> played = new ArrayList<>();
        // Each data source handed to a media player is recorded, and every source reports a full
        // day's duration in milliseconds, 24 × 3600 × 1000 = 86,400,000, so a seek to the time of
        // day stays inside the stream.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(24 * 3600 * 1000, 100);
        });
        CarouselActivity carousel = (CarouselActivity) start(intent(CarouselActivity.class).putExtra("id", "ct011"));
        String[] schedule = {"早安儿歌", "动画剧场", "手工课堂", "晚安故事", "暂无"};
        // The schedule has a fifth entry after the four timed slots, so schedule[now + 1] stays in
        // range even when now is 3.
        int now = airing(0, 8, 12, 18);
        await("the schedule", () -> !text(R.id.id_carousel_title_name2).isEmpty());
        assertEquals(schedule[now], text(R.id.id_carousel_title_name2));
        assertEquals(schedule[now + 1], text(R.id.id_carousel_title_name3));
        assertFalse(carousel.findViewById(R.id.id_carousel_recycler).isShown());   // 节目单在按菜单键时才出现
        host.waitFor(1000);
        RoundVideoView video = carousel.findViewById(R.id.id_carousel_video);
        assertTrue(video.isPlaying());
        // The last source recorded is the channel's stream, built from the fake server's base URL.
        assertEquals(DataSource.toDataSource(server.baseUrl() + "media/live-ch1.mp4"), played.get(played.size() - 1));
        // Position is compared with the time of day in milliseconds, within one minute. At
        // 10:30:00 that is 37,800 s × 1000 = 37,800,000 ms.
        assertEquals(LocalTime.now().toSecondOfDay() * 1000L, video.getCurPosition(), 60_000);
        host.key(KeyEvent.KEYCODE_MENU);
        assertTrue(carousel.findViewById(R.id.id_carousel_recycler).isShown());

        for (java.io.File cached : new java.io.File(MyConfigConstant.OKHTTP_PATH).listFiles()) {
            cached.delete(); // 页面缓存的是上一个频道的应答：看服务器对下一个的回答
        }
        // A new carousel for an unknown id starts over the first one.
        start(intent(CarouselActivity.class).putExtra("id", "ct999")); // 没有这个频道：不放别的频道的节目单
        host.waitFor(1000);
        // An empty title shows that no schedule was filled in, not even the one cached for ct011.
        assertEquals("", text(R.id.id_carousel_title_name2));
    }

    @Test
    public void theWheelChannelPlaysAgainAfterAnotherScreenAndItsScheduleStillSeeks() {
        // Same full-day duration so the resumed stream can seek to the current time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(24 * 3600 * 1000, 100));
        CarouselActivity carousel = (CarouselActivity) start(intent(CarouselActivity.class).putExtra("id", "ct011"));
        await("the schedule", () -> !text(R.id.id_carousel_title_name2).isEmpty());
        host.start(intent(PlayLimitActivity.class), -1); // 另一个页面盖住轮播，按返回回来
        host.key(KeyEvent.KEYCODE_BACK);
        RoundVideoView video = carousel.findViewById(R.id.id_carousel_video);
        // Each poll advances the clock by 100 ms, so preparing the media can finish before the
        // condition is checked again.
        await("the channel playing again", () -> {
            host.waitFor(100);
            return host.current() == carousel && video.isPlaying();
        });
        host.key(KeyEvent.KEYCODE_MENU);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER); // 节目单上正在播的一行：回到直播，节目单收起
        assertFalse(carousel.findViewById(R.id.id_carousel_recycler).isShown());
        assertTrue(video.isPlaying());
        for (java.io.File cached : new java.io.File(MyConfigConstant.OKHTTP_PATH).listFiles()) {
            cached.delete(); // 缓存的应答带着这次服务器的端口：别留给下一个测试
        }
    }

    @Test
    public void theSuperstarListLeadsToItsColumnAndAVideosDetail() {
        start(intent(AnimSuperStarListActivity.class).putExtra("id", "later_superstar").putExtra("name", "卡通明星"));
        await("the superstars", () -> host.texts().contains("熊大熊二"));
        assertTrue(host.texts(), host.texts().contains("佩奇和乔治的快乐生活"));
        // CENTER on the first, focused superstar opens its column.
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        await("the column", () -> host.screen().contains("item_anim_super_star_column_tv_name: 小猪佩奇"));
        assertEquals("佩奇和乔治的快乐生活", text(R.id.id_anim_super_star_column_info));
        // CENTER on the column's focused video opens its detail, which must carry id ct001.
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        await("the detail", () -> host.current() instanceof VideoDetailActivity && host.texts().contains("第3集"));
        assertEquals("ct001", host.current().getIntent().getStringExtra("id"));
    }

    /**
     * Builds a welfare answer with one scheme, w1, with countSum 1 and the given stock. Only the
     * stock changes between calls.
     */
    private static String welfare(int stock) {
        return "{\"welfareSchemeApiVoList\": [{\"id\": \"w1\", \"name\": \"新用户福利\", \"countSum\": 1, \"stock\": " + stock
                + ", \"schemelmageUrl\": \"{base}img/welfare_new.png\", \"status\": \"0\"}]}";
    }

    /** Opens the welfare from the home's head, presses 领取 and waits for the server's answer in a toast. */
    private void claim(HomeActivity home, String answer) {
        // Every call opens the dialog anew from the home's head entry. CENTER presses its focused
        // button, and the server's answer is read from the toast text.
        home.findViewById(R.id.id_home_head_welfare).performClick();
        host.settle();
        assertEquals("领取", ((TextView) host.dialog().findViewById(R.id.welfare_bt_get)).getText().toString());
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        await(answer, () -> ShadowToast.showedToast(answer));
    }

    @Test
    public void theWelfareIsClaimedOncePerUserWhileTheStockLasts() {
        HomeActivity home = (HomeActivity) start(intent(HomeActivity.class));
        await("the welfare entry", home.findViewById(R.id.id_home_head_welfare)::isShown);
        // With zero stock the first claim is refused before anything is recorded.
        server.replaceData("welfare", welfare(0));
        claim(home, "福利已领完");
        server.replaceData("welfare", welfare(1));
        claim(home, "领取成功");
        // The server stored exactly one claim of w1 for this phone.
        assertEquals("[\"w1\"]", server.mine(PHONE, "welfare").toString());
        // Stock is still 1, so this refusal comes from the user's earlier claim and not from the
        // stock.
        claim(home, "您已领取过该福利");
    }

    @Test
    public void theNewerVideoDetailShowsTheVideoItsEpisodesAndRecommendations() {
        VideoDetailActivity detail = (VideoDetailActivity) start(intent(VideoDetailActivity.class).putExtra("id", "ct001"));
        await("the episodes", () -> host.texts().contains("第3集"));
        assertTrue(host.texts(), host.texts().contains("佩奇和乔治的快乐生活。"));
        RecyclerView recommend = detail.findViewById(R.id.video_detail_recommend_rvc_list);
        await("the recommendations", () -> recommend.getAdapter() != null);
        // The recommendation adapter holds exactly five items.
        assertEquals(5, recommend.getAdapter().getItemCount());
    }

    @Test
    public void theNewerVideoDetailPlaysGoesFullScreenBlocksAndOpensRecommendations() {
        VideoDetailActivity detail = (VideoDetailActivity) start(intent(VideoDetailActivity.class).putExtra("id", "ct002"));
        await("the player", () -> detail.findViewById(R.id.fragment_media_player_display_screen) != null);
        RoundVideoView video = detail.findViewById(R.id.fragment_media_player_display_screen);
        // 播放地址要等服务器回答，准备好要等时钟走
        await("the first episode playing", () -> {
            host.waitFor(100);
            return video.isPlaying();
        });
        // Extra clock time after playback starts, before the full-screen switch.
        host.waitFor(500);
        detail.findViewById(R.id.video_detail_tv_full_screen).performClick();
        // Full screen sets the player frame's width to MATCH_PARENT. BACK must restore a positive
        // fixed width and keep the detail as the current activity.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, detail.findViewById(R.id.video_detail_fl_player).getLayoutParams().width);
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(host.current() == detail && detail.findViewById(R.id.video_detail_fl_player).getLayoutParams().width > 0);
        detail.findViewById(R.id.video_detail_tv_resolution).performClick();
        PopupWindow definitions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(definitions.isShowing());
        // The resolution popup lists three definitions.
        assertEquals(3, ((RecyclerView) definitions.getContentView().findViewById(R.id.control_recycle_view_definition)).getAdapter().getItemCount());
        definitions.dismiss();
        detail.findViewById(R.id.video_detail_tv_blacklist).performClick();
        await("the blacklist", () -> server.mine(PHONE, "blacklist").toString().contains("ct002") && host.texts().contains("已加入黑名单"));
        // Once the video is blacklisted the player view is no longer shown.
        assertFalse(video.isShown());
        // 放下播放器时交出播放记录
        await("the play record", () -> server.mine(PHONE, "playRecords").toString().contains("ct002"));
        // 第2集付费：没有会员去开通会员；推荐打开它自己的详情
        GridView episodes = detail.findViewById(R.id.fragment_episode_lv);
        // Index 1 is the second episode, which is paid; with no VIP it starts BuyVIPActivity.
        episodes.performItemClick(episodes.getChildAt(1), 1, 1);
        assertEquals(BuyVIPActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        ((ViewGroup) detail.findViewById(R.id.video_detail_recommend_rvc_list)).getChildAt(0).performClick();
        // The first recommendation opens a new detail with its own id, ct001.
        Intent recommended = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), recommended.getComponent().getClassName());
        assertEquals("ct001", recommended.getStringExtra("id"));
    }

    @Test
    public void theNewerVideoDetailsPlayCountsTowardsTheDailyLimitAndStopsAtItsEnd() {
        // 家长设置的时长今天只剩两秒
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        // Both values are put in ACache before the detail starts, so the play code reads them when
        // playback begins.
        cache.put("play_limit_duration_time", String.valueOf(System.currentTimeMillis()));
        cache.put(PlayLimitActivity.PLAY_LIMIT_DURATION_KEY, "2");
        VideoDetailActivity detail = (VideoDetailActivity) start(intent(VideoDetailActivity.class).putExtra("id", "ct002"));
        // 准备播放要等时钟走，计时服务按真实时间计
        await("the rest screen", () -> {
            // Each poll advances the clock by 100 ms until the rest reminder replaces the detail.
            host.waitFor(100);
            return host.current() instanceof RestReminderActivity;
        });
        assertTrue(detail.isFinishing());
        // The remaining limit has been counted down to "0" and written back under the same key.
        assertEquals("0", cache.getAsString(PlayLimitActivity.PLAY_LIMIT_DURATION_KEY));
    }

    @Test
    public void theNewerVideoDetailGoesOnToTheNextEpisodeWhichAsksForVipWhenPaid() {
        VideoDetailActivity detail = (VideoDetailActivity) start(intent(VideoDetailActivity.class).putExtra("id", "ct002"));
        await("the first episode playing", () -> {
            host.waitFor(100);
            RoundVideoView video = detail.findViewById(R.id.fragment_media_player_display_screen);
            return video != null && video.isPlaying();
        });
        // 第1集一分钟，第2集付费
        host.waitFor(61000);
        await("the VIP page", () -> host.current() instanceof BuyVIPActivity);
    }
}
