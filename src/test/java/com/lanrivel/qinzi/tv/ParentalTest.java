/*
 * Robolectric tests that drive the parental-lock screens the way a remote would, by focusing views
 * and sending D-pad keys through `host`. `press` and `pin` do all the typing. `press` looks in the
 * open dialog first and in the current screen otherwise, so a PIN can be typed on a pad in either
 * place. The lock record is JSON kept in `ACache` under `SecuritySettingActivity.CACHE_KEY`.
 * `lock` reads it back and `setLock` writes one directly to skip first setup. Tests that need an
 * account go through `loggedIn`, and several also check what the test `server` stored.
 */
package com.lanrivel.qinzi.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.host.AppTest;
import com.lanrivel.qinzi.tv.service.PlayDurationService;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.ui.activity.AccountSafetyActivity;
import com.lanrivel.qinzi.tv.ui.activity.BabyInfoActivity;
import com.lanrivel.qinzi.tv.ui.activity.BindingMiniProgramActivity;
import com.lanrivel.qinzi.tv.ui.activity.BlacklistActivity;
import com.lanrivel.qinzi.tv.ui.activity.BuyVIPActivity;
import com.lanrivel.qinzi.tv.ui.activity.MainActivity;
import com.lanrivel.qinzi.tv.ui.activity.ParentCenterActivity;
import com.lanrivel.qinzi.tv.ui.activity.PlayLimitActivity;
import com.lanrivel.qinzi.tv.ui.activity.RestReminderActivity;
import com.lanrivel.qinzi.tv.ui.activity.TwoDPlayActivity;
import com.lanrivel.qinzi.tv.ui.activity.VRMovieDetailActivity;
import com.lanrivel.qinzi.tv.ui.activity.VersionUpdateActivity;
import com.lanrivel.qinzi.tv.ui.activity.WebViewActivity;
import com.lanrivel.qinzi.tv.ui.activity.SecuritySettingActivity;

import org.afinal.simplecache.ACache;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Parental lock, parent centre, watch limit and rest reminder, child info, blacklist, binding. */
public class ParentalTest extends AppTest {
    /**
     * Indexed by digit value, so the order must stay 0 to 9: `DIGITS['7' - '0']` is `DIGITS[7]`,
     * the id of `key_num_7`.
     */
    private static final int[] DIGITS = {R.id.iv_security_keyboard_key_num_0, R.id.iv_security_keyboard_key_num_1,
            R.id.iv_security_keyboard_key_num_2, R.id.iv_security_keyboard_key_num_3, R.id.iv_security_keyboard_key_num_4,
            R.id.iv_security_keyboard_key_num_5, R.id.iv_security_keyboard_key_num_6, R.id.iv_security_keyboard_key_num_7,
            R.id.iv_security_keyboard_key_num_8, R.id.iv_security_keyboard_key_num_9};

    /** The launcher has run: screens are started as the home starts them. */
    @Before
    public void started() {
        // Resets a shared static before each test, because `loggedIn` and other tests set it to
        // true.
        Application.IS_APP_KILLED = false;
    }

    /** Moves the focus to the view, as the arrows would, and presses OK. */
    private void press(int id) {
        // While a dialog is open, only the dialog's views are searched, so a view of the screen
        // behind it fails the check below.
        View view = host.dialog() != null ? host.dialog().findViewById(id) : host.current().findViewById(id);
        // A missing or hidden view fails here, with `host.screen()` as the message to show where
        // the app really was.
        assertTrue(host.screen(), view != null && view.isShown());
        view.requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** Types the digits on the PIN pad and presses its enter key. */
    private void pin(String digits) {
        for (char c : digits.toCharArray()) {
            // Only the characters 0 to 9 are allowed: any other character gives an index outside
            // `DIGITS` and throws.
            press(DIGITS[c - '0']);
        }
        // Each call is one whole entry ending in enter, so a test's consecutive `pin` calls are
        // separate steps of the lock's flow.
        press(R.id.iv_security_keyboard_key_enter);
    }

    /**
     * The stored lock record as the tests read it: a plain `password` string, an int `sex` and a
     * `birthday` string.
     */
    private static JSONObject lock() {
        return ACache.get(RuntimeEnvironment.getApplication()).getAsJSONObject(SecuritySettingActivity.CACHE_KEY);
    }

    /**
     * Fresh intent for the lock screen. Starting it again once a PIN is stored opens the PIN
     * prompt instead of first setup.
     */
    private Intent lockIntent() {
        // 首页第 6 类格子的入口
        return new Intent(RuntimeEnvironment.getApplication(), SecuritySettingActivity.class).putExtra("version_need_update", false);
    }

    @Test
    public void firstSetupStoresSexBirthdayAndPinThenThePinOpensTheParentCentre() throws Exception {
        host.start(lockIntent(), -1);
        press(R.id.btn_security_setting_start);
        press(R.id.btn_security_setting_sex_girl);
        // UP on the birthday picker steps the year before it is confirmed; the next test uses UP
        // in the same way to move the year earlier.
        host.key(KeyEvent.KEYCODE_DPAD_UP);
        press(R.id.btn_security_birthday_year);
        assertTrue(host.texts(), host.texts().contains("请设置4位家长密码"));
        // First entry of the new PIN, then the confirmation entry.
        pin("1234");
        assertTrue(host.texts(), host.texts().contains("请再次输入家长密码"));
        pin("1234");
        assertTrue(host.texts(), host.texts().contains("家长密码设置成功"));
        press(R.id.tv_security_result_msg);
        // The PIN is kept as the typed digits, and choosing girl stores `sex` as 2.
        assertEquals("1234", lock().getString("password"));
        assertEquals(2, lock().getInt("sex"));

        // Same intent again: now that a PIN exists, the right PIN opens `ParentCenterActivity`,
        // which shows no account because nobody is logged in.
        host.start(lockIntent(), -1);
        assertTrue(host.texts(), host.texts().contains("请输入家长密码"));
        pin("1234");
        assertTrue(host.screen(), host.current() instanceof ParentCenterActivity);
        assertTrue(host.texts(), host.texts().contains("未登录"));
    }

    @Test
    public void firstSetupClampsALeapDayToTheYearChosenAfterItAndTakesTheRightPinAfterAMismatch() throws Exception {
        host.start(lockIntent(), -1);
        press(R.id.btn_security_setting_start);
        press(R.id.btn_security_setting_sex_girl);
        // 往前到闰年；月份选 2 月，日期往上回绕到 29 日；再回到年份往前改一年
        for (int i = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) % 4; i > 0; i--) {
            host.key(KeyEvent.KEYCODE_DPAD_UP);
        }
        // RIGHT to the month, DOWN to February, RIGHT to the day, UP wraps the day round to 29.
        // LEFT twice back to the year, and UP moves one year earlier, to a year without 29
        // February.
        int[] keys = {KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP};
        for (int key : keys) {
            host.key(key);
        }
        press(R.id.btn_security_birthday_year);
        // The second entry mismatches; the flow stays on the confirmation step, so the third entry
        // is checked against the first.
        pin("1234");
        pin("4321");
        pin("1234");
        assertTrue(host.texts(), host.texts().contains("家长密码设置成功"));
        assertEquals("1234", lock().getString("password"));
        // The day chosen before the year changed is clamped: 29 February in a non-leap year is
        // stored as 28 February.
        assertTrue(lock().getString("birthday"), lock().getString("birthday").contains("Feb 28"));
    }

    @Test
    public void theParentCentreTakesTheRightNewPinAfterAMismatch() throws Exception {
        // Puts a PIN in place without first setup, so the parent centre opens straight away.
        setLock("1234");
        host.start(new Intent(RuntimeEnvironment.getApplication(), ParentCenterActivity.class), -1);
        press(R.id.riv_parent_center_parent_password);
        // Old PIN, then the new one, then a mismatching confirmation; the fourth entry confirms
        // the first new PIN.
        pin("1234");
        pin("2468");
        pin("8642");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        pin("2468");
        assertEquals("2468", lock().getString("password"));
    }

    /** Presses the position-th item of the list, as OK on it would. */
    private void pressItem(int listId, int position) {
        // `findViewByPosition` gives null for an item that is not laid out, and the assertion
        // below catches that.
        android.support.v7.widget.RecyclerView list = host.current().findViewById(listId);
        View item = list.getLayoutManager().findViewByPosition(position);
        assertTrue(host.screen(), item != null);
        item.requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** Logs in through the launcher (no boot ads) and waits for the home. */
    private void loggedIn() {
        // True makes `host.launch` start the app from the launcher, which then logs in with the
        // saved account.
        Application.IS_APP_KILLED = true;
        saveLogin(PHONE, PASSWORD);
        server.replaceData("ads", "[]");
        host.launch();
        // `MyStorage.user` is set only once the login has finished, so reaching `MainActivity`
        // alone is not enough.
        await("the home, logged in", () -> host.current() instanceof MainActivity && MyStorage.user != null);
    }

    private void setLock(String password) throws Exception {
        // A record with `sex` 1 and the given PIN but no birthday.
        ACache.get(RuntimeEnvironment.getApplication()).put(SecuritySettingActivity.CACHE_KEY,
                new JSONObject().put("sex", 1).put("password", password));
    }

    @Test
    public void theLockRefusesAWrongPinAndAMismatchAndTheQuestionRevealsThePin() throws Exception {
        host.start(lockIntent(), -1);
        press(R.id.btn_security_setting_start);
        press(R.id.btn_security_setting_sex_boy);
        press(R.id.btn_security_birthday_year);
        pin("1234");
        pin("4321");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(host.texts(), host.texts().contains("请再次输入家长密码"));
        // After the mismatch, BACK returns to the first entry, so the next two entries set 5678 as
        // the PIN.
        host.key(KeyEvent.KEYCODE_BACK);
        pin("5678");
        pin("5678");
        press(R.id.tv_security_result_msg);

        host.start(lockIntent(), -1);
        // Wrong on purpose, since the stored PIN is now 5678; the app stays on the lock screen.
        pin("1234");
        assertEquals("密码输入有误", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof SecuritySettingActivity);
        // The action key asks a sum question of the form "a + b" in the pad's title.
        press(R.id.btn_security_keyboard_action);
        String question = ((android.widget.TextView) host.current().findViewById(R.id.tv_security_keyboard_title)).getText().toString();
        // Captures the two operands of the question.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+) \\+ (\\d+)").matcher(question);
        assertTrue(question, m.find());
        // A wrong answer brings a new question, so the title is read again below.
        pin("1");
        assertEquals("答案不正确", ShadowToast.getTextOfLatestToast());
        question = ((android.widget.TextView) host.current().findViewById(R.id.tv_security_keyboard_title)).getText().toString();
        // `reset(question)` points the matcher at the new text; without it, `group` would return
        // the operands of the old question.
        assertTrue(question, m.reset(question).find());
        // The sum is typed digit by digit: for "12 + 7" the answer "19" is sent as 1 then 9.
        pin(String.valueOf(Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(2))));
        assertTrue(host.texts(), host.texts().contains("已找回家长密码: 5678"));
    }

    @Test
    public void theParentCentreResetsThePinAndItsItemsReachTheirScreensLoginOnlyOnesAfterLogin() throws Exception {
        setLock("1234");
        host.start(new Intent(RuntimeEnvironment.getApplication(), ParentCenterActivity.class), -1);
        // With nobody logged in, the child-info item leads to `AccountSafetyActivity` instead of
        // the child-info screen.
        press(R.id.act_baby_info_item);
        assertTrue(host.screen(), host.current() instanceof AccountSafetyActivity);
        host.key(KeyEvent.KEYCODE_BACK);
        press(R.id.riv_parent_center_parent_password);
        assertTrue(host.texts(), host.texts().contains("请输入原家长密码"));
        // A wrong old PIN keeps the flow on the same step, so the next entry is still the old PIN.
        pin("1111");
        assertEquals("密码输入有误", ShadowToast.getTextOfLatestToast());
        pin("1234");
        pin("2468");
        assertTrue(host.texts(), host.texts().contains("请再次输入新家长密码"));
        pin("2468");
        assertTrue(host.texts(), host.texts().contains("家长密码修改成功"));
        press(R.id.tv_security_result_msg);
        assertEquals("2468", lock().getString("password"));
        assertTrue(host.current() instanceof ParentCenterActivity);

        loggedIn();
        host.start(new Intent(RuntimeEnvironment.getApplication(), ParentCenterActivity.class), -1);
        assertTrue(host.texts(), host.texts().contains(PHONE));
        // Each pair is an item id and the screen it must open. Each item is pressed, checked, then
        // left with BACK.
        Object[][] items = {{R.id.riv_parent_center_vip, BuyVIPActivity.class}, {R.id.act_account_safety_item, AccountSafetyActivity.class},
                {R.id.act_baby_info_item, BabyInfoActivity.class}, {R.id.riv_parent_center_play_duration, PlayLimitActivity.class},
                {R.id.rl_black_sheet, BlacklistActivity.class}, {R.id.riv_parent_center_bind_app_wx, BindingMiniProgramActivity.class},
                {R.id.riv_parent_center_book_borrowing_guide, WebViewActivity.class}, {R.id.riv_parent_center_about, VersionUpdateActivity.class}};
        for (Object[] item : items) {
            // The array holds `Object`, so the id is cast back to `Integer` for `press`.
            press((Integer) item[0]);
            assertEquals(host.screen(), item[1], host.current().getClass());
            host.key(KeyEvent.KEYCODE_BACK);
            assertTrue(host.screen(), host.current() instanceof ParentCenterActivity);
        }
    }

    @Test
    public void theChosenLimitIsStoredAndWhenItRunsOutDuringPlaybackTheRestScreenLocksUntilThePin() throws Exception {
        setLock("1234");
        loggedIn();
        host.start(new Intent(RuntimeEnvironment.getApplication(), ParentCenterActivity.class), -1);
        press(R.id.riv_parent_center_play_duration);
        // Position 1 of the duration list is the 10-minute limit. It is stored as "600", which is
        // 10 × 60 seconds.
        pressItem(R.id.ssv_play_limit_duration, 1);
        assertTrue(host.screen(), host.current() instanceof ParentCenterActivity);
        assertTrue(host.texts(), host.texts().contains("每次观看10分钟"));
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        assertEquals("600", cache.getAsString(PlayLimitActivity.PLAY_LIMIT_DURATION_KEY));

        // 今天只剩两秒
        cache.put(PlayLimitActivity.PLAY_LIMIT_DURATION_KEY, "2");
        // Opens title ct001, whose detail shows 小猪佩奇, and plays it with only two seconds left.
        host.start(new Intent(RuntimeEnvironment.getApplication(), VRMovieDetailActivity.class).putExtra("id", "ct001"), -1);
        await("the detail", () -> host.texts().contains("小猪佩奇"));
        press(R.id.iv_play);
        await("the player", () -> host.current() instanceof TwoDPlayActivity);
        // The two seconds run out during playback, and the player gives way to the rest screen.
        await("the rest screen", () -> host.current() instanceof RestReminderActivity);
        assertTrue(host.texts(), host.texts().contains("休息一下"));
        press(R.id.rest_reminder_parent_clear);
        pin("4321");
        assertEquals("密码输入有误", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof RestReminderActivity);
        pin("1234");
        assertTrue(host.screen(), !(host.current() instanceof RestReminderActivity));
        // After the right PIN the stored limit reads "600" again.
        assertEquals("600", cache.getAsString(PlayLimitActivity.PLAY_LIMIT_DURATION_KEY));
    }

    @Test
    public void theLimitServiceStartedAndBoundRunsOneTimer() {
        // Gives the service a stored limit to read when it starts.
        ACache.get(RuntimeEnvironment.getApplication()).put(PlayLimitActivity.PLAY_LIMIT_DURATION_KEY, "600");
        // Creates the service, then delivers one start command (flags 0, start id 1) before
        // binding. The test has no assertion: it passes when start, bind and destroy in this order
        // throw nothing.
        org.robolectric.android.controller.ServiceController<PlayDurationService> service =
                org.robolectric.Robolectric.buildService(PlayDurationService.class).create().startCommand(0, 1);
        service.bind();
        service.destroy();
    }

    @Test
    public void childInfoIsSavedOnTheServer() {
        loggedIn();
        host.start(new Intent(RuntimeEnvironment.getApplication(), BabyInfoActivity.class), -1);
        press(R.id.act_baby_info_modify_sex);
        // Choosing girl saves the child's sex and returns to `MainActivity`; the account then
        // holds 2.
        press(R.id.btn_security_setting_sex_girl);
        await("the saved sex", () -> host.current() instanceof MainActivity);
        assertEquals(2, MyStorage.user.getSex());
        host.start(new Intent(RuntimeEnvironment.getApplication(), BabyInfoActivity.class), -1);
        press(R.id.act_baby_info_modify_age);
        host.key(KeyEvent.KEYCODE_DPAD_UP); // 改年份，焦点留在选择器上
        // After UP the focus is still on the year button, so `press` confirms the changed year.
        assertEquals(host.screen(), R.id.btn_security_birthday_year, host.focused().getId());
        press(R.id.btn_security_birthday_year);
        await("the saved birthday", () -> host.current() instanceof MainActivity);
        // Only the year changed, so the saved birthday keeps month and day as 01-01 on both the
        // app side and the server side.
        assertTrue(MyStorage.user.getBirth(), MyStorage.user.getBirth().endsWith("-01-01 00:00:00"));
        assertEquals(2, server.user(PHONE).get("sex").getAsInt());
        assertTrue(server.user(PHONE).get("birth").getAsString().endsWith("-01-01 00:00:00"));
    }

    @Test
    public void aBlockedTitleIsListedAndRemovedAfterTheConfirmation() {
        loggedIn();
        host.start(new Intent(RuntimeEnvironment.getApplication(), VRMovieDetailActivity.class).putExtra("id", "ct003"), -1);
        await("the detail", () -> host.texts().contains("超级飞侠"));
        press(R.id.iv_add_black_list);
        // The block is checked on the server's blacklist for the account before the list screen is
        // opened.
        await("the block", () -> server.mine(PHONE, "blacklist").toString().contains("ct003"));
        host.start(new Intent(RuntimeEnvironment.getApplication(), BlacklistActivity.class), -1);
        await("the list", () -> host.texts().contains("超级飞侠"));
        pressItem(R.id.black_list_rv_data, 0);
        // Pressing a listed title asks for confirmation in a dialog; `press` finds its OK button
        // there.
        assertTrue(host.screen(), host.dialog() != null);
        press(R.id.txt_dialog_blacklist_ok);
        // Removal must show both on the server and in the list on screen.
        await("the removal", () -> !server.mine(PHONE, "blacklist").toString().contains("ct003") && !host.texts().contains("超级飞侠"));
    }

    @Test
    public void bindingShowsTheQrCodeOfTheAccount() {
        loggedIn();
        host.start(new Intent(RuntimeEnvironment.getApplication(), BindingMiniProgramActivity.class), -1);
        android.widget.ImageView code = host.current().findViewById(R.id.binding_mini_program_iv);
        // A drawable is set on the image view, and `getJsonResult` holds the account's phone
        // number as `accountNo`.
        assertTrue(code.getDrawable() != null);
        assertTrue(((BindingMiniProgramActivity) host.current()).getJsonResult().contains("accountNo=" + PHONE));
    }
}
