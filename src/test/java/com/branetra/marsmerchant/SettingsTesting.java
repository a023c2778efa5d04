package com.branetra.marsmerchant;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import java.util.concurrent.Callable;

/** For the settings area's tests: run the main looper until the stub server's answers are in. */
public final class SettingsTesting {
    private SettingsTesting() {
    }

    /**
     * Clicks the view and runs the main looper. ButterKnife's click listeners ignore a click until
     * the looper has run after the previous one (a static flag, which an earlier test may have left
     * off), so the flag is set back first.
     */
    public static void click(View view) {
        try {
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (with short sleeps, as OkHttp answers on its own thread) until it holds. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
