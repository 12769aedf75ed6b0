/*
 * Follows the launch from the splash to the home in three cases: saved credentials with the
 * server's boot ads, a password the server refuses, and no ads with no saved log-in. Each test
 * checks which screen is current and what MyStorage.user holds afterwards.
 */
package com.lanrivel.qinzi.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.host.AppTest;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.ui.activity.MainActivity;
import com.lanrivel.qinzi.tv.ui.activity.SplashActivity;

import org.junit.Test;

/** The start: the launcher logs in, loads the sorts, shows the boot ads and opens the tabbed home. */
public class StartTest extends AppTest {

    @Test
    public void launcherLogsInShowsTheAdsAndOpensTheHomeWithTheServersTabs() {
        saveLogin(PHONE, PASSWORD);
        host.launch();
        // The ad's countdown text shows while the splash is current.
        await("the boot ad", () -> host.texts().contains("3s"));
        assertTrue(host.current() instanceof SplashActivity);
        // Lets the countdown run out so the splash moves on.
        host.waitFor(3000);
        await("the home", () -> host.current() instanceof MainActivity);
        assertEquals(PHONE, MyStorage.user.getPhone());
        // AppTest sets this flag true before each test, and the launch must clear it.
        assertTrue(!Application.IS_APP_KILLED);
        String texts = host.texts();
        for (String tab : new String[] {"精选", "动画", "乐库", "早教", "全景"}) {
            assertTrue(tab + " in\n" + texts, texts.contains(tab));
        }
    }

    @Test
    public void aPasswordTheServerRefusesLeavesNobodyLoggedIn() {
        // Uses a password other than PASSWORD: the home still opens, but nobody is logged in.
        saveLogin(PHONE, "654321");
        server.replaceData("ads", "[]");
        host.launch();
        await("the home", () -> host.current() instanceof MainActivity);
        assertNull(MyStorage.user);
    }

    @Test
    public void withNoAdsTheSplashGoesStraightOn() {
        // There is no saveLogin here, so the user stays null.
        server.replaceData("ads", "[]");
        host.launch();
        await("the home, with no time passing", () -> host.current() instanceof MainActivity);
        assertNull(MyStorage.user);
    }
}
