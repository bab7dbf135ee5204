/*
 * Helpers the other test classes import statically, plus one runnable test. launch repeats the
 * start sequence, idle advances the main looper's clock, and logs reads ShadowLog by tag. Delayed
 * work such as the splash timeout, dialog dismissal and icon timers runs only when a caller
 * advances the clock through idle.
 */
package com.cl.c3d;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app the way Android does, with Robolectric as the host: GameApp comes from the
 * manifest, SplashActivity is launched, the activity it starts (MainActivity) is brought to
 * resumed, and the main looper runs past the 2.5 s splash. Run it with
 * mvn test -Dtest=StartApp -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Launches SplashActivity and brings the activity it starts to resumed; the tests start so too. */
    public static ActivityController<MainActivity> launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The intent SplashActivity sent is reused, so MainActivity gets the same component and
        // extras a real start would give it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("SplashActivity started " + next.getComponent().getClassName()
                + ", finishing: " + splash.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /** Runs the main looper for that long, as the host's clock would. */
    public static void idle(long millis) {
        // Runs every task due within that span of simulated time, so delayed posts fire without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The messages logged under that tag so far. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Entries build up over the whole test, so callers compare whole lists, counts or the
        // newest entry.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void start() {
        launch();
        // 2.6 s passes the 2.5 s splash timeout with some margin.
        idle(2600);
    }
}
