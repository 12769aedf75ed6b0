package com.lanrivel.qinzi.tv.host;

import android.content.Context;

import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.utils.LocationUtils;
import com.lanrivel.qinzi.tv.utils.MD5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

import standin.server.StandInServer;

/**
 * Base of the job tests: a fresh process (the app's static state as at a start) against a new
 * stand-in server, driven through the host.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The stand-in server's user, and the password as the user types it. */
    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "123456";

    protected StandInServer server;
    protected Host host;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        Application.IS_APP_KILLED = true;
        MyStorage.user = null;
        MyStorage.login_minute = -1;
        MyStorage.sorts = new ArrayList<>();
        Field weather = LocationUtils.class.getDeclaredField("canRequestWeather"); // the located city's weather is asked once a process
        weather.setAccessible(true);
        weather.set(null, true);
        host = new Host();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** What the account screen saves after a log-in: the phone and the encoded password. */
    protected static void saveLogin(String phone, String typedPassword) {
        RuntimeEnvironment.getApplication().getSharedPreferences("evo", Context.MODE_PRIVATE).edit()
                .putString("username", phone).putString("password", MD5Util.convertMD5(typedPassword)).commit();
    }

    /** Waits (in real time, for the server's answers) until done holds, and fails if it never does. */
    protected void await(String what, java.util.function.BooleanSupplier done) {
        if (!host.await(done, 30000)) {
            throw new AssertionError("timed out waiting for " + what + "\n" + host.screen());
        }
    }
}
