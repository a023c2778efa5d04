/*
 * Puts values the settings edit screens must refuse into those screens and checks that each screen
 * stays open. The cases are an empty delivery time, a zero delivery time, a weekday list unchecked
 * down to nothing, business hours with no periods and blank feedback. Each case reads the toast
 * the screen showed. Where a save could have happened, it also reads the stub server's store
 * record or the activity's result. A second test empties part of the stub's feedback list and
 * checks that the history screen switches to its no-data layout.
 */
package com.branetra.marsmerchant.view.activity.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.SettingsTesting;
import com.branetra.marsmerchant.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** What the settings forms refuse, on the screen or at the server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFormRulesTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void signIn() throws Exception {
        StubServerRule.signIn();
    }

    /**
     * Used for toasts that may show later than the click, unlike the direct assertEquals checks.
     * The condition compares the latest toast with the expected text.
     */
    private static void toast(final String text) {
        SettingsTesting.waitFor(text, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void storeValuesOutsideTheRulesAreRefused() {
        // Opens TelActivity in its time mode with 30 already entered. The stub store also holds 30
        // for expect_arrive_time, so the final check proves neither refused value was saved.
        TelActivity time = Robolectric.buildActivity(TelActivity.class,
                new Intent().putExtra("tel", "30").putExtra("edit_type", "time")).setup().get();
        // An empty field gets its prompt at once, so the latest toast is read straight after the
        // click.
        time.editTel.setText("");
        SettingsTesting.click(time.findViewById(R.id.title_right_ll));
        assertEquals("请输入送达时间", ShadowToast.getTextOfLatestToast());
        // Zero is not empty, so it passes the first check and gets a different message, which is
        // awaited through toast().
        time.editTel.setText("0");
        SettingsTesting.click(time.findViewById(R.id.title_right_ll));
        toast("送达时间请填写分钟数");
        assertFalse(time.isFinishing());
        assertEquals("30", StubServer.state().find("stores", "merchant_id", "1").get("expect_arrive_time").getAsString());

        // Only Monday is passed in, so unchecking row 0 leaves no day selected.
        WeeksBusinessActivity weeks = Robolectric.buildActivity(WeeksBusinessActivity.class, new Intent()
                .putStringArrayListExtra("arraylist", new ArrayList<String>(Arrays.asList("周一")))).setup().get();
        ListView days = weeks.commonList;
        ((CheckBox) days.getAdapter().getView(0, null, days).findViewById(R.id.checkBoxText)).setChecked(false);
        SettingsTesting.click(weeks.findViewById(R.id.title_right_ll));
        toast("请至少选择一个营业日");
        // A null result intent shows the screen handed back no selection.
        assertNull(org.robolectric.Shadows.shadowOf(weeks).getResultIntent());

        // No days, an empty open_date and an empty JSON array of periods, so confirming has
        // nothing to save.
        BusinessHoursActivity hours = Robolectric.buildActivity(BusinessHoursActivity.class, new Intent()
                .putStringArrayListExtra("arraylist", new ArrayList<String>()).putExtra("open_date", "")
                .putExtra("open_time", "[]")).setup().get();
        SettingsTesting.click(hours.sureText);
        assertEquals("您还没有选择营业时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackIsNotSentAndNoHistoryIsShownAsSuch() {
        SuggestionActivity suggestion = Robolectric.setupActivity(SuggestionActivity.class);
        // Text of spaces only gets the same prompt as empty text.
        suggestion.content.setText("   ");
        SettingsTesting.click(suggestion.findViewById(R.id.tv_submit));
        assertEquals("请输入您的宝贵意见！", ShadowToast.getTextOfLatestToast());
        assertFalse(suggestion.isFinishing());

        // The history checks below expect no feedback after this first entry is removed from the
        // stub's feedbacks array.
        StubServer.state().array("feedbacks").remove(0);
        final HistorySuggestionActivity history = Robolectric.setupActivity(HistorySuggestionActivity.class);
        // The history is loaded from the server, so the test waits until the no-data layout
        // becomes visible.
        SettingsTesting.waitFor("the empty history", new Callable<Boolean>() {
            public Boolean call() {
                return history.noDataRl.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("老板，您还没有反馈记录～", history.noDataText.getText().toString());
        // While the no-data layout shows, the pull list is hidden.
        assertEquals(View.GONE, history.ahsPull.getVisibility());
    }
}
