/*
 * Signs in before each test, then sends feedback from SuggestionActivity and reads it back in
 * HistorySuggestionActivity, checking the rows against the stub server's feedbacks array. The
 * first test checks the status labels, the trimmed text and the reply that opens on a tap. The
 * second adds copies of a seeded entry so that the list needs a second page through onLoadMore.
 */
package com.branetra.marsmerchant.view.activity.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void signIn() throws Exception {
        StubServerRule.signIn();
    }

    @Test
    public void sentFeedbackIsListedWithTheAnsweredOne() {
        final SuggestionActivity suggestion = Robolectric.setupActivity(SuggestionActivity.class);
        // The padded text is 16 characters, but the counter shows 12, the length without the two
        // leading and two trailing spaces.
        suggestion.content.setText("  营业时间能否按节假日设置  ");
        assertEquals("12", suggestion.tvNum.getText().toString());
        SettingsTesting.click(suggestion.findViewById(R.id.tv_submit));
        SettingsTesting.waitFor("the feedback sent", new Callable<Boolean>() {
            public Boolean call() {
                return suggestion.isFinishing();
            }
        });
        // The screen finishes after sending, and the success toast is the last one shown.
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        final HistorySuggestionActivity history = Robolectric.setupActivity(HistorySuggestionActivity.class);
        SettingsTesting.waitFor("the feedback list", new Callable<Boolean>() {
            public Boolean call() {
                return history.historySuggestionList.getAdapter() != null;
            }
        });
        // Two rows: the one just sent at position 0, and one answered entry from the seed.
        assertEquals(2, history.historySuggestionList.getAdapter().getCount());
        View mine = history.historySuggestionList.getAdapter().getView(0, null, history.historySuggestionList);
        View answered = history.historySuggestionList.getAdapter().getView(1, null, history.historySuggestionList);
        assertEquals("未处理", text(mine, R.id.checkbox_step));
        assertEquals("营业时间能否按节假日设置", text(mine, R.id.tv_content));
        // A row not yet handled hides the reply area.
        assertEquals(View.GONE, mine.findViewById(R.id.tv_reply).getVisibility());
        assertEquals("已回复", text(answered, R.id.checkbox_step));
        // Tapping the row's time view opens its content area, which shows the reply.
        answered.findViewById(R.id.checkbox_addtime).performClick();
        assertEquals(View.VISIBLE, answered.findViewById(R.id.line_content).getVisibility());
        assertEquals("感谢您的建议，批量上架功能已在开发中。", text(answered, R.id.tv_reply_content));
    }

    @Test
    public void aFurtherPageIsAddedToTheList() {
        // One seeded entry plus ten copies makes 11, so the first page shows 10 and the next page
        // adds the 11th.
        com.google.gson.JsonObject first = stubserver.StubServer.state().array("feedbacks").get(0).getAsJsonObject();
        for (int i = 0; i < 10; i++) {
            stubserver.StubServer.state().array("feedbacks").add(first.deepCopy());
        }
        final HistorySuggestionActivity history = Robolectric.setupActivity(HistorySuggestionActivity.class);
        SettingsTesting.waitFor("the first page", new Callable<Boolean>() {
            public Boolean call() {
                return history.historySuggestionList.getAdapter() != null;
            }
        });
        assertEquals(10, history.historySuggestionList.getAdapter().getCount());
        // Calls the load-more handler directly, as a pull on the list would.
        history.onLoadMore(history.ahsPull);
        SettingsTesting.waitFor("the second page", new Callable<Boolean>() {
            public Boolean call() {
                return history.historySuggestionList.getAdapter().getCount() == 11;
            }
        });
        // The pull view stays visible after the second page is added.
        assertEquals(View.VISIBLE, history.ahsPull.getVisibility());
    }

    /**
     * Reads a text view's text from a row built by the adapter.
     */
    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }
}
