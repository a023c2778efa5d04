/*
 * Drives the after-sale screens against the stub server that the shared base signs in to, and
 * checks both the rendered views and the server's stored records. The list helper finds whichever
 * SalesOrderFragment page is visible at that moment, because the activity's fragment manager holds
 * several pages at once. The main test runs in order: the first tab, the waiting tab, one refund
 * agreed through the detail screen, and then a refusal taken from a second row of the same waiting
 * list. The other tests cover a first load made offline, a detail that never loaded, and phoning
 * the customer.
 */
package com.branetra.marsmerchant.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.view.activity.home.AfterSalesOrderActivity;
import com.branetra.marsmerchant.view.activity.home.RejectRefundActivity;
import com.branetra.marsmerchant.view.activity.home.SalesOrderDetailActivity;
import com.branetra.marsmerchant.view.fragment.SalesOrderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** After-sale requests: the list, the detail, agreeing to a refund and refusing one. */
@RunWith(RobolectricTestRunner.class)
public class AfterSalesTest extends OrdersTestSupport {

    /**
     * Picks the page by getUserVisibleHint rather than by position, since the manager also holds
     * pages that are off screen; with no visible after-sale page it fails the test instead of
     * returning null.
     */
    private static ListView list(AfterSalesOrderActivity activity) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof SalesOrderFragment && page.getUserVisibleHint()) {
                return (ListView) page.getView().findViewById(R.id.fso_listView);
            }
        }
        throw new AssertionError("no after-sale page shows");
    }

    @Test
    public void agreesToARefundInTheDetailAndRefusesAnotherWithAReason() {
        // An empty intent opens the screen on its first tab, where all four after-sale requests of
        // the stub data show.
        AfterSalesOrderActivity after = start(AfterSalesOrderActivity.class, new Intent());
        assertEquals("售后订单", text(after, R.id.title_text));
        assertEquals(4, list(after).getAdapter().getCount());
        ((TabLayout) after.findViewById(R.id.afso_top_tabs)).getTabAt(1).select();
        // settle lets the tab switch and the new page's load finish before the list is read again.
        settle();
        // The list is looked up again because the tab change made a different page the visible
        // one.
        ListView waiting = list(after);
        assertEquals(2, waiting.getAdapter().getCount());

        clickRow(waiting, rowWith(waiting, R.id.iso_order_num, "TK202612160001"));
        Intent open = started(after, SalesOrderDetailActivity.class);
        // The detail is opened by the request's "code" extra, not by the request number shown in
        // the row.
        assertEquals("1", open.getStringExtra("code"));
        // started only returns the intent the list fired, so the detail screen is built from that
        // same intent to load as a real launch would.
        SalesOrderDetailActivity detail = start(SalesOrderDetailActivity.class, open);
        assertEquals("待处理", text(detail, R.id.aso_order_state));
        assertEquals("DD202612160106", text(detail, R.id.aso_order_num));
        assertEquals("￥25.00", text(detail, R.id.asod_refund_amount));
        assertEquals("商品破损  牛奶盒子漏了", text(detail, R.id.asod_reason));
        click(detail, R.id.asod_agree);
        // The agree button first shows a confirm dialog, and only its confirm_ok sends the
        // request.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok));
        assertEquals("操作成功", toast());
        assertTrue(detail.isFinishing());
        // Agreeing changes two stored records: request "1" gets status "2" and its order "106"
        // gets status "6".
        assertEquals("2", field(order("after_sales", "1"), "status"));
        assertEquals("6", field(order("orders", "106"), "status"));

        // The second request is taken from the same waiting list object, without selecting the tab
        // again.
        View other = row(waiting, rowWith(waiting, R.id.iso_order_num, "TK202612120001"));
        // The refuse button sits on the row itself, so it is clicked directly instead of through
        // clickRow.
        click(other.findViewById(R.id.iso_reject_refund));
        RejectRefundActivity reject = start(RejectRefundActivity.class, started(after, RejectRefundActivity.class));
        // Submitting with an empty reason must be refused with a toast while the screen stays
        // open.
        click(reject, R.id.reason_commit);
        assertEquals("您还没有填写拒绝原因！", toast());
        type(reject, R.id.arr_reason, "苹果已食用");
        // The counter shows the typed length out of 300; "苹果已食用" is five characters, hence
        // "5/300".
        assertEquals("5/300", text(reject, R.id.arr_num));
        click(reject, R.id.reason_commit);
        assertEquals("提交成功！", toast());
        assertTrue(reject.isFinishing());
        // A refusal stores status "4" on request "4" and keeps the typed reason as
        // complete_remark.
        assertEquals("4", field(order("after_sales", "4"), "status"));
        assertEquals("苹果已食用", field(order("after_sales", "4"), "complete_remark"));
    }

    @Test
    public void aPullAfterAFirstLoadWithoutNetworkListsTheRequests() {
        // The first load runs with the network off, so only the pull made after coming back online
        // can fetch the four requests.
        online(false);
        AfterSalesOrderActivity after = start(AfterSalesOrderActivity.class, new Intent());
        online(true);
        // The list's parent is the pull layout that takes the drag; true makes it a downward drag,
        // which refreshes.
        pull((View) list(after).getParent(), true);
        assertEquals(4, list(after).getAdapter().getCount());
    }

    @Test
    public void aTapOnADetailThatDidNotLoadOpensNothing() {
        online(false);
        // Offline, the detail never receives its record, so the tap on asod_rl must start no
        // activity.
        SalesOrderDetailActivity detail = start(SalesOrderDetailActivity.class, extras("code", "1"));
        click(detail, R.id.asod_rl);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void contactsTheCustomerByPhoneFromTheDetail() {
        // The permission is granted before the tap, as the call below is expected to start at
        // once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        SalesOrderDetailActivity detail = start(SalesOrderDetailActivity.class, extras("code", "1"));
        click(detail, R.id.contact_user);
        // The contact button opens a popup window, not a dialog, so it is fetched from the
        // application's shadow.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(withText(pop.getContentView(), "打电话给用户"));
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number dialled is the customer's phone from the stub record.
        assertEquals("tel:13700002222", call.getDataString());
    }
}
