/*
 * Common ground for the marketing tests under Robolectric: a stub server rule for each test,
 * sign-in before each test, and helpers that start activities and then run the main looper until
 * the HTTP client has no call in flight. settle is the core: start, click and pick all end with
 * it, so assertions that follow see replies already handled. waitFor covers work that ends later
 * than that, polling a condition instead of the request count. The other helpers walk view trees
 * for number pickers, read the latest toast and look up records in the stub server state.
 */
package com.branetra.marsmerchant.marketing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.branetra.marsmerchant.StubServerRule;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;

import stubserver.StubServer;

/** Signs the seed merchant in against a fresh stub server and drives screens until they settle. */
@RunWith(RobolectricTestRunner.class)
public abstract class MarketingTestBase {
    /**
     * As a JUnit rule it wraps each test, including the sign-in below.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void signIn() throws Exception {
        StubServerRule.signIn();
    }

    /** Starts the activity with the caller's intent and lets its first requests finish. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, resume and visible, so the screen's first requests have been
        // sent before settle runs.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until no request is under way and its replies have been handled. */
    static void settle() {
        // Only calls on the client OkHttpUtils hands out are counted; requests made through any
        // other client are not waited for.
        Dispatcher requests = OkHttpUtils.getOkHttpClient().dispatcher();
        // Up to 1000 rounds with a 10 ms sleep, about ten seconds of waiting, before the test
        // fails.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // A reply that a network thread posts after the idle call is not missed: the looper is
            // no longer idle then, so another round runs it.
            if (requests.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            sleep(10);
        }
        fail("a request never finished");
    }

    /**
     * Polls up to 300 times with 20 ms pauses, idling the main looper before each check; an
     * exception from the condition becomes an AssertionError.
     */
    static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 300; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("the screen never got there");
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Settling after the click means any request it started has been answered before the
        // caller asserts.
        view.performClick();
        settle();
    }

    /** Turns the wheels of the picker on screen (year, month, day; or the one list) and submits. */
    static void pick(int... values) {
        // Values go to pickers in tree order; pickers beyond the values given keep their value.
        // Submit is the first view whose text contains 确定.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> wheels = new ArrayList<>();
        collect(root, NumberPicker.class, wheels);
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) wheels.get(i)).setValue(values[i]);
        }
        ArrayList<View> submit = new ArrayList<>();
        root.findViewsWithText(submit, "确定", View.FIND_VIEWS_WITH_TEXT);
        submit.get(0).performClick();
        settle();
    }

    /**
     * Does not descend into a view that matches, so pickers nested inside a picker are not listed.
     */
    private static void collect(View view, Class<?> type, List<View> into) {
        if (type.isInstance(view)) {
            into.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    static String toast() {
        // Text of the most recent toast; null when none has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The seed merchant's record on the server. */
    static JsonObject merchant() {
        return StubServer.state().find("merchants", "id", "1");
    }

    static JsonObject record(String key, String field, String value) {
        // Null when no record of that key has the field value.
        return StubServer.state().find(key, field, value);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it; the calling loops carry on
            // polling.
            Thread.currentThread().interrupt();
        }
    }
}
