/*
 * Tests the message hub, the order and system message lists, deleting a message and the detail
 * screen, all against stub server data. After each hub tap, MsgListAty is started with the very
 * intent the hub fired, so the list gets the hub's extras. extras("type", "1") opens the system
 * list directly. Rows are drawn through the adapter, and server records are read back to check
 * side effects.
 */
package com.branetra.marsmerchant.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.view.activity.home.MsgAty;
import com.branetra.marsmerchant.view.activity.home.MsgDetailAty;
import com.branetra.marsmerchant.view.activity.home.MsgListAty;
import com.branetra.marsmerchant.view.activity.home.SalesOrderDetailActivity;
import com.branetra.marsmerchant.view.activity.order.OrderNewDetailActivity;
import com.branetra.marsmerchant.view.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Order and system messages: the lists, opening one, deleting one, the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends FinanceTestSupport {

    /**
     * The list view shared by both message list screens.
     */
    private static ListView list(MsgListAty screen) {
        return (ListView) screen.findViewById(R.id.listView);
    }

    @Test
    public void orderMessagesOpenTheirOrderAndSystemOnesTheirText() {
        MsgAty hub = start(MsgAty.class, new Intent());
        // The hub's counters, 2 and 1, are not the list lengths; those are 3 and 2, checked below.
        assertEquals("2", text(hub, R.id.tv_order));
        assertEquals("1", text(hub, R.id.tv_sys));
        click(hub, R.id.ll_order);
        MsgListAty orders = start(MsgListAty.class, started(hub, MsgListAty.class));
        assertEquals("订单消息", text(orders, R.id.tv_title));
        assertEquals(3, list(orders).getAdapter().getCount());
        assertEquals("顾客申请退款，请及时处理", text(row(list(orders), 0), R.id.imln_order_alert));
        // Row 0 opens SalesOrderDetailActivity with its code. Row 2 opens the order screen with
        // both the order id and the message id.
        clickRow(list(orders), 0);
        assertEquals("TK202612160001", started(orders, SalesOrderDetailActivity.class).getStringExtra("code"));
        clickRow(list(orders), 2);
        Intent order = started(orders, OrderNewDetailActivity.class);
        assertEquals("102", order.getStringExtra("id"));
        assertEquals("3", order.getStringExtra("message_id"));
        // Drawn again after being opened, row 2 has its point hidden.
        assertEquals(View.GONE, row(list(orders), 2).findViewById(R.id.tv_point).getVisibility());

        click(hub, R.id.ll_sys);
        MsgListAty system = start(MsgListAty.class, started(hub, MsgListAty.class));
        assertEquals("系统消息", text(system, R.id.tv_title));
        assertEquals(2, list(system).getAdapter().getCount());
        // Row 1's point is visible before the row is opened.
        assertEquals(View.VISIBLE, row(list(system), 1).findViewById(R.id.tv_point).getVisibility());
        clickRow(list(system), 1);
        Intent page = started(system, WebViewActivity.class);
        assertEquals("消息详情", page.getStringExtra("title"));
        assertEquals("端午节期间配送时间调整，请各位商家提前备货。", page.getStringExtra("data"));
        // Opening the system message sets its server record's viewed field to "0".
        assertEquals("0", field(record("messages", "1"), "viewed"));
    }

    @Test
    public void deletesAMessageAfterItsConfirmation() {
        MsgListAty system = start(MsgListAty.class, extras("type", "1"));
        // Tapping delete only opens a confirmation. The record is removed after confirm().
        click(row(list(system), 0).findViewById(R.id.tv_delete));
        assertEquals("您确定要删除？", dialogMessage());
        confirm();
        assertEquals("删除成功", toast());
        assertNull(record("messages", "2"));
        assertEquals(1, list(system).getAdapter().getCount());
        // With message 2 gone, the single row left is the other system message.
        assertEquals("平台公告", text(row(list(system), 0), R.id.tv_title));
    }

    @Test
    public void theDetailScreenShowsTheMessageOfItsId() {
        MsgDetailAty detail = start(MsgDetailAty.class, extras("id", "2"));
        assertEquals("结算通知", text(detail, R.id.tv_title));
        assertEquals("2026-12-12 10:00:00", text(detail, R.id.tv_time));
        assertEquals("5月份订单收益已结算到账户余额。", text(detail, R.id.tv_content));
    }
}
