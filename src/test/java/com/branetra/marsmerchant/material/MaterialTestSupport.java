package com.branetra.marsmerchant.material;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.ScreenTestSupport;
import com.branetra.marsmerchant.StubServerRule;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** What the material tests share: the seed merchant signed in, waiting for replies, taps. */
public abstract class MaterialTestSupport extends ScreenTestSupport {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void signIn() throws Exception {
        StubServerRule.signIn();
        ShadowToast.reset();
    }

    /** Runs the main looper until the condition holds (15 s at most). */
    static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out; latest toast: " + toast());
    }

    /** Hands the screen what the one it started for a result answered, as the system does. */
    static void answer(Activity caller, Intent request, Activity callee) {
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        settle();
    }

    /** Row i of a list or grid as it draws it. */
    static View row(AdapterView<?> list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    static void clickRow(AdapterView<?> list, int i) {
        list.performItemClick(row(list, i), i, i);
        settle();
    }

    /** Row i of a RecyclerView, laid out. */
    static View row(RecyclerView list, int i) {
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Answers the confirm dialog just opened (HSelector) with its OK button. */
    static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_submit));
    }

    static JsonObject record(String key, String id) {
        return StubServer.state().find(key, "id", id);
    }

    static String field(JsonObject object, String key) {
        return object.get(key).getAsString();
    }
}
