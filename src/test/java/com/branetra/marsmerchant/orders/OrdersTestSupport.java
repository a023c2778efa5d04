package com.branetra.marsmerchant.orders;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.ScreenTestSupport;
import com.branetra.marsmerchant.StubServerRule;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** What the orders tests share: the signed-in stub server, waiting for replies, finding views. */
public abstract class OrdersTestSupport extends ScreenTestSupport {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void signIn() throws IOException {
        StubServerRule.signIn();
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("waited in vain");
            }
            Thread.sleep(20);
            settle();
        }
    }

    /** The activity host() made, to pause and resume it as another screen comes and goes. */
    static ActivityController<AppCompatActivity> hostController;

    /**
     * Adds the fragment to an activity's own fragment manager, in a frame of the activity's
     * content, as MainActivity shows its tabs.
     */
    static AppCompatActivity host(Fragment fragment) {
        hostController = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = hostController.get();
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(View.generateViewId());
        activity.setContentView(frame);
        activity.getSupportFragmentManager().beginTransaction().add(frame.getId(), fragment, "1").commitNow();
        settle();
        return activity;
    }

    /** Answers the latest HSelector dialog with its confirm button. */
    static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_submit));
    }

    /**
     * Drags the pull layout's content down from its top (refresh) or up from its end (load more)
     * and lets go.
     */
    static void pull(View layout, boolean down) {
        float from = down ? 10 : 1200;
        float step = down ? 40 : -40;
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 25; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 100, from + i * step, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, 100, from + 25 * step, 0));
        settle();
        // the header or footer shows the result, then slides back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Turns the latest picker dialog's wheel to that item and submits it. */
    static void pick(String item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(item));
        click(withText(dialog.getWindow().getDecorView(), "确定"));
    }

    /** The row view of that position, as the list shows it. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a row: rows with their own click listener take it, the others go to the list's. */
    static void clickRow(ListView list, int position) {
        View row = row(list, position);
        if (row.hasOnClickListeners()) {
            row.performClick();
        } else {
            list.performItemClick(row, position, position);
        }
        settle();
    }

    /** The position of the first row whose view has that text under that id, or -1. */
    static int rowWith(ListView list, int id, String value) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (value.equals(text(row(list, i), id))) {
                return i;
            }
        }
        return -1;
    }

    static JsonObject order(String key, String id) {
        return StubServer.state().find(key, "id", id);
    }

    static String field(JsonObject object, String key) {
        return object == null || !object.has(key) || object.get(key).isJsonNull() ? null : object.get(key).getAsString();
    }

    /** The first view under root that shows that text. */
    static View withText(View root, String value) {
        if (root instanceof TextView && value.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), value);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
