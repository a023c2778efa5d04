/*
 * Checks how the push receiver reacts to the three push broadcasts. A delivered broadcast runs
 * through the main looper. An opened notification starts a screen in a new task: which screen
 * depends on the extra JSON's type, and for type 3 also on the stored category id. A received
 * notification starts the alert service when new_order is "1". A custom message is passed on as a
 * refresh broadcast.
 */
package com.branetra.marsmerchant.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.branetra.marsmerchant.service.VideoSerVice;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.activity.home.MsgListAty;
import com.branetra.marsmerchant.view.activity.home.SalesOrderDetailActivity;
import com.branetra.marsmerchant.view.activity.main.MainActivity;
import com.branetra.marsmerchant.view.activity.order.GroupOrderDetailActivity;
import com.branetra.marsmerchant.view.activity.order.OrderNewDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** The push receiver, given the broadcasts the push service sends. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends the push action only to the app's own package, with notification id 7 and the given
     * extra text. It then drains the main looper so that the receiver has handled the broadcast
     * before the caller asserts.
     */
    private void push(String action, String extra) {
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Simulates a tapped notification. Because the receiver starts the screen from a non-activity
     * context, the intent must carry FLAG_ACTIVITY_NEW_TASK.
     */
    private Intent opened(String extra) {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extra);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return started;
    }

    @Test
    public void openedNotificationsOpenTheScreenTheirTypeNames() {
        // With category "1", type 2 opens the message list with type extra "1". Type 3 opens the
        // order detail with relation_id as "id", and type 4 opens the after-sale detail with it as
        // "code". Text that is not JSON, and the unknown type 5, both fall back to the main
        // screen.
        PreUtils.saveStringPreference(app, PreUtils.CATEGORY_ID, "1");
        Intent messages = opened("{\"type\":\"2\",\"relation_id\":\"9\"}");
        assertEquals(MsgListAty.class.getName(), messages.getComponent().getClassName());
        assertEquals("1", messages.getStringExtra("type"));
        Intent order = opened("{\"type\":\"3\",\"relation_id\":\"102\"}");
        assertEquals(OrderNewDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("102", order.getStringExtra("id"));
        Intent sale = opened("{\"type\":\"4\",\"relation_id\":\"SH001\"}");
        assertEquals(SalesOrderDetailActivity.class.getName(), sale.getComponent().getClassName());
        assertEquals("SH001", sale.getStringExtra("code"));
        assertEquals(MainActivity.class.getName(), opened("not json").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), opened("{\"type\":\"5\",\"relation_id\":\"1\"}").getComponent().getClassName());

        // The stored category decides where type 3 goes: category "2" sends the same order type to
        // the group order detail.
        PreUtils.saveStringPreference(app, PreUtils.CATEGORY_ID, "2");
        Intent groupOrder = opened("{\"type\":\"3\",\"relation_id\":\"202\"}");
        assertEquals(GroupOrderDetailActivity.class.getName(), groupOrder.getComponent().getClassName());
        assertEquals("202", groupOrder.getStringExtra("id"));
    }

    @Test
    public void aMessageNotificationWithoutARelationOpensTheMessages() {
        // Even without a relation_id, a message-type notification still opens the message list.
        Intent messages = opened("{\"type\":\"1\"}");
        assertEquals(MsgListAty.class.getName(), messages.getComponent().getClassName());
    }

    @Test
    public void aNewOrderNotificationSoundsTheAlert() {
        // Only new_order "1" starts the alert service. With "0" no service is started at all,
        // which the null next started service confirms.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"new_order\":\"0\"}");
        assertNull(shadowOf(app).getNextStartedService());
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"new_order\":\"1\"}");
        assertEquals(VideoSerVice.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aCustomMessageAsksTheScreensToRefresh() {
        // A custom message with an empty extra must cause a broadcast with the refresh action. All
        // broadcasts sent so far are scanned, because the test's own push is among them.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "");
        boolean refresh = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            refresh |= "com.refresh.new".equals(sent.getAction());
        }
        assertTrue(refresh);
    }
}
