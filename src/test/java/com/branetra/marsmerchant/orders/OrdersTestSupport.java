package com.branetra.marsmerchant.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.StubServerRule;
import com.branetra.marsmerchant.utils.BlockDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import stubserver.StubServer;

/** What the orders tests share: the signed-in stub server, waiting for replies, finding views. */
public abstract class OrdersTestSupport {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void signIn() throws IOException {
        StubServerRule.signIn();
    }

    /** Runs the main looper until no request's blocking dialog is left showing. */
    static void settle() {
        long end = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (!busy()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        fail("no reply from the stub server");
    }

    private static boolean busy() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof BlockDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    static Intent extras(String... keysAndValues) {
        Intent intent = new Intent();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        return intent;
    }

    /**
     * Adds the fragment to an activity's own fragment manager, in a frame of the activity's
     * content, as MainActivity shows its tabs.
     */
    static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(View.generateViewId());
        activity.setContentView(frame);
        activity.getSupportFragmentManager().beginTransaction().add(frame.getId(), fragment, "1").commitNow();
        settle();
        return activity;
    }

    static void click(View view) {
        view.performClick();
        settle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Answers the latest HSelector dialog with its confirm button. */
    static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_submit));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The row view of that position, as the list shows it. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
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

    /** The intent of the activity that one started last, checked to be of that class. */
    static Intent started(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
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
