/*
 * Drives the picture-book screens through the shared app harness, each test starting from a
 * logged-in home. A test opens one screen by intent with its extra, waits for the served data to
 * render, then clicks or presses keys and checks the next screen or text. The helpers at the
 * bottom do the low-level work: they count and lay out list rows, find waterfall tiles by their
 * tags, read the reader's page label, and pull the reader's media source out through reflection.
 * Server state a screen needs on load, such as a loan, is posted before that screen starts. The
 * zone test instead seeds the static MyStorage.prefectureVODS, which the zone screen is started
 * without extras to read.
 */
package com.lanrivel.qinzi.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.bean.RecommendVOD;
import com.lanrivel.qinzi.tv.host.AppTest;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.ui.activity.BookBorrowActivity;
import com.lanrivel.qinzi.tv.ui.activity.BookDetailActivity;
import com.lanrivel.qinzi.tv.ui.activity.BookListActivity;
import com.lanrivel.qinzi.tv.ui.activity.BookPrefectureActivity;
import com.lanrivel.qinzi.tv.ui.activity.MainActivity;
import com.lanrivel.qinzi.tv.ui.activity.NumberBookPlayerActivity;
import com.lanrivel.qinzi.tv.ui.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** Picture books: detail, lists, the zone, borrowing and the digital reader. */
public class BookTest extends AppTest {

    /**
     * Runs before every test, so each test begins on the home with a stored user.
     */
    @Before
    public void startTheAppLoggedIn() {
        // 启动命令：启动页登录测试用户、载入栏目后进入首页，再打开这些页面
        saveLogin(PHONE, PASSWORD);
        // Serves an empty "ads" list before launch; the await below then expects the home
        // directly, with no boot-ad wait as in the other home-based tests.
        server.replaceData("ads", "[]");
        host.launch();
        // The user check matters as well as the screen, because tests read MyStorage.user, and the
        // borrowing test builds its request body from its id.
        await("the home", () -> host.current() instanceof MainActivity && MyStorage.user != null);
    }

    @Test
    public void detailShowsTheBookAndItsCodeAndOpensRecommendationsAndTheBorrowingProcess() {
        host.start(intent(BookDetailActivity.class).putExtra("BOOK_ID", "bk001"), -1);
        // The count of three is awaited with the title, since items returns 0 while the
        // recommendation adapter is still unset.
        await("the book", () -> host.texts().contains("好饿的毛毛虫") && items(R.id.rv_hc_book_detail_recommend) == 3);
        assertTrue(host.texts().contains("一条毛毛虫吃呀吃"));
        // A drawable on the QR image shows the borrowing code was produced and set before the
        // check.
        assertNotNull(((ImageView) host.current().findViewById(R.id.iv_book_detail_borrowing_qrcode)).getDrawable());
        // child lays the list out first, so the row view exists when it is clicked.
        click(child(R.id.rv_hc_book_detail_recommend, 0));
        await("the recommended book's detail", () -> host.texts().contains("猜猜我有多爱你"));
        // click settles the host, so current() already reflects the web page screen the button
        // opened.
        click(host.current().findViewById(R.id.btn_book_detail_borrowing_process));
        assertTrue(host.current() instanceof WebViewActivity);
    }

    @Test
    public void aBookListShowsItsBooksAndABookTypeOpensItsOwnList() {
        host.start(intent(BookListActivity.class).putExtra("TYPE_ID", "col_books"), -1);
        await("the lists", () -> host.texts().contains("新书上架") && host.texts().contains("书单"));
        // Keeps the lists screen so the await below can tell by identity, not by class, that the
        // type's own list has replaced it.
        Activity lists = host.current();
        // tile needs both the waterfall type tag and the id tag to match, so 20 and 17 must be the
        // type values the lists put on a book-type tile and a book tile.
        click(tile(20, "sub_picture_books"));
        await("the books of the type", () -> host.current() != lists && tile(17, "bk003") != null);
        click(tile(17, "bk003"));
        await("the book's detail", () -> host.current() instanceof BookDetailActivity && host.texts().contains("淘气的大卫"));
    }

    @Test
    public void theZoneShowsItsBooksAndItsCode() {
        // Seeds two book ids straight into MyStorage; the asserted count of 2 below equals the
        // number seeded here.
        MyStorage.prefectureVODS = new ArrayList<>();
        for (String id : new String[] {"bk001", "bk002"}) {
            RecommendVOD vod = new RecommendVOD();
            vod.setId(id);
            MyStorage.prefectureVODS.add(vod);
        }
        host.start(intent(BookPrefectureActivity.class), -1);
        // items is read right after start with no await, so the rows must come from the seeded
        // list in the same pass.
        assertEquals(2, items(R.id.rvhc_book_list));
        assertNotNull(((ImageView) host.current().findViewById(R.id.iv_book_detail_borrowing_qrcode)).getDrawable());
    }

    @Test
    public void borrowingShowsTheBooksReadAndTheBorrowsLeft() throws Exception {
        // Records one loan of bk002 for the logged-in user on the server before the screen loads,
        // giving the counts below: 1 book read and 2 borrows left.
        post("standin/lendBook", "{\"userId\":\"" + MyStorage.user.getId() + "\",\"bookId\":\"bk002\"}");
        host.start(intent(BookBorrowActivity.class), -1);
        await("the counts", () -> host.texts().contains("宝宝已阅读了 1 本书"));
        // The first argument prints every screen text when the assertion fails.
        assertTrue(host.texts(), host.texts().contains("您还能为他免费借阅 2 次"));
        assertNotNull(((ImageView) host.current().findViewById(R.id.id_book_borrow_code)).getDrawable());
    }

    @Test
    public void theReaderNarratesEachPageAndTurnsPagesByKeysAndOnItsOwn() {
        host.start(intent(NumberBookPlayerActivity.class).putExtra("BOOK_ID", "bk004"), -1);
        await("the book", () -> page().equals("第1/3页"));
        // Waits a second so page one's narration has been handed to the player before it is read
        // back.
        host.waitFor(1000);
        // Narration paths end p<page>-<segment>.mp3, so p1-1 is page one's first segment.
        assertTrue(narration().endsWith("/bk004/p1-1.mp3"));
        assertTrue(host.current().findViewById(R.id.id_number_book_controller_play).isShown());
        host.key(KeyEvent.KEYCODE_BACK);               // 收起播放面板，左右键翻页
        assertFalse(host.current().findViewById(R.id.id_number_book_controller_play).isShown());
        // Turning to page 2 restarts the narration at that page's first segment, p2-1.
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("第2/3页", page());
        assertTrue(narration().endsWith("/bk004/p2-1.mp3"));
        host.key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("第1/3页", page());
        host.waitFor(61_000);                           // 第一段读完接着读第二段
        assertEquals("第1/3页", page());
        // The page stays 1 while the source moves on to p1-2, so segments advance within a page
        // before the page turns.
        assertTrue(narration().endsWith("/bk004/p1-2.mp3"));
        host.waitFor(61_000);                           // 一页读完自动翻页
        // Only after the second segment does the page turn, so page one of bk004 is read in two
        // segments.
        assertEquals("第2/3页", page());
    }

    @Test
    public void withAutoModeOffThePageWaitsAndTheLastPageOffersRecommendations() {
        host.start(intent(NumberBookPlayerActivity.class).putExtra("BOOK_ID", "bk004"), -1);
        await("the book", () -> page().equals("第1/3页"));
        host.key(KeyEvent.KEYCODE_BACK);
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);           // 模式面板：关闭自动模式
        // The mode label names the action it offers, so before the click it reads as turning auto
        // mode off.
        assertEquals("关闭自动模式", ((TextView) host.current().findViewById(R.id.id_number_book_controller_mode)).getText().toString());
        click(host.current().findViewById(R.id.id_number_book_controller_mode));
        // Once auto mode is switched off, the reset control is no longer shown.
        assertFalse(host.current().findViewById(R.id.id_number_book_controller_reset).isShown());
        // The 62 s wait is longer than a page's narration, yet with auto mode off the page stays
        // at 2.
        host.waitFor(62_000);
        assertEquals("第2/3页", page());
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);           // 读完后再打开自动模式：立刻翻页
        click(host.current().findViewById(R.id.id_number_book_controller_mode));
        // Switching auto mode back on after the page was read turns to page 3 at once, with no
        // further wait.
        assertEquals("第3/3页", page());
        host.waitFor(62_000);                           // 最后一页读完：结束面板和推荐
        await("the recommendations", () -> items(R.id.id_number_book_controller_end_recycle) == 3);
        // layout3 is the end panel that holds the recommendations.
        assertEquals(View.VISIBLE, host.current().findViewById(R.id.id_number_book_controller_layout3).getVisibility());
        click(child(R.id.id_number_book_controller_end_recycle, 0));
        // The first recommendation opens bk001's paper-book detail, checked by its title.
        await("a recommended paper book's detail", () -> host.current() instanceof BookDetailActivity
                && host.texts().contains("好饿的毛毛虫"));
    }

    //////////////////// 步骤 ////////////////////

    private static Intent intent(Class<?> cls) {
        // Intents are built on the Robolectric application context, because the tests start them
        // from outside any activity.
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private int items(int id) {
        RecyclerView list = (RecyclerView) host.current().findViewById(id);
        // Returns 0 while no adapter is set, so awaits can poll a count before the data arrives
        // without a null pointer.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private View child(int id, int position) {
        RecyclerView list = (RecyclerView) host.current().findViewById(id);
        // Measures the list 1920 wide and up to 1080 high, then lays it out, so the layout manager
        // has bound rows to return by position; otherwise findViewByPosition may give null and
        // click fails its assertNotNull.
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1920, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The tile of the type and id on the current screen. */
    private View tile(int type, String id) {
        // Walks the whole window breadth-first from the decor view; the first view whose two tags
        // match wins. Integer.valueOf(type).equals also copes with a null tag.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(host.current().getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.poll();
            if (Integer.valueOf(type).equals(view.getTag(R.id.waterfall_type_tag_id)) && id.equals(view.getTag(R.id.waterfall_id_tag_id))) {
                return view;
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        // null when nothing matches, which the awaits treat as the tile not shown yet.
        return null;
    }

    private void click(View view) {
        // Fails with a dump of the screen when the view is null; settle lets effects of the click,
        // such as a started activity, finish before the next check.
        assertNotNull(host.screen(), view);
        view.performClick();
        host.settle();
    }

    private String page() {
        // Reads the reader's page label, in the form 第1/3页 (current page/total).
        return ((TextView) host.current().findViewById(R.id.id_number_book_controller_page)).getText().toString();
    }

    /** What the reader's player was last given to play. */
    private String narration() {
        try {
            // Reads the reader's private mediaPlayer, then the shadow's data source and its
            // private dataSource field; any missing field becomes an AssertionError, so the test
            // fails rather than errors.
            java.lang.reflect.Field field = NumberBookPlayerActivity.class.getDeclaredField("mediaPlayer");
            field.setAccessible(true);
            Object source = shadowOf((MediaPlayer) field.get(host.current())).getDataSource();
            java.lang.reflect.Field uri = source.getClass().getDeclaredField("dataSource");
            uri.setAccessible(true);
            return String.valueOf(uri.get(source));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void post(String path, String json) throws Exception {
        // The path is appended to server.baseUrl() as is, so it carries no leading slash.
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        // Closing the stream before getResponseCode sends the whole UTF-8 body; anything but 200
        // fails the test.
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
    }
}
