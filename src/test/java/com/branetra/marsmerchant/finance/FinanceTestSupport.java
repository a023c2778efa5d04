package com.branetra.marsmerchant.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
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
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** What the finance tests share: the seed merchant signed in, waiting for replies, finding views. */
public abstract class FinanceTestSupport {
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
            boolean busy = false;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                busy |= dialog instanceof BlockDialog && dialog.isShowing();
            }
            if (!busy) {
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

    static void click(View view) {
        view.performClick();
        settle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Row i of a list as the list would draw it. */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    static void clickRow(ListView list, int i) {
        list.performItemClick(row(list, i), i, i);
        settle();
    }

    /** Answers the confirm dialog just opened with its OK button. */
    static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok));
    }

    static String dialogMessage() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.confirm_message);
    }

    /** Turns the date picker just opened to that date (day 0: a month picker) and confirms it. */
    static void pickDate(int year, int month, int day) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        int[] values = {year, month, day};
        int i = 0;
        for (NumberPicker wheel : all(root, NumberPicker.class, new ArrayList<NumberPicker>())) {
            if (i < values.length && values[i] > 0) {
                wheel.setValue(values[i]);
            }
            i++;
        }
        click(withText(root, "确定"));
    }

    static <T extends View> List<T> all(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /** The first view under root that shows exactly that text. */
    static View withText(View root, String text) {
        for (TextView view : all(root, TextView.class, new ArrayList<TextView>())) {
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity the last click started, checked by class, with its extras. */
    static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static JsonObject record(String key, String id) {
        return StubServer.state().find(key, "id", id);
    }

    static String field(JsonObject object, String key) {
        return object.get(key).getAsString();
    }
}
