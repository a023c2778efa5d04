/*
 * Hosts OrderFragment alone through open() and checks its lists, badges, mode switch, row buttons,
 * deletion and automatic receipt printing. The orders and activity fields are set by open() and
 * read by list(), tab() and badge(), so each test calls open() first. list() finds the visible
 * SubOrderFragment again on every call, because switching tabs or modes changes the page that
 * shows. Most actions go through the shared confirm() dialog and are then checked both in the stub
 * server's stored orders and in the list as shown.
 */
package com.branetra.marsmerchant.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ListView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.application.MerchantApplication;
import com.branetra.marsmerchant.service.MyService;
import com.branetra.marsmerchant.view.activity.SearchBluethActivity;
import com.branetra.marsmerchant.view.fragment.OrderFragment;
import com.branetra.marsmerchant.view.fragment.SubOrderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

import q.rorbin.badgeview.QBadgeView;

/** The order tab (OrderFragment) as MainActivity shows it: its modes, status tabs and row actions. */
@RunWith(RobolectricTestRunner.class)
public class OrderTabsTest extends OrdersTestSupport {
    /**
     * Both are set by open() in each test, since JUnit gives every test a new instance.
     */
    private OrderFragment orders;
    private AppCompatActivity activity;

    private void open() {
        orders = OrderFragment.newInstance("订单");
        activity = host(orders);
    }

    /** The list of the status page the order tab shows now. */
    private ListView list() {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof SubOrderFragment && page.getUserVisibleHint()) {
                return (ListView) page.getView().findViewById(R.id.fo_listview);
            }
        }
        throw new AssertionError("no order page shows");
    }

    /**
     * Tabs are selected through the TabLayout as a user would, and settle lets the new page load
     * before list() reads it.
     */
    private void tab(int position) {
        ((TabLayout) orders.getView().findViewById(R.id.fo_top_tabs)).getTabAt(position).select();
        settle();
    }

    /**
     * Reads a private QBadgeView field of the fragment by name through reflection.
     */
    private int badge(String name) {
        return ((QBadgeView) ReflectionHelpers.getField(orders, name)).getBadgeNumber();
    }

    @Test
    public void listsEachStatusOfBothModesWithBadgesRefreshAndMore() {
        open();
        // The first page of the first tab holds ten orders, with DD202612130113 at the top.
        assertEquals(10, list().getAdapter().getCount());
        assertEquals("DD202612130113", text(row(list(), 0), R.id.io_order_num));
        assertEquals(2, badge("badgeWait"));
        assertEquals(2, badge("badgeRun"));
        assertEquals(View.VISIBLE, orders.getView().findViewById(R.id.view_dot_daodian).getVisibility());

        // Scrolling to the last row first puts the list at its end, where an upward pull loads
        // more; three more orders bring the count to 13.
        list().setSelection(9);
        settle();
        pull(orders.getView().findViewById(R.id.fo_pull), false);
        assertEquals(13, list().getAdapter().getCount());
        // Back at the top, a downward pull refreshes, and the list drops back to the first page of
        // ten.
        list().setSelection(0);
        settle();
        pull(orders.getView().findViewById(R.id.fo_pull), true);
        assertEquals(10, list().getAdapter().getCount());

        tab(1);
        assertEquals(2, list().getAdapter().getCount());
        View waiting = row(list(), 1);
        assertEquals("DD202612120102", text(waiting, R.id.io_order_num));
        assertEquals("接单", text(waiting, R.id.io_order_btn2));
        // Only the beginning of the waiting row's payment text is checked.
        assertTrue(text(waiting, R.id.io_goods_pay_state).startsWith("请在1"));

        // rb_sys_notice_msg switches the tab to the other mode, which has three status tabs, its
        // own five orders and its own badge counts.
        click(orders.getView().findViewById(R.id.rb_sys_notice_msg));
        assertEquals(3, ((TabLayout) orders.getView().findViewById(R.id.fo_top_tabs)).getTabCount());
        assertEquals(5, list().getAdapter().getCount());
        assertEquals("DD202612150205", text(row(list(), 0), R.id.io_order_num));
        assertEquals(2, badge("badgeWait"));
        assertEquals(0, badge("badgeRun"));
        // A different dot shows in each mode: view_dot_daodian before the switch, view_dot_songhuo
        // after it.
        assertEquals(View.VISIBLE, orders.getView().findViewById(R.id.view_dot_songhuo).getVisibility());
        tab(1);
        assertEquals("待核销", text(row(list(), 0), R.id.io_order_state));
        assertEquals(2, list().getAdapter().getCount());
    }

    @Test
    public void acceptsANewOrderThenConfirmsItsDelivery() {
        open();
        tab(1);
        // The accept button is io_order_btn2 on the row itself.
        click(row(list(), rowWith(list(), R.id.io_order_num, "DD202612120102")).findViewById(R.id.io_order_btn2));
        confirm();
        assertEquals("3", field(order("orders", "102"), "status"));
        // Once accepted, the order leaves the waiting page and the wait badge drops from two to
        // one.
        assertEquals(-1, rowWith(list(), R.id.io_order_num, "DD202612120102"));
        assertEquals(1, badge("badgeWait"));

        tab(2);
        // On the third tab the same order now shows the courier and the delivered button.
        View delivering = row(list(), rowWith(list(), R.id.io_order_num, "DD202612120102"));
        assertEquals("李师傅", text(delivering, R.id.io_tv_sendName));
        assertEquals("确认送达", text(delivering, R.id.io_order_btn2));
        click(delivering.findViewById(R.id.io_order_btn2));
        confirm();
        // Confirming delivery stores status "4" and removes the row from that page.
        assertEquals("4", field(order("orders", "102"), "status"));
        assertEquals(-1, rowWith(list(), R.id.io_order_num, "DD202612120102"));
    }

    @Test
    public void acceptingAnOrderTheCustomerCancelledMeanwhileShowsTheServersMessage() {
        open();
        tab(1);
        // The row is built before the stored status changes, so its button still offers to accept
        // while the server already holds "6".
        View row = row(list(), rowWith(list(), R.id.io_order_num, "DD202612120102"));
        order("orders", "102").addProperty("status", "6");
        click(row.findViewById(R.id.io_order_btn2));
        confirm();
        // The server's message shows as a toast, and the status stays "6".
        assertEquals("该订单已被处理", toast());
        assertEquals("6", field(order("orders", "102"), "status"));
    }

    /** With the printer connected (MyService, as the printer search starts it), an accepted order prints. */
    @Test
    public void theAutoPrintSwitchPrintsAnAcceptedOrderOnTheConnectedPrinter() throws Exception {
        // Cleared first so that a socket left by another test does not count as a connected
        // printer; it is cleared again at the end.
        MerchantApplication.socket = null;
        open();
        SwitchCompat print = (SwitchCompat) orders.getView().findViewById(R.id.order_switch_print);
        assertEquals("手动打印小票", print.getText().toString());
        // With no socket connected, switching auto print on shows a toast and opens the printer
        // search screen.
        print.setChecked(true);
        settle();
        assertEquals("设备未连接", toast());
        started(activity, SearchBluethActivity.class);

        Intent connect = new Intent(activity, MyService.class).putExtra("address", "00:11:22:33:44:55");
        // MyService is started with a device address, as the printer search would start it; await
        // then polls until a connected socket has been stored.
        Robolectric.buildService(MyService.class, connect).create().startCommand(0, 1);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MerchantApplication.socket != null && MerchantApplication.socket.isConnected();
            }
        });
        // The switch is expected to show as on, with its auto text, once the host has paused and
        // resumed.
        hostController.pause().resume();
        settle();
        assertTrue(print.isChecked());
        assertEquals("自动打印小票", print.getText().toString());

        tab(1);
        // Accepting an order while auto print is on sends the receipt to the socket.
        click(row(list(), rowWith(list(), R.id.io_order_num, "DD202612120102")).findViewById(R.id.io_order_btn2));
        confirm();
        assertEquals("正在打印小票", toast());
        // Robolectric's Bluetooth socket shadow exposes what was written as an input stream; await
        // drains it into receipt until the customer's phone number appears.
        final InputStream printer = shadowOf(MerchantApplication.socket).getOutputStreamSink();
        final ByteArrayOutputStream receipt = new ByteArrayOutputStream();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                while (printer.available() > 0) {
                    receipt.write(printer.read());
                }
                // The receipt bytes are decoded as GBK so that the Chinese text can be matched.
                return new String(receipt.toByteArray(), "GBK").contains("13700002222");
            }
        });
        String text = new String(receipt.toByteArray(), "GBK");
        assertTrue(text.contains("订单编号：DD202612120102"));
        assertTrue(text.contains("鲜牛奶 1L"));
        // Cleared so the socket does not carry over to other tests through the static field.
        MerchantApplication.socket = null;
    }

    @Test
    public void deletesAFinishedOrderButOffersNoDeleteOnOneUnderWay() {
        open();
        // The first row of the first tab is a finished order, and its first button deletes it.
        View finished = row(list(), 0);
        assertEquals("已完成", text(finished, R.id.io_order_state));
        click(finished.findViewById(R.id.io_order_btn1));
        confirm();
        assertEquals("删除成功", toast());
        assertNull(order("orders", "113"));
        // With order "113" deleted, the next order moves up to the first row.
        assertEquals("DD202612120112", text(row(list(), 0), R.id.io_order_num));

        tab(2);
        // On the third tab the delete button is hidden for an order still under way.
        assertEquals(View.GONE, row(list(), 0).findViewById(R.id.io_order_btn1).getVisibility());
    }
}
