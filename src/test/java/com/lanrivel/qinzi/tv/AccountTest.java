/*
 * Runs the account screens end to end against the test server. Each test starts a screen through
 * the host, fills fields and clicks or sends keys through the helpers at the bottom, then checks
 * the server's users and codes, the visible texts, MyStorage.user and the saved preferences. Codes
 * the app requests are read back from the server, so registration, recovery and the phone change
 * use the real values. The QR test confirms by posting to the server directly. find looks in
 * showing dialogs before the activity, and the type, click and text helpers all go through it.
 */
package com.lanrivel.qinzi.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.lanrivel.m_base.bean.User;
import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.host.AppTest;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.ui.activity.AccountSafetyActivity;
import com.lanrivel.qinzi.tv.ui.activity.LoginActivity;
import com.lanrivel.qinzi.tv.ui.activity.MainActivity;
import com.lanrivel.qinzi.tv.utils.MD5Util;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The account screens: log in, register, find the password, change phone and password, QR login, log out. */
public class AccountTest extends AppTest {
    /**
     * The number registered or switched to. It differs from PHONE, so the server's records for the
     * two can be told apart.
     */
    private static final String NEW_PHONE = "13700000000";

    /** The app has started (the splash ran): the screens open as their callers open them. */
    @Before
    public void started() {
        Application.IS_APP_KILLED = false;
    }

    @Test
    public void logInWithPhoneAndPasswordSavesThemCreditsTheBonusAndAnswers200() {
        // 首页签到时未登录：为结果打开账户页
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountSafetyActivity.class)
                .putExtra("forResult", true).putExtra("type", 1);
        Activity account = host.start(intent, 1);
        type(R.id.login_et_phone, PHONE);
        type(R.id.login_et_password, PASSWORD);
        click(R.id.login_bt_login);
        await("the login", account::isFinishing);
        // The screen closes with result code 200 for its caller, read through the shadow activity.
        assertEquals(200, shadowOf(account).getResultCode());
        assertEquals(PHONE, MyStorage.user.getPhone());
        assertEquals(PHONE, prefs().getString("username", null));
        // The password is saved in the form MD5Util.convertMD5 produces, not as typed.
        assertEquals(MD5Util.convertMD5(PASSWORD), prefs().getString("password", null));
        await("the login bonus", () -> server.user(PHONE).get("creditsCount").getAsInt() == 122); // 每日登录 +2
    }

    @Test
    public void registerWithTheCodeTheServerMade() {
        openAccount();
        click(R.id.login_bt_regist);
        // The message argument prints all visible texts if the label is missing.
        assertTrue(host.texts(), host.texts().contains("获取验证码"));
        type(R.id.regist_et_phone, NEW_PHONE);
        click(R.id.regist_bt_code);
        // Polled until the code exists, because the request finishes after the click returns; the
        // code is then read from the server and typed in.
        await("the code", () -> server.verificationCode(NEW_PHONE) != null);
        type(R.id.regist_et_code, server.verificationCode(NEW_PHONE));
        type(R.id.regist_et_password, "abc123");
        type(R.id.regist_et_repassword, "abc123");
        click(R.id.regist_bt_regist);
        await("the new user", () -> server.user(NEW_PHONE) != null && host.texts().contains("注册成功"));
        // The server holds the password in the same converted form that the app saves.
        assertEquals(MD5Util.convertMD5("abc123"), server.user(NEW_PHONE).get("passwd").getAsString());
        // After registering, the login form shows the new phone.
        assertEquals(NEW_PHONE, text(R.id.login_et_phone));
    }

    @Test
    public void findThePasswordWithACode() {
        openAccount();
        click(R.id.login_tv_find_password);
        type(R.id.regist_et_phone, PHONE);
        click(R.id.regist_bt_code);
        await("the code", () -> server.verificationCode(PHONE) != null);
        type(R.id.regist_et_code, server.verificationCode(PHONE));
        type(R.id.regist_et_password, "abc123");
        type(R.id.regist_et_repassword, "abc123");
        click(R.id.regist_bt_regist);
        await("the reset", () -> host.texts().contains("找回密码成功"));
        assertEquals(MD5Util.convertMD5("abc123"), server.user(PHONE).get("passwd").getAsString());
        // After the reset, the login form holds the new password as typed.
        assertEquals("abc123", text(R.id.login_et_password));
    }

    @Test
    public void changeTheBoundPhoneInTwoSteps() {
        logIn();
        openAccount();
        click(R.id.act_account_safety_modify_phone);
        changePhoneInTwoSteps();
        // Changing the phone logs the user out, so the login section becomes visible again.
        assertEquals(View.VISIBLE, host.current().findViewById(R.id.my_message_login).getVisibility());
    }

    @Test
    public void changeThePhoneOnTheLoginScreenWithNobodyLoggedIn() {
        saveLogin(PHONE, PASSWORD);
        host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), 20001);
        type(R.id.login_et_phone, PHONE);
        click(R.id.my_message_update_phone);
        changePhoneInTwoSteps();
        // With nobody logged in, the login field ends up showing the new phone.
        assertEquals(NEW_PHONE, text(R.id.login_et_phone));
    }

    /** The two dialogs: the code to the old phone, then the new phone and its code. */
    private void changePhoneInTwoSteps() {
        // The first dialog sends a code to the current phone, and the wait also requires the
        // sent-code message on screen.
        await("the code to the old phone", () -> server.verificationCode(PHONE) != null && host.texts().contains("验证码已发送"));
        host.waitFor(3000); // 短提示自己关上，键又到更改手机号的对话框
        // From here the dialogs are driven with focus and key events through keyIn and enter, not
        // with type and click.
        keyIn(R.id.first_update_password_dialog_et, server.verificationCode(PHONE));
        enter(R.id.update_password_bt_next);
        await("the second step", () -> find(R.id.second_update_password_dialog_et) != null);
        keyIn(R.id.second_update_password_dialog_et, NEW_PHONE);
        enter(R.id.bt_code);
        await("the code to the new phone", () -> server.verificationCode(NEW_PHONE) != null && host.texts().contains("验证码已发送"));
        // The same wait as before, so the prompt is gone before keys go to the dialog again.
        host.waitFor(3000);
        keyIn(R.id.et_code, server.verificationCode(NEW_PHONE));
        enter(R.id.update_password_bt_submit);
        await("the change", () -> host.texts().contains("更改手机号成功"));
        // Afterwards nobody is logged in, the server holds the user only under the new phone, and
        // the saved username is the new phone.
        assertNull(MyStorage.user);
        assertEquals(NEW_PHONE, server.user(NEW_PHONE).get("phone").getAsString());
        assertNull(server.user(PHONE));
        assertEquals(NEW_PHONE, prefs().getString("username", null));
    }

    @Test
    public void changeThePasswordOnTheLoginScreenWithNobodyLoggedIn() {
        saveLogin(PHONE, PASSWORD);
        host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), 20001);
        // The texts contain no ': textView' entry, and the remember-password label appears exactly
        // once, which is why splitting on it gives two pieces.
        assertTrue(host.texts(), !host.texts().contains(": textView") && host.texts().split("记住密码").length == 2);
        type(R.id.login_et_phone, PHONE);
        click(R.id.my_message_update_password);
        type(R.id.update_password_et_old, PASSWORD);
        type(R.id.update_password_et_new, "abc123");
        type(R.id.update_password_et_re, "abc123");
        click(R.id.update_password_bt_submit);
        await("the change", () -> host.texts().contains("修改密码成功"));
        assertEquals(MD5Util.convertMD5("abc123"), server.user(PHONE).get("passwd").getAsString());
        // Both the server and the saved preferences hold the new password in converted form.
        assertEquals(MD5Util.convertMD5("abc123"), prefs().getString("password", null));
    }

    @Test
    public void qrLoginWaitsUntilThePhoneConfirms() throws Exception {
        Activity account = openAccount();
        // Waits until the screen has asked the server for a QR token.
        await("the QR code", () -> server.qrToken() != null);
        // Eight seconds pass without confirmation, plus up to one more through an await whose
        // condition is never true; nobody may be logged in yet.
        host.waitFor(8000);
        host.await(() -> false, 1000);
        assertNull(MyStorage.user);
        // The confirmation from the phone side, posted straight to the server with the token and
        // the phone.
        post("standin/confirmQrLogin", "{\"token\":\"" + server.qrToken() + "\",\"phone\":\"" + PHONE + "\"}");
        host.waitFor(3000);
        await("the QR login", account::isFinishing);
        assertEquals(PHONE, MyStorage.user.getPhone());
        // A QR login also saves that user's password in converted form.
        assertEquals(MD5Util.convertMD5(PASSWORD), prefs().getString("password", null));
    }

    @Test
    public void logOut() {
        logIn();
        openAccount();
        click(R.id.act_account_safety_out_login);
        // A short wait, then the confirm button of the log-out dialog is clicked.
        host.waitFor(300);
        click(R.id.coomon_alert_bt);
        assertNull(MyStorage.user);
        // Logging out sets the isOut preference, shows the login section and keeps the phone in
        // the login field.
        assertEquals("1", prefs().getString("isOut", null));
        assertEquals(View.VISIBLE, host.current().findViewById(R.id.my_message_login).getVisibility());
        assertEquals(PHONE, text(R.id.login_et_phone));
        // 下次启动不再用保存的账号自动登录；再次登录后又会
        assertNull(startAgain());
        logIn();
        assertEquals(PHONE, startAgain().getPhone());
    }

    @Test
    public void aWrongPasswordOrAWrongCodeIsRefused() {
        openAccount();
        type(R.id.login_et_phone, PHONE);
        type(R.id.login_et_password, "654321");
        click(R.id.login_bt_login);
        await("the refusal", () -> host.texts().contains("手机号或密码错误"));
        assertNull(MyStorage.user);

        click(R.id.login_bt_regist);
        type(R.id.regist_et_phone, NEW_PHONE);
        click(R.id.regist_bt_code);
        await("the code", () -> server.verificationCode(NEW_PHONE) != null);
        // Picks a six-digit code that is certain to differ from the real one.
        String wrong = server.verificationCode(NEW_PHONE).equals("000000") ? "111111" : "000000";
        type(R.id.regist_et_code, wrong);
        type(R.id.regist_et_password, "abc123");
        type(R.id.regist_et_repassword, "abc123");
        click(R.id.regist_bt_regist);
        await("the refusal", () -> host.texts().contains("验证码错误"));
        // The refused registration creates no user on the server.
        assertNull(server.user(NEW_PHONE));
    }

    //////////////////// 步骤 ////////////////////

    private Activity openAccount() {
        // Opens the account screen on its own, without the forResult extra.
        return host.start(new Intent(RuntimeEnvironment.getApplication(), AccountSafetyActivity.class), -1);
    }

    /** Logs in on the account screen, which closes after it. */
    private void logIn() {
        Activity account = openAccount();
        type(R.id.login_et_phone, PHONE);
        type(R.id.login_et_password, PASSWORD);
        click(R.id.login_bt_login);
        // Waits for both the stored user and the screen closing, so later steps see the logged-in
        // state.
        await("the login", () -> MyStorage.user != null && account.isFinishing());
    }

    /** Starts the app again from the launcher, as after the process ended; who is logged in at the home. */
    private User startAgain() {
        // The stored user is cleared first, so any user found at the home screen was logged in by
        // the launch itself. The ads data is replaced with an empty list before launching.
        MyStorage.user = null;
        server.replaceData("ads", "[]");
        Activity before = host.current();
        host.launch();
        // Waits for a new MainActivity, not the one that was current before.
        await("the home", () -> host.current() instanceof MainActivity && host.current() != before);
        return MyStorage.user;
    }

    private static SharedPreferences prefs() {
        // The preferences file where the app saves the login and the isOut flag.
        return RuntimeEnvironment.getApplication().getSharedPreferences("evo", Context.MODE_PRIVATE);
    }

    /** The view in the front-most showing dialog that has it, else in the activity. */
    private View find(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The last shown dialog counts as the front one. Dialogs no longer showing are skipped
        // even if they contain the id.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
            if (view != null) {
                return view;
            }
        }
        return host.current().findViewById(id);
    }

    private void type(int id, String words) {
        EditText field = (EditText) find(id);
        // Clears the field and then appends, so the words replace what was there.
        field.setText("");
        field.append(words);
        host.settle();
    }

    /** Types into the field of the dialog in front, as the user does with keys. */
    private void keyIn(int id, String words) {
        // Focus goes to the field first, so the keyed text lands in it.
        host.dialog().findViewById(id).requestFocus();
        host.text(words);
    }

    /** Presses CENTER on the view of the dialog in front. */
    private void enter(int id) {
        host.dialog().findViewById(id).requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    private String text(int id) {
        return ((EditText) find(id)).getText().toString();
    }

    private void click(int id) {
        // performClick calls the click listener directly, without focus or key events.
        find(id).performClick();
        host.settle();
    }

    private void post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        // The body is written and the stream closed before the response code is read; any answer
        // other than 200 fails the test.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }
}
