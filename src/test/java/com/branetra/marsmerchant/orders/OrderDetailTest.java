/*
 * Opens a waiting customer order from the order tab's list, checks its detail, accepts it there
 * and follows the delivery steps. The visible SubOrderFragment is found inline in the host
 * activity's own fragment manager. The detail screen and the tracking screen are each built from
 * the intent that the previous screen started. Accepting changes the stored order and updates the
 * same detail screen without reopening it.
 */
package com.branetra.marsmerchant.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.view.activity.order.OrderNewDetailActivity;
import com.branetra.marsmerchant.view.activity.order.OrderTrackingActivity;
import com.branetra.marsmerchant.view.fragment.OrderFragment;
import com.branetra.marsmerchant.view.fragment.SubOrderFragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The detail of a customer order (OrderNewDetailActivity) and its delivery steps. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest extends OrdersTestSupport {

    @Test
    public void opensFromAListRowAndAcceptsTheOrderThere() {
        OrderFragment orders = OrderFragment.newInstance("订单");
        AppCompatActivity main = host(orders);
        ((TabLayout) orders.getView().findViewById(R.id.fo_top_tabs)).getTabAt(1).select();
        settle();
        // Unlike the other tests' helpers, this lookup keeps the last visible SubOrderFragment
        // found in the activity's own manager.
        ListView list = null;
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof SubOrderFragment && page.getUserVisibleHint()) {
                list = (ListView) page.getView().findViewById(R.id.fo_listview);
            }
        }
        clickRow(list, rowWith(list, R.id.io_order_num, "DD202612120102"));
        Intent open = started(main, OrderNewDetailActivity.class);
        // The detail is opened by the order's id "102", not by its number.
        assertEquals("102", open.getStringExtra("id"));

        OrderNewDetailActivity detail = start(OrderNewDetailActivity.class, open);
        assertEquals("待接单", text(detail, R.id.aond_state));
        // The order has two goods, and the first row shows the milk item.
        assertEquals(2, ((ListView) detail.findViewById(R.id.order_List)).getAdapter().getCount());
        assertEquals("鲜牛奶 1L", text(row((ListView) detail.findViewById(R.id.order_List), 0), R.id.iog_name));
        assertEquals("￥38.00", text(detail, R.id.aond_all));
        assertEquals("￥38.00", text(detail, R.id.aond_real));
        // The expected earnings show with one decimal place, unlike the two-decimal amounts above.
        assertEquals("￥36.1", text(detail, R.id.aond_expect));
        assertEquals("王女士", text(detail, R.id.aond_name));
        assertEquals("请放门口", text(detail, R.id.aond_remark));
        assertEquals("如遇缺货：其他商品继续配送（缺货商品退款）", text(detail, R.id.tv_stock));
        // No courier information shows until the order is accepted.
        assertEquals(View.GONE, detail.findViewById(R.id.linear_senderInfo).getVisibility());
        assertEquals("接单", text(detail, R.id.aond_buttom));

        click(detail, R.id.aond_buttom);
        // After the confirm dialog the stored status is "3", and the same screen shows the
        // delivering state, the delivered button and the courier.
        confirm();
        assertEquals("3", field(order("orders", "102"), "status"));
        assertEquals("配送中", text(detail, R.id.aond_state));
        assertEquals("确认送达", text(detail, R.id.aond_buttom));
        assertEquals("李师傅", text(detail, R.id.tv_senderName));

        click(detail, R.id.btn_senderDetails);
        // The tracking screen lists its steps newest first: the acceptance with the courier, then
        // the customer's order.
        OrderTrackingActivity tracking = start(OrderTrackingActivity.class, started(detail, OrderTrackingActivity.class));
        LinearLayout steps = (LinearLayout) tracking.findViewById(R.id.aot_steps);
        assertEquals(2, steps.getChildCount());
        assertEquals("商家已接单，配送员李师傅正在配送", text(steps.getChildAt(0), R.id.iot_content));
        assertEquals("顾客已下单", text(steps.getChildAt(1), R.id.iot_content));
        // The courier line only has to contain the phone number; the text around it is not
        // checked.
        assertTrue(text(tracking, R.id.aot_sender).contains("13900001111"));
    }
}
