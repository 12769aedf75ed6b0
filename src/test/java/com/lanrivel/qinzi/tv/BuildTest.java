/*
 * Boots the app under plain Robolectric, without the shared harness, and checks that it runs at
 * SDK level 35 with the app's package name and a manifest label that resolves to the app_name
 * string.
 */
package com.lanrivel.qinzi.tv;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Build;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void runsOnTheBuildsResourceApk() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(35, Build.VERSION.SDK_INT);
        assertEquals("com.lanrivel.qinzi.tv", app.getPackageName());
        assertEquals(app.getString(R.string.app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
    }
}
