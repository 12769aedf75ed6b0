/*
 * Tests of search on the screen's own letter and digit keyboards, of the watch history, and of the
 * panorama and zone listings. `type` finds each key by its visible text, and `items` reads a
 * list's adapter count so `await` can poll for results. `watched` posts play records straight to
 * the test server before the history screen is opened. Tests that need an account log in through
 * the launcher; the others start screens directly after the `@Before` reset.
 */
package com.lanrivel.qinzi.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.host.AppTest;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.ui.activity.FullViewPicListActivity;
import com.lanrivel.qinzi.tv.ui.activity.MainActivity;
import com.lanrivel.qinzi.tv.ui.activity.PrefectureGuideActivity;
import com.lanrivel.qinzi.tv.ui.activity.PlayRecordActivity;
import com.lanrivel.qinzi.tv.ui.activity.SearchActivity;
import com.lanrivel.qinzi.tv.ui.activity.VRMovieDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Search on the screen's own keyboard, and the watch history. */
public class SearchAndHistoryTest extends AppTest {

    @Before
    public void started() {
        // Screens are started directly, as from the home, unless a test sets this back to true.
        Application.IS_APP_KILLED = false;
    }

    private void press(View view) {
        // Null from `type` or `pressItem` fails here, with the current screen as the message.
        assertTrue(host.screen(), view != null && view.isShown());
        view.requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** Presses the keys of the search keyboard that show these letters or digits. */
    private void type(int gridId, String keys) {
        ViewGroup grid = host.current().findViewById(gridId);
        for (char c : keys.toCharArray()) {
            View key = null;
            // Every child is scanned and the last key with the matching text wins. A character
            // with no key leaves `key` null.
            for (int i = 0; i < grid.getChildCount(); i++) {
                View child = grid.getChildAt(i);
                if (child instanceof TextView && ((TextView) child).getText().toString().equals(String.valueOf(c))) {
                    key = child;
                }
            }
            press(key);
        }
    }

    private void pressItem(int listId, int position) {
        RecyclerView list = host.current().findViewById(listId);
        press(list.getLayoutManager().findViewByPosition(position));
    }

    private int items(int listId) {
        RecyclerView list = host.current().findViewById(listId);
        assertTrue(host.screen(), list != null);
        // A list without an adapter counts as empty, so `await` keeps polling until results are
        // bound.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private Intent search() {
        return new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
    }

    @Test
    public void lettersAndDigitsTypedOnTheKeyboardFindTitlesByInitialsAndOpenTheDetail() {
        host.start(search(), -1);
        // Letters first, then the input-type key switches to the digit grid for the rest.
        type(R.id.serarch_gl_words, "HYSJ");
        press(host.current().findViewById(R.id.search_tv_input_type));
        type(R.id.serarch_gl_numbers, "360");
        // Both grids type into the same field, so it holds the letters followed by the digits.
        assertEquals("HYSJ360", ((TextView) host.current().findViewById(R.id.serarch_et_search)).getText().toString());
        press(host.current().findViewById(R.id.iv_search));
        await("the results", () -> items(R.id.search_rv) > 0);
        assertTrue(host.texts(), host.texts().contains("相关搜索结果1个"));
        pressItem(R.id.search_rv, 0);
        assertTrue(host.screen(), host.current() instanceof VRMovieDetailActivity);
        await("the detail", () -> host.texts().contains("海洋世界360"));
    }

    @Test
    public void resultsComePagedAndAnEmptyOrUnmatchedQueryShowsNothing() {
        // Thirty titles whose `pinyin` is "XX1" to "XX30", so "XX" matches all of them.
        StringBuilder many = new StringBuilder("[");
        for (int i = 1; i <= 30; i++) {
            many.append(i > 1 ? "," : "").append("{\"id\":\"s").append(i).append("\",\"name\":\"小熊").append(i)
                    .append("\",\"pinyin\":\"XX").append(i).append("\",\"videos\":[]}");
        }
        server.replaceData("contents", many.append("]").toString());
        host.start(search(), -1);
        press(host.current().findViewById(R.id.iv_search));
        // Searching with an empty field shows a prompt instead of results.
        assertTrue(host.texts(), host.texts().contains("请输入搜索关键字"));
        host.waitFor(3000);
        type(R.id.serarch_gl_words, "XX");
        press(host.current().findViewById(R.id.iv_search));
        // The first page holds 21 items, while the count text already reports all 30.
        await("the first page", () -> items(R.id.search_rv) == 21);
        assertTrue(host.texts(), host.texts().contains("相关搜索结果30个"));
        RecyclerView list = host.current().findViewById(R.id.search_rv);
        // 焦点移到第一页的最后一部
        list.scrollToPosition(20);
        host.settle();
        // Focusing position 20, the last item of the first page, makes the list load the remaining
        // 9 items.
        list.getLayoutManager().findViewByPosition(20).requestFocus();
        host.settle();
        await("the second page", () -> items(R.id.search_rv) == 30);
        // The delete key clears the field before the next query, which matches none of the 30
        // titles.
        press(host.current().findViewById(R.id.search_delete));
        type(R.id.serarch_gl_words, "QQ");
        press(host.current().findViewById(R.id.iv_search));
        await("no result", () -> host.current().findViewById(R.id.search_have_no_data_show).isShown());
    }

    /** What the player posts when the user stops watching (api/app/playRecord/add). */
    private void watched(String contentId, int number) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + "api/app/playRecord/add").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            // `number` is the episode watched and `playTime` is 60000; the id is concatenated, so
            // it must not contain quotes.
            out.write(("{\"userId\":\"" + server.user(PHONE).get("id").getAsString() + "\",\"contentId\":\"" + contentId
                    + "\",\"number\":" + number + ",\"playTime\":60000}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
    }

    @Test
    public void theHistoryListsWhatTheUserWatchedNewestFirstAndOpensTheDetail() throws Exception {
        saveLogin(PHONE, PASSWORD);
        server.replaceData("ads", "[]");
        Application.IS_APP_KILLED = true;
        host.launch();
        await("the home, logged in", () -> host.current() instanceof MainActivity && MyStorage.user != null);
        // ct004 is recorded before ct001, so newest-first puts ct001 at position 0, and its detail
        // shows 小猪佩奇.
        watched("ct004", 2);
        watched("ct001", 1);
        host.start(new Intent(RuntimeEnvironment.getApplication(), PlayRecordActivity.class), -1);
        // Both records are listed, and neither the 共2部 count text nor the empty placeholder
        // contradicts that.
        await("the records", () -> items(R.id.vr_vod_rv_content) == 2);
        assertTrue(host.texts(), host.texts().contains("共2部") && !host.texts().contains("暂无数据"));
        pressItem(R.id.vr_vod_rv_content, 0);
        assertTrue(host.screen(), host.current() instanceof VRMovieDetailActivity);
        await("the detail", () -> host.texts().contains("小猪佩奇"));
    }

    @Test
    public void withNobodyLoggedInTheHomesHistoryButtonShowsNoRecords() {
        // No saved login, so the home comes up with nobody logged in.
        server.replaceData("ads", "[]");
        Application.IS_APP_KILLED = true;
        host.launch();
        await("the home", () -> host.current() instanceof MainActivity);
        press(host.current().findViewById(R.id.detail_print_record));
        assertTrue(host.screen(), host.current() instanceof PlayRecordActivity);
        assertTrue(host.screen(), host.current().findViewById(R.id.have_no_data).isShown());
    }

    @Test
    public void panoramaTilesListTheCitysPicturesAndOpenOneFullScreen() {
        // 首页第 10 类格子：title_id 下的城市来自 api/app/column/list，先列第一个城市的图集
        host.start(new Intent(RuntimeEnvironment.getApplication(), FullViewPicListActivity.class)
                .putExtra("id", "col_vr").putExtra("title_id", "vr_root").putExtra("name", "全景城市"), -1);
        // The first load shows the city list and only the first city's pictures: 故宫 is present and
        // 西湖 is not.
        await("the cities and the first one's pictures", () -> host.texts().contains("杭州") && host.texts().contains("故宫"));
        assertTrue(host.texts(), host.texts().contains("北京") && !host.texts().contains("西湖"));
        android.widget.GridView cities = host.current().findViewById(R.id.full_view_cities);
        // Clicking the second city replaces the pictures: 西湖 appears and 故宫 goes.
        cities.performItemClick(cities.getChildAt(1), 1, 1);
        await("the second city's pictures", () -> host.texts().contains("西湖") && !host.texts().contains("故宫"));
        android.widget.GridView grid = host.current().findViewById(R.id.full_view_grid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        host.settle();
        // A picture opens full screen inside the same activity. BACK hides it without leaving the
        // list.
        assertTrue(host.current().findViewById(R.id.full_view_image).isShown());
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(host.current() instanceof FullViewPicListActivity);
        assertTrue(!host.current().findViewById(R.id.full_view_image).isShown());

        // A single city's `title_id` lists only that city's pictures.
        host.start(new Intent(RuntimeEnvironment.getApplication(), FullViewPicListActivity.class)
                .putExtra("id", "col_vr").putExtra("title_id", "vr_hangzhou").putExtra("name", "杭州"), -1);
        await("one city's pictures", () -> host.texts().contains("西湖"));
        assertTrue(host.texts(), !host.texts().contains("故宫"));
    }

    @Test
    public void aZoneListsItsTitlesForTheBookZoneAndOpensTheDetail() {
        host.start(new Intent(RuntimeEnvironment.getApplication(), PrefectureGuideActivity.class).putExtra("sectionId", "sec_summer"), -1);
        // The test waits for `MyStorage.prefectureVODS` as well as the title, because the first
        // item's name is read from it.
        await("the zone", () -> host.texts().contains("暑期专区") && MyStorage.prefectureVODS != null);
        String first = MyStorage.prefectureVODS.get(0).getName();
        assertTrue(host.texts(), host.texts().contains(first));
        android.widget.GridView grid = host.current().findViewById(R.id.prefecture_grid);
        // Clicking the first cell opens the detail of that same first title.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        host.settle();
        assertTrue(host.screen(), host.current() instanceof VRMovieDetailActivity);
        await("the detail", () -> host.texts().contains(first));
    }
}
