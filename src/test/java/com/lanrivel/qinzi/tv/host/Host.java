package com.lanrivel.qinzi.tv.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's part, as Android's activity manager would do it under Robolectric: starts activities
 * and services that the app asks for, keeps the back stack, hands results back, and sends keys.
 */
public class Host {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private int delivered;

    /**
     * The device's part: a TV, worked by keys (not in touch mode), whose user grants the permissions
     * the manifest asks for; every media source plays for a minute.
     */
    public Host() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        android.app.Application app = RuntimeEnvironment.getApplication();
        try {
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 100));
    }

    /** Starts the manifest's launcher activity, as the home screen would. */
    public Activity launch() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        return start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg), -1);
    }

    /** Intents no declared activity handles (a browser, the installer...), as the host received them. */
    public final List<Intent> unhandled = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent, int requestCode) {
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                unhandled.add(intent);
                return current();
            }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (below != null) {
                below.pause();
            }
            stack.add(controller);
            requestCodes.add(requestCode);
            controller.setup();
            if (below != null) {
                below.stop();
            }
            settle();
            return current();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no such activity: " + intent.getComponent(), e);
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the loopers, starts what was started and drops what finished, until nothing changes. */
    public void settle() {
        for (int round = 0; round < 20; round++) {
            run(SystemClock.uptimeMillis());
            boolean changed = false;
            Intent service;
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (!isBound(service.getComponent())) {
                    startService(service);
                    changed = true;
                }
            }
            List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            for (; delivered < broadcasts.size(); delivered++) {
                changed |= deliver(broadcasts.get(delivered));
            }
            Activity top = current();
            if (top == null) {
                return;
            }
            ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            if (next != null) {
                start(next.intent, next.requestCode);
                changed = true;
            } else if (top.isFinishing()) {
                finishTop();
                changed = true;
            }
            // an activity that finished under the top one is destroyed too, as the system would soon;
            // the task's root stays until the stack empties (under Robolectric, keys stop reaching the
            // top window once the root's window goes first)
            for (int i = stack.size() - 2; i >= 1; i--) {
                if (stack.get(i).get().isFinishing()) {
                    requestCodes.remove(i);
                    stack.remove(i).destroy();
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    private void finishTop() {
        ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
        int requestCode = requestCodes.remove(requestCodes.size() - 1);
        ShadowActivity finished = shadowOf(done.get());
        done.pause().stop().destroy();
        Activity back = current();
        if (back != null) {
            if (requestCode >= 0) {
                shadowOf(back).receiveResult(new Intent().setComponent(new ComponentName(done.get(), done.get().getClass())),
                        finished.getResultCode(), finished.getResultIntent());
            }
            stack.get(stack.size() - 1).restart().resume();
        }
    }

    /**
     * Robolectric lists a bound service among the started ones too; a service its real bound-service
     * support is running is bound, not started.
     */
    @SuppressWarnings("unchecked")
    private static boolean isBound(ComponentName name) {
        try {
            Object shadow = Shadow.extract(ShadowInstrumentation.getInstrumentation());
            Field bound = ShadowInstrumentation.class.getDeclaredField("realBoundServices");
            bound.setAccessible(true);
            Object services = bound.get(shadow);
            Field records = services.getClass().getDeclaredField("records");
            records.setAccessible(true);
            return ((Map<ComponentName, ?>) records.get(services)).containsKey(name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An explicit broadcast goes to the declared receiver it names (Robolectric delivers only the others). */
    private static boolean deliver(Intent intent) {
        if (intent.getComponent() == null) {
            return false;
        }
        try {
            ((BroadcastReceiver) Class.forName(intent.getComponent().getClassName()).newInstance())
                    .onReceive(RuntimeEnvironment.getApplication(), intent);
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no such receiver: " + intent.getComponent(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no such service: " + intent.getComponent(), e);
        }
    }

    /**
     * The window in front, which gets the keys: the current activity's last shown focusable window
     * above its own (a dialog, a popup, or one of theirs), else its own.
     */
    private View front() {
        View decor = current().getWindow().getDecorView();
        List<IBinder> tokens = new ArrayList<>(Arrays.asList(current().getWindow().getAttributes().token, decor.getWindowToken()));
        View front = decor;
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(current().getWindowManager())).getViews()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            if (root != decor && tokens.contains(params.token)) {
                tokens.add(root.getWindowToken());
                if (root.isShown() && (params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                    front = root;
                }
            }
        }
        return front;
    }

    /** The showing dialog, if one is in front of the activity. */
    public Dialog dialog() {
        View front = current() == null ? null : front();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow().getDecorView() == front) {
                return dialog;
            }
        }
        return null;
    }

    /** A key pressed and released: each goes to the window in front at that moment. */
    public void key(int keyCode) {
        long now = SystemClock.uptimeMillis();
        if (!dispatch(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0))) {
            moveFocus(keyCode, front());
        }
        dispatch(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
        settle();
    }

    private boolean dispatch(KeyEvent event) {
        View front = front();
        Dialog dialog = dialog();
        return dialog != null ? dialog.dispatchKeyEvent(event)
                : front == current().getWindow().getDecorView() ? current().dispatchKeyEvent(event) : front.dispatchKeyEvent(event);
    }

    /** What the window does with an arrow key nobody handled: focus moves to the next view that way. */
    private static void moveFocus(int keyCode, View root) {
        int direction = keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
                : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
                : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        if (direction == 0) {
            return;
        }
        View focus = root.findFocus();
        if (focus == null) {
            root.restoreDefaultFocus();
            return;
        }
        View next = focus.focusSearch(direction);
        if (next != null) {
            next.requestFocus(direction);
        }
    }

    public void text(String words) {
        View focus = focused();
        if (focus instanceof EditText) {
            ((EditText) focus).append(words);
        }
        settle();
    }

    /** Advances the clock, a tenth of a second at a time, with the loopers run at each step. */
    public void waitFor(long millis) {
        for (long step = 0; step < millis; step += 100) {
            run(SystemClock.uptimeMillis() + Math.min(100, millis - step));
            settle();
        }
    }

    /**
     * Runs the main looper's tasks up to the clock's time until, each at its time. A task that posts
     * itself again at once (a scroll going by the clock) would keep one instant busy for good: after
     * a hundred tasks the clock moves on a frame, as it does on a device.
     */
    private static void run(long until) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int tasks = 1; ; tasks++) {
            if (main.isIdle()) {
                long next = main.getNextScheduledTaskTime().toMillis();
                if (next == 0 || next > until) {
                    break;
                }
                SystemClock.setCurrentTimeMillis(next);
            }
            main.runOneTask();
            if (tasks % 100 == 0) {
                SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 16);
            }
        }
        if (SystemClock.uptimeMillis() < until) {
            SystemClock.setCurrentTimeMillis(until);
        }
    }

    /** Lets the app's network calls come back: runs the loopers in real time until done holds. */
    public boolean await(BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            settle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    public View focused() {
        return front().findFocus();
    }

    /** The visible texts of the front window, one per line, with their view ids by name. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity top = current();
        out.append("activity: ").append(top == null ? "none" : top.getClass().getName()).append('\n');
        if (top == null) {
            return out.toString();
        }
        out.append("focused: ").append(describe(focused())).append('\n');
        Dialog dialog = dialog();
        View root = front();
        if (root != top.getWindow().getDecorView()) {
            out.append(dialog != null ? "dialog: " + dialog.getClass().getName() : "popup").append('\n');
        }
        texts(root, out);
        return out.toString();
    }

    /** Every visible text of the front window joined, for tests. */
    public String texts() {
        StringBuilder out = new StringBuilder();
        texts(front(), out);
        return out.toString();
    }

    private void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(describe(view)).append(": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    private static String describe(View view) {
        if (view == null) {
            return "none";
        }
        String name = view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                name += " " + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        return name;
    }
}
