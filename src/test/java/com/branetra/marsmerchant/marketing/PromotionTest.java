/*
 * Covers the promotion settings screen and its two editor screens, the cash coupon screen and the
 * full-cut campaign screen, checking each through the records the stub server keeps for merchant
 * 1. The settings test opens each editor for result, runs it as a real activity on the intent it
 * was sent, and passes the editor's result code and intent back to the settings screen. idleFor
 * advances the main looper clock for delayed work, while settle lets server replies land. Coupon
 * and campaign tests also check that invalid input stays on screen with a toast and leaves the
 * server unchanged.
 */
package com.branetra.marsmerchant.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.view.activity.home.CampaignActivity;
import com.branetra.marsmerchant.view.activity.home.DiscountActivity;
import com.branetra.marsmerchant.view.activity.home.FirstSingleActivity;
import com.branetra.marsmerchant.view.activity.home.MostLowPriceActivity;
import com.branetra.marsmerchant.view.activity.home.VoucherActivity;
import com.branetra.marsmerchant.view.webview.WebViewActivity;
import com.google.gson.JsonObject;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Promotion settings, the cash coupon and the full-cut promotion, against the stub server. */
public class PromotionTest extends MarketingTestBase {

    private static JsonObject promotion() {
        // Read again from server state at each call, so it reflects the latest save.
        return record("promotions", "merchant_id", "1");
    }

    @Test
    public void promotionSettingsShowToggleAndEditThroughTheirScreens() {
        // HomeFragment starts it with the merchant's discount description.
        DiscountActivity screen = start(DiscountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiscountActivity.class).putExtra("data", "满减由商家承担"));
        // Seeded values: the minimum price shows 20.00 and the first-order reduction is empty.
        assertEquals("20.00", text(screen, R.id.most_low_priceText));
        assertEquals("", text(screen, R.id.first_singleText));
        SwitchButton useBonus = (SwitchButton) screen.findViewById(R.id.use_bonus);
        // Advancing the clock one second lets delayed main-looper work run before the switch state
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(useBonus.isChecked());

        // Toggling, waiting a second and settling gets the change to the server, where
        // able_use_coupon becomes 1.
        useBonus.toggle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals("1", promotion().get("able_use_coupon").getAsString());

        // The editor receives start_price 20.00 and the test types 30. The server stores 30.00
        // while the row shows 30 as typed.
        editThrough(screen, R.id.most_low_priceText, MostLowPriceActivity.class, "start_price", "20.00", R.id.edit_start_price, "30");
        assertEquals("30.00", promotion().get("min_consume").getAsString());
        assertEquals("30", text(screen, R.id.most_low_priceText));
        // No first-order value is set yet, so the editor receives an empty string; typing 5 stores
        // 5.00.
        editThrough(screen, R.id.first_singleText, FirstSingleActivity.class, "first_order_money", "", R.id.eidt_first_order_money, "5");
        assertEquals("5.00", promotion().get("first_order_reduce").getAsString());
        assertEquals("5", text(screen, R.id.first_singleText));

        // The title button opens the help page, carrying the description the screen was started
        // with as its data extra.
        click(screen, R.id.title_right_ll);
        Intent help = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("优惠设置说明", help.getStringExtra("title"));
        assertEquals("满减由商家承担", help.getStringExtra("data"));
    }

    /** Opens the editor as the promotion screen does, saves a value there and hands the result back. */
    private static void editThrough(DiscountActivity screen, int row, Class<? extends Activity> editor, String extra,
                                    String shown, int input, String value) {
        click(screen, row);
        // The recorded intent is reused for receiveResult, which matches the result to this
        // pending request.
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(editor.getName(), opened.intent.getComponent().getClassName());
        assertEquals(shown, opened.intent.getStringExtra(extra));
        // The editor starts on that exact intent so it reads the extra the settings screen put
        // there.
        Activity edit = start(editor, opened.intent);
        ((TextView) edit.findViewById(input)).setText(value);
        click(edit, R.id.title_right_ll);
        // Saving in the editor finishes it; its result code and intent are read from its shadow.
        assertTrue(edit.isFinishing());
        // Without handing the result back, the settings row would keep its old text.
        shadowOf(screen).receiveResult(opened.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    @Test
    public void cashCouponLoadsAndSavesItsEdits() {
        VoucherActivity screen = start(VoucherActivity.class, new Intent(RuntimeEnvironment.getApplication(), VoucherActivity.class));
        // Seeded coupon: face value 5.00, threshold 50.00.
        assertEquals("5.00", text(screen, R.id.edit_cash_money));
        assertEquals("50.00", text(screen, R.id.eidt_cash_min_money));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ((TextView) screen.findViewById(R.id.edit_cash_money)).setText("8");
        ((TextView) screen.findViewById(R.id.eidt_cash_hour)).setText("12");
        // Saving sends money 8 and 12 hours; the server keeps 8.00, 12 and able_cash_coupon 2, and
        // the screen finishes.
        click(screen, R.id.title_right_ll);
        assertTrue(screen.isFinishing());
        JsonObject coupon = record("cash_coupons", "merchant_id", "1");
        assertEquals("8.00", coupon.get("money").getAsString());
        assertEquals("12", coupon.get("valid_hour").getAsString());
        assertEquals("2", coupon.get("able_cash_coupon").getAsString());
    }

    @Test
    public void cashCouponWithAMissingOrRefusedFieldStaysOpenWithTheMessage() {
        VoucherActivity screen = start(VoucherActivity.class, new Intent(RuntimeEnvironment.getApplication(), VoucherActivity.class));
        ((TextView) screen.findViewById(R.id.eidt_cash_hour)).setText("");
        // An empty hour field is refused before anything is sent.
        click(screen, R.id.title_right_ll);
        assertEquals("信息填写不完整", toast());

        ((TextView) screen.findViewById(R.id.eidt_cash_hour)).setText("6");
        ((TextView) screen.findViewById(R.id.eidt_cash_min_money)).setText("3");
        // A threshold of 3 below the face value of 5.00 is refused the same way.
        click(screen, R.id.title_right_ll);
        assertEquals("使用门槛须大于代金券面额", toast());
        assertFalse(screen.isFinishing());
        // The seeded 24 hours remains, so neither refused save reached the server.
        assertEquals("24", record("cash_coupons", "merchant_id", "1").get("valid_hour").getAsString());
    }

    @Test
    public void fullCutDatesAndRulesAreSavedAndShownOnTheNextVisit() {
        // The same intent is reused for the second visit below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampaignActivity.class);
        CampaignActivity screen = start(CampaignActivity.class, intent);
        assertEquals("", text(screen, R.id.tv_start_date));
        click(screen, R.id.tv_start_date);
        // Year, month and day wheels take 2025, 6 and 1; on return the field reads 2025年06月01日.
        pick(2025, 6, 1);
        click(screen, R.id.tv_end_date);
        pick(2025, 6, 30);
        ((TextView) screen.findViewById(R.id.edit_full_cut_start)).setText("50");
        ((TextView) screen.findViewById(R.id.edit_full_cut_end)).setText("5");
        ((TextView) screen.findViewById(R.id.edit_full_cut_start1)).setText("100");
        ((TextView) screen.findViewById(R.id.edit_full_cut_end1)).setText("15");
        // Two rules are filled; the third row stays empty.
        click(screen, R.id.title_right_ll);
        assertTrue(screen.isFinishing());

        // A second instance loads the saved campaign: both dates, the second rule as 100.00 and
        // 15.00, and an empty third rule.
        CampaignActivity again = start(CampaignActivity.class, intent);
        assertEquals("2025年06月01日", text(again, R.id.tv_start_date));
        assertEquals("2025年06月30日", text(again, R.id.tv_end_date));
        assertEquals("100.00", text(again, R.id.edit_full_cut_start1));
        assertEquals("15.00", text(again, R.id.edit_full_cut_end1));
        assertEquals("", text(again, R.id.edit_full_cut_start2));
    }

    @Test
    public void fullCutWithoutDatesOrRulesIsRefused() {
        CampaignActivity screen = start(CampaignActivity.class, new Intent(RuntimeEnvironment.getApplication(), CampaignActivity.class));
        click(screen, R.id.title_right_ll);
        // Dates are checked first; once both are set the missing rules are refused next.
        assertEquals("您还没有选择起始时间或结束时间哦！", toast());
        ((TextView) screen.findViewById(R.id.tv_start_date)).setText("2025年06月01日");
        ((TextView) screen.findViewById(R.id.tv_end_date)).setText("2025年06月30日");
        click(screen, R.id.title_right_ll);
        assertEquals("请填写满减规则！", toast());
        assertFalse(screen.isFinishing());
        // No full_cuts record exists, so nothing was saved.
        assertNull(record("full_cuts", "merchant_id", "1"));
    }

    static String text(Activity activity, int id) {
        // Current text of a TextView found by id in the activity.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
