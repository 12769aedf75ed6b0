package com.lanrivel.qinzi.tv;

import android.content.Intent;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.lanrivel.m_base.bean.User;
import com.lanrivel.qinzi.tv.host.AppTest;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.ui.activity.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DetailAndPlayTest extends AppTest {

    private Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @Test
    public void probe() {
        com.lanrivel.qinzi.tv.app.Application.IS_APP_KILLED = false;
        MyStorage.user = new Gson().fromJson(server.user(PHONE), User.class);
        host.start(intent(VRMovieDetailActivity.class).putExtra("id", "ct001"), -1);
        host.await(() -> false, 3000);
        System.out.println("PROBE detail\n" + host.screen());
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        host.await(() -> false, 2000);
        host.waitFor(3000);
        System.out.println("PROBE play\n" + host.screen());
        host.key(KeyEvent.KEYCODE_MENU);
        host.waitFor(1000);
        System.out.println("PROBE menu\n" + host.screen());
        host.waitFor(58000);
        host.await(() -> false, 2000);
        host.waitFor(3000);
        System.out.println("PROBE next\n" + host.screen());
        host.key(KeyEvent.KEYCODE_BACK);
        host.waitFor(500);
        System.out.println("PROBE back\n" + host.screen());
    }
}
