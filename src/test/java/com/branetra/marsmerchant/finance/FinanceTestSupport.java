package com.branetra.marsmerchant.finance;


import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.ScreenTestSupport;
import com.branetra.marsmerchant.StubServerRule;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** What the finance tests share: the seed merchant signed in, waiting for replies, finding views. */
public abstract class FinanceTestSupport extends ScreenTestSupport {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void signIn() throws IOException {
        StubServerRule.signIn();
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

    static JsonObject record(String key, String id) {
        return StubServer.state().find(key, "id", id);
    }

    static String field(JsonObject object, String key) {
        return object.get(key).getAsString();
    }
}
