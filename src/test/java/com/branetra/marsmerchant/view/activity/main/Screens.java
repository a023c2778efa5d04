package com.branetra.marsmerchant.view.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a person and the device do for the account tests: open a screen from the intent that
 * started it, type, tap, and let the main thread run (with its clock) until the stub server has
 * answered.
 */
final class Screens {
    private Screens() {
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the next activity the app starts and returns its intent. */
    static Intent next() throws Exception {
        final Intent[] found = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Waits for the next activity the app starts, checks it is of that type and opens it. */
    static <T extends Activity> T next(Class<T> type) throws Exception {
        Intent intent = next();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Taps and waits until the app shows that toast. */
    static void tapUntilToast(Activity screen, int id, final String toast) throws Exception {
        ShadowToast.reset();
        tap(screen, id);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Runs the main thread in steps of 100 ms of its clock until the condition holds (10 s). */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out; latest toast: " + ShadowToast.getTextOfLatestToast());
    }

    static void waitUntilFinishing(final Activity screen) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    /** Waits for the SMS code the stub server issued for that mobile (it sends no SMS). */
    static String smsCode(final String mobile) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StubServer.state().object("verify_codes").has(mobile);
            }
        });
        return StubServer.state().object("verify_codes").get(mobile).getAsString();
    }
}
