/*
 * Checks that a delivery order awaiting shipment can be shipped by logistics from its detail
 * screen. Submitting is refused until both a tracking number and a company are given. The chosen
 * company and number are then stored on the order and shown back on a reopened detail.
 */
package com.branetra.marsmerchant.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.utils.TimeUtils;
import com.branetra.marsmerchant.view.activity.home.ImmediateDeliveryActivity;
import com.branetra.marsmerchant.view.activity.order.OrderNewDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shipping a delivery order by logistics (ImmediateDeliveryActivity) from its detail. */
@RunWith(RobolectricTestRunner.class)
public class ShippingTest extends OrdersTestSupport {

    @Test
    public void shipsWithAPickedCompanyAndATrackingNumber() {
        // TimeUtils keeps the last screen's listeners in static fields; none is open here.
        TimeUtils.timeUtilsListener = null;
        // Order 105 starts awaiting shipment. The detail's bottom button launches the logistics
        // screen, and the test opens that screen from the intent the detail started.
        OrderNewDetailActivity detail = start(OrderNewDetailActivity.class, extras("id", "105"));
        assertEquals("待发货", text(detail, R.id.aond_state));
        click(detail, R.id.aond_buttom);
        ImmediateDeliveryActivity ship = start(ImmediateDeliveryActivity.class, started(detail, ImmediateDeliveryActivity.class));
        assertEquals("物流发货", text(ship, R.id.title_text));

        // Submit is pressed twice with input missing, which pins the order of the checks. An empty
        // tracking number is reported first, so the missing-company toast only appears once a
        // number has been typed.
        click(ship, R.id.confirm_send);
        assertEquals("请输入运单号！", toast());
        type(ship, R.id.tracking_number, "ZT7788990011");
        click(ship, R.id.confirm_send);
        assertEquals("请选择物流公司！", toast());
        click(ship, R.id.logistics);
        pick("中通快递");
        assertEquals("中通快递", text(ship, R.id.logistics));
        click(ship, R.id.confirm_send);
        assertEquals("操作成功", toast());
        assertTrue(ship.isFinishing());
        // A successful submit closes the screen and writes both the picked company name and the
        // typed number into the stored order 105.
        assertEquals("中通快递", field(order("orders", "105"), "shipping_name"));
        assertEquals("ZT7788990011", field(order("orders", "105"), "express_bill"));

        // A new detail screen is opened so that the state and the delivery line are read from
        // reloaded data. That line joins the delivery mode, the company and the number with
        // exactly the spacing asserted.
        detail = start(OrderNewDetailActivity.class, extras("id", "105"));
        assertEquals("已发货", text(detail, R.id.aond_state));
        assertEquals("物流配送  中通快递 ZT7788990011", text(detail, R.id.aound_sendType));
    }
}
