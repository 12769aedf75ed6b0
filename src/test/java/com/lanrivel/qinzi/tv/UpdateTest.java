/*
 * Exercises the update check that runs once the home opens, by replacing the server's app record
 * with one built by app. Version 2 with isEnforce 0 is prompted, downloaded with progress, and
 * handed on as an installer intent. Version 2 with isEnforce 1 hides the cancel button and
 * survives Back, while version 1 brings no prompt.
 */
package com.lanrivel.qinzi.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.lanrivel.qinzi.tv.constant.MyConfigConstant;
import com.lanrivel.qinzi.tv.dialog.UpdateDialog;
import com.lanrivel.qinzi.tv.host.AppTest;
import com.lanrivel.qinzi.tv.ui.activity.MainActivity;
import com.lanrivel.qinzi.tv.ui.activity.VersionUpdateActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/** The update check from the home: prompt, download with progress, installer; forced; none when current. */
public class UpdateTest extends AppTest {
    @Test
    public void aNewerVersionIsPromptedDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        server.replaceData("app", app(2, 0));
        launchHome();
        await("the prompt", () -> host.dialog() instanceof UpdateDialog);
        assertTrue(host.texts().contains("发现新版本：V2.0"));
        host.dialog().findViewById(R.id.update_dialog_bt_update).performClick();
        host.settle();
        assertTrue(host.current() instanceof VersionUpdateActivity);
        Activity update = host.current();
        // The installer intent is looked for in host.unhandled; exactly one entry means the
        // download ended in a single hand-off.
        await("the installer", () -> host.unhandled.size() == 1);
        Intent installer = host.unhandled.get(0);
        assertEquals("application/vnd.android.package-archive", installer.getType());
        File apk = new File(installer.getData().getPath());
        // getParent has no trailing slash, so one is added before comparing with DOWNLOAD_PATH.
        assertEquals(MyConfigConstant.DOWNLOAD_PATH, apk.getParent() + "/");
        // The saved file must hold exactly the body served for the record's download path.
        assertEquals("stand-in package download/qinzi-tv-2.0.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        // The bar must read 100 once the download has completed.
        assertEquals(100, ((ProgressBar) update.findViewById(R.id.update_progress)).getProgress());
        assertTrue(host.texts().contains("下载完成"));
    }

    @Test
    public void aForcedUpdateCannotBeSkipped() {
        server.replaceData("app", app(2, 1));
        launchHome();
        await("the prompt", () -> host.dialog() instanceof UpdateDialog);
        assertEquals(View.GONE, host.dialog().findViewById(R.id.update_dialog_bt_cancel).getVisibility());
        // Back must leave both the dialog and the home in place.
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(host.dialog() instanceof UpdateDialog);
        assertTrue(host.current() instanceof MainActivity);
    }

    @Test
    public void noPromptWhenTheVersionIsCurrent() {
        server.replaceData("app", app(1, 0));
        launchHome();
        // A condition that never holds makes this wait the full 2 seconds, giving any prompt time
        // to appear before the check.
        host.await(() -> false, 2000);
        assertFalse(host.dialog() instanceof UpdateDialog);
    }

    private void launchHome() {
        server.replaceData("ads", "[]");
        host.launch();
        await("the home", () -> host.current() instanceof MainActivity);
    }

    private static String app(int versionCode, int isEnforce) {
        // For example, app(2, 0) gives the name 2.0 and an appUrl ending in qinzi-tv-2.0.apk, the
        // file name the first test reads back.
        String name = versionCode + ".0";
        return "{\"name\": \"亲子TV\", \"packageName\": \"com.lanrivel.qinzi.tv\", \"versionCode\": " + versionCode
                + ", \"versionName\": \"" + name + "\", \"appUrl\": \"{base}download/qinzi-tv-" + name + ".apk\","
                + " \"info\": \"修复已知问题\", \"createDate\": \"2024-01-01 00:00:00\", \"isEnforce\": " + isEnforce + "}";
    }
}
