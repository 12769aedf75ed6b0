package com.lanrivel.qinzi.tv.host;

import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import standin.server.StandInServer;

/**
 * The start command (tools/start.sh): the app in its host, Robolectric, against the stand-in server.
 * Reads one command a line from standard input: UP DOWN LEFT RIGHT CENTER BACK MENU 0-9,
 * "text words", "wait ms", "start activity.Class key=value key:i=1 key:l=1 key:b=true"; prints the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class StartHost {
    /** How long, in real time, the server's answers are awaited after each command. */
    private static final long ANSWER_MILLIS = 1500;

    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start();
        Host host = new Host();
        host.launch();
        host.await(() -> false, ANSWER_MILLIS);
        System.out.print(host.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            try {
                command(host, line);
                host.await(() -> false, ANSWER_MILLIS);
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            System.out.print(host.screen());
        }
        server.stop();
    }

    private static void command(Host host, String line) {
        String[] words = line.split("\\s+");
        String name = words[0];
        if (name.equals("text")) {
            // The line is already trimmed and "text" is four characters, so the spaces inside the
            // words survive: "text  hello world" types "hello world", and a bare "text" appends
            // nothing.
            host.text(line.substring(4).trim());
        } else if (name.equals("wait")) {
            host.waitFor(Long.parseLong(words[1]));
        } else if (name.equals("start")) {
            // Host.start loads the name with Class.forName as it stands, so it has to be the full
            // class name.
            Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), words[1]));
            for (int i = 2; i < words.length; i++) {
                String[] pair = words[i].split("=", 2);
                // An optional ":type" after the key picks the extra's type, and without one it is
                // a string: "count:i=3" puts the int 3 under "count", and "title=hi" puts the
                // string "hi". A word with no "=" has no pair[1] and reports an error.
                String[] key = pair[0].split(":", 2);
                String type = key.length > 1 ? key[1] : "s";
                if (type.equals("i")) {
                    intent.putExtra(key[0], Integer.parseInt(pair[1]));
                } else if (type.equals("l")) {
                    intent.putExtra(key[0], Long.parseLong(pair[1]));
                } else if (type.equals("b")) {
                    // parseBoolean gives true only for "true" in any case; any other value puts
                    // false.
                    intent.putExtra(key[0], Boolean.parseBoolean(pair[1]));
                } else {
                    intent.putExtra(key[0], pair[1]);
                }
            }
            host.start(intent, -1);
        } else {
            // A single digit is an offset from KEYCODE_0, so "7" gives KEYCODE_7. Any other word
            // gets a prefix: CENTER becomes KEYCODE_DPAD_CENTER, BACK and MENU become KEYCODE_BACK
            // and KEYCODE_MENU, and the rest become KEYCODE_DPAD_ plus the word, so UP gives
            // KEYCODE_DPAD_UP.
            int code = name.matches("[0-9]") ? KeyEvent.KEYCODE_0 + (name.charAt(0) - '0')
                    : KeyEvent.keyCodeFromString(name.equals("CENTER") ? "KEYCODE_DPAD_CENTER"
                    : name.equals("BACK") || name.equals("MENU") ? "KEYCODE_" + name : "KEYCODE_DPAD_" + name);
            // An unknown name, including lower case such as "up" (KEYCODE_DPAD_up), comes back as
            // KEYCODE_UNKNOWN.
            if (code == KeyEvent.KEYCODE_UNKNOWN) {
                throw new IllegalArgumentException("unknown command: " + line);
            }
            host.key(code);
        }
    }
}
