/*
 * Checks that an in-store order can be verified by typing its code on the scan screen. The scan
 * screen looks the code up and opens the verification detail. Confirming there moves the order on,
 * opens a success screen that links to the order, and adds the order to today's count, sum and
 * history. Further cases cover a pull-to-refresh after an offline first load, and a second attempt
 * on a code that was already verified.
 */
package com.branetra.marsmerchant.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.view.activity.home.CancelOutDetailActivity;
import com.branetra.marsmerchant.view.activity.home.CancelOutSuccessActivity;
import com.branetra.marsmerchant.view.activity.home.ScanCancelOutActivity;
import com.branetra.marsmerchant.view.activity.order.OrderNewDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Verifying an in-store order by its code, typed in ScanCancelOutActivity. */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest extends OrdersTestSupport {

    @Test
    public void verifiesATypedCodeAndCountsItInTodaysHistory() {
        // Before anything is verified, today's count is "0" and the history list already holds 4
        // rows.
        ScanCancelOutActivity scan = start(ScanCancelOutActivity.class, new Intent());
        assertEquals("0", text(scan, R.id.tv_today_count));
        assertEquals(4, ((ListView) scan.findViewById(R.id.order_List)).getAdapter().getCount());
        // An empty code is rejected with a prompt, and an unknown code ("12345678") with a
        // not-found toast, before any detail screen opens.
        click(scan, R.id.tv_submit);
        assertEquals("请输入核销码", toast());
        type(scan, R.id.edit_scancode, "12345678");
        click(scan, R.id.tv_submit);
        assertEquals("核销码不存在", toast());

        // The code is typed with spaces around it, yet the started intent carries "88880001". The
        // screen therefore trims the input before the lookup, and it clears the field once a
        // detail is found.
        type(scan, R.id.edit_scancode, " 88880001 ");
        click(scan, R.id.tv_submit);
        assertEquals("", text(scan, R.id.edit_scancode));
        Intent found = started(scan, CancelOutDetailActivity.class);
        assertEquals("88880001", found.getStringExtra("verification_code"));
        CancelOutDetailActivity detail = start(CancelOutDetailActivity.class, found);
        assertEquals("待核销", text(detail, R.id.tv_step));
        // Order 202 is awaiting verification with 33.00 paid and 2 item rows, and the cancel line
        // is visible.
        assertEquals("实付：￥33.00", text(detail, R.id.tv_paying_amount));
        assertEquals(2, ((ListView) detail.findViewById(R.id.order_List)).getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.line_cancel).getVisibility());
        click(detail, R.id.tv_submit);
        // Confirming writes status "4" to order 202. The order detail later shows that status as
        // awaiting review.
        assertEquals("4", field(order("orders", "202"), "status"));
        assertTrue(detail.isFinishing());

        CancelOutSuccessActivity success = start(CancelOutSuccessActivity.class, started(detail, CancelOutSuccessActivity.class));
        click(success, R.id.acos_check_order);
        OrderNewDetailActivity order = start(OrderNewDetailActivity.class, started(success, OrderNewDetailActivity.class));
        assertEquals("DD202612120202", text(order, R.id.aond_order_code));
        assertEquals("待评价", text(order, R.id.aond_state));

        // Reopening the scan screen shows the effect of the one verification: the count goes from
        // 0 to 1, the sum becomes the 33.00 paid, and the first history row is order
        // DD202612120202.
        scan = start(ScanCancelOutActivity.class, new Intent());
        assertEquals("1", text(scan, R.id.tv_today_count));
        assertEquals("33.00", text(scan, R.id.tv_today_sum));
        ListView history = (ListView) scan.findViewById(R.id.order_List);
        assertEquals("订单号 ：DD202612120202", text(row(history, 0), R.id.tv_tv_order_sn));
    }

    @Test
    public void aPullAfterAFirstLoadWithoutNetworkShowsTheHistory() {
        // The first load runs offline. After going back online, a pull on the refresh layout must
        // fill the same 4 history rows that a normal load shows.
        online(false);
        ScanCancelOutActivity scan = start(ScanCancelOutActivity.class, new Intent());
        online(true);
        pull(scan.findViewById(R.id.asco_pull), true);
        assertEquals(4, ((ListView) scan.findViewById(R.id.order_List)).getAdapter().getCount());
    }

    @Test
    public void aCodeIsVerifiedOnlyOnce() {
        ScanCancelOutActivity scan = start(ScanCancelOutActivity.class, new Intent());
        type(scan, R.id.edit_scancode, "88880002");
        click(scan, R.id.tv_submit);
        Intent found = started(scan, CancelOutDetailActivity.class);
        // Both detail screens are built from the same found intent. The first submit verifies the
        // code. The second is refused with a toast, and its screen stays open.
        click(start(CancelOutDetailActivity.class, found), R.id.tv_submit);
        CancelOutDetailActivity again = start(CancelOutDetailActivity.class, found);
        click(again, R.id.tv_submit);
        assertEquals("该订单不能核销", toast());
        assertEquals(false, again.isFinishing());
    }
}
