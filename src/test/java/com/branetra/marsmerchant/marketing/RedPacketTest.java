/*
 * Red-packet flows: the packet list fragment, the add and edit screen with its three payment
 * routes, and the detail screen that ends or edits a packet, with balances and packet records
 * checked in stub server state. The list fragment runs inside a bare FragmentActivity. fill sets
 * amount and count and picks start and end dates; payWith chooses a payment row in the popup;
 * password types into the pay password dialog. WeChat and Alipay outcomes follow static
 * answerPaidForTests flags that tests set to true and the after-test step resets, so each test
 * starts with an unpaid answer.
 */
package com.branetra.marsmerchant.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.ScreenTestSupport;
import com.branetra.marsmerchant.customview.PayPwdEditText;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.activity.main.AnimationActivity;
import com.branetra.marsmerchant.view.activity.main.CertificationActivity;
import com.branetra.marsmerchant.view.activity.redpacket.AddRedPacketActivity;
import com.branetra.marsmerchant.view.activity.redpacket.RedPacketDetailActivity;
import com.branetra.marsmerchant.view.fragment.PacketFragment;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.branetra.marsmerchant.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Red packets: the list, creating one paid from the balance, by WeChat or by Alipay, detail, edit, end. */
public class RedPacketTest extends MarketingTestBase {

    @After
    public void unpaid() {
        // Reset so a later test does not inherit a paid answer.
        WXAPIFactory.answerPaidForTests = false;
        PayTask.answerPaidForTests = false;
    }

    private static JsonObject packet(String id) {
        // Null when no packet has that id.
        return record("red_packets", "id", id);
    }

    @Test
    public void listThenCreateAPacketPaidFromTheBalance() {
        FragmentActivity host = packetList();
        // Three seeded packets.
        assertEquals(3, ((ListView) host.findViewById(R.id.fp_listview)).getAdapter().getCount());

        click(host, R.id.fp_add_packet);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The add button starts the editor with the add tag.
        assertEquals("add", intent.getStringExtra("tag"));
        AddRedPacketActivity add = fill(start(AddRedPacketActivity.class, intent), "20", "4");
        click(add, R.id.adr_commit);
        // Password 123456 is accepted and the balance pays.
        password("123456");
        assertTrue(add.isFinishing());
        // 1000.00 before, as the wrong-password test shows, minus the 20 just paid.
        assertEquals("980.00", merchant().get("balance").getAsString());
        assertEquals("1", packet("4").get("paid").getAsString());
        // The start date picked as 2025, 1, 1 is stored as 2025-01-01.
        assertEquals("2025-01-01", packet("4").get("start_time").getAsString());
    }

    @Test
    public void onlyACertifiedShopMayStartAPacket() {
        FragmentActivity host = packetList();
        // SHOP_STATUS decides what the add button does: 3 shows a dialog and starts nothing, 1
        // shows the saved reason with an OK that opens CertificationActivity, and 0 opens
        // AnimationActivity.
        PreUtils.saveStringPreference(host, PreUtils.SHOP_STATUS, "3");
        click(host, R.id.fp_add_packet);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        PreUtils.saveStringPreference(host, PreUtils.SHOP_STATUS, "1");
        PreUtils.saveStringPreference(host, PreUtils.REASON, "营业执照不清晰");
        click(host, R.id.fp_add_packet);
        assertEquals("营业执照不清晰", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        assertEquals(CertificationActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        PreUtils.saveStringPreference(host, PreUtils.SHOP_STATUS, "0");
        click(host, R.id.fp_add_packet);
        assertEquals(AnimationActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPacketListClosedBeforeItsReplyIgnoresTheReply() {
        // The fragment is removed before settle, so its list reply arrives after it is gone and
        // must not bring back a view.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PacketFragment packets = PacketFragment.newInstance("");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, packets).commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(packets).commitNow();
        settle();
        assertNull(packets.getView());
    }

    /** No screen of the app hosts the packet list; a plain activity holds it as a host would. */
    private static FragmentActivity packetList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its first request is sent before settle.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, PacketFragment.newInstance("")).commitNow();
        settle();
        return host;
    }

    @Test
    public void balancePaymentNeedsTheRightPasswordAndEveryField() {
        AddRedPacketActivity add = start(AddRedPacketActivity.class, newPacket());
        // Committing an empty form only shows a toast.
        click(add, R.id.adr_commit);
        assertEquals("信息填写不完整", toast());
        fill(add, "20", "4");
        click(add, R.id.adr_commit);
        // A wrong password leaves the screen open and the balance at 1000.00.
        password("654321");
        assertEquals("支付密码错误", toast());
        assertFalse(add.isFinishing());
        assertEquals("1000.00", merchant().get("balance").getAsString());
    }

    @Test
    public void weChatPaymentLeavesThePacketUnpaidUnlessWeChatAnswersPaid() {
        AddRedPacketActivity add = fill(start(AddRedPacketActivity.class, newPacket()), "20", "4");
        // The go_xiangce row is the WeChat choice.
        payWith(add, R.id.go_xiangce, "微信支付");
        click(add, R.id.adr_commit);
        // The packet record exists after the first attempt but stays unpaid.
        weChatAnswers(add);
        assertEquals("0", packet("4").get("paid").getAsString());
        assertFalse(add.isFinishing());

        // With the flag set, committing again finishes the same screen.
        WXAPIFactory.answerPaidForTests = true;
        click(add, R.id.adr_commit);
        weChatAnswers(add);
        assertTrue(add.isFinishing());
    }

    /** WeChat answers by starting the app's result screen, as the system would. */
    private static void weChatAnswers(AddRedPacketActivity add) {
        // The result screen is started from the add screen, and it must finish as soon as it is
        // set up.
        Intent answer = shadowOf(add).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
        settle();
    }

    @Test
    public void alipayPaymentLeavesThePacketUnpaidUnlessAlipayAnswersPaid() {
        final AddRedPacketActivity add = fill(start(AddRedPacketActivity.class, newPacket()), "20", "4");
        payWith(add, R.id.go_alipay, "支付宝支付");
        click(add, R.id.adr_commit);
        // The Alipay answer arrives later than one settle, so the failure toast is polled for.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "支付失败".equals(toast());
            }
        });
        assertEquals("0", packet("4").get("paid").getAsString());
        assertFalse(add.isFinishing());

        PayTask.answerPaidForTests = true;
        click(add, R.id.adr_commit);
        // Once Alipay answers paid, the screen finishing is polled for.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
    }

    @Test
    public void detailShowsWhoReceivedItAndEndsARunningPacketEarly() {
        RedPacketDetailActivity detail = start(RedPacketDetailActivity.class, detail("1"));
        // Two receivers and 100.00 sent in all; a running packet offers the end button.
        assertEquals(2, ((ListView) detail.findViewById(R.id.ard_listview)).getAdapter().getCount());
        assertEquals("￥100.00", ((TextView) detail.findViewById(R.id.send_all)).getText().toString());
        assertEquals("活动正在进行中", ((TextView) detail.findViewById(R.id.ard_button)).getText().toString());
        click(detail, R.id.ard_button);
        // Ending asks for confirmation; OK sends the end request and the detail closes.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        settle();
        assertTrue(detail.isFinishing());
        assertTrue(packet("1").get("ended").getAsBoolean());
        // 11.00 of the 100.00 had been received; the rest goes back to the balance.
        assertEquals("1089.00", merchant().get("balance").getAsString());
    }

    @Test
    public void aDetailOpenedOfflineLoadsOnAPullOnceOnline() {
        // The first load runs offline; going online and pulling loads the two receivers.
        ScreenTestSupport.online(false);
        RedPacketDetailActivity detail = start(RedPacketDetailActivity.class, detail("1"));
        ScreenTestSupport.online(true);
        detail.onRefresh((PullToRefreshLayout) detail.findViewById(R.id.fp_pull));
        settle();
        assertEquals(2, ((ListView) detail.findViewById(R.id.ard_listview)).getAdapter().getCount());
    }

    @Test
    public void aPacketNotStartedYetIsEditedFromItsDetail() {
        // Packet 2 starts in 2099, so it has not begun and the button offers editing instead of
        // ending.
        RedPacketDetailActivity detail = start(RedPacketDetailActivity.class, detail("2"));
        assertEquals("编辑", ((TextView) detail.findViewById(R.id.ard_button)).getText().toString());
        click(detail, R.id.ard_button);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals("edit", intent.getStringExtra("tag"));
        AddRedPacketActivity edit = start(AddRedPacketActivity.class, intent);
        // The editor opens filled from the packet. Only the number changes, and the start time
        // stays 2099-01-01.
        assertEquals("2099年01月01日", ((TextView) edit.findViewById(R.id.adr_start_time)).getText().toString());
        ((TextView) edit.findViewById(R.id.aar_num)).setText("8");
        click(edit, R.id.adr_commit);
        assertTrue(edit.isFinishing());
        assertEquals("8", packet("2").get("number").getAsString());
        assertEquals("2099-01-01", packet("2").get("start_time").getAsString());
    }

    private static Intent newPacket() {
        // The add tag opens the screen for a new packet.
        return new Intent(RuntimeEnvironment.getApplication(), AddRedPacketActivity.class).putExtra("tag", "add");
    }

    private static Intent detail(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), RedPacketDetailActivity.class).putExtra("id", id);
    }

    /**
     * Start 2025-01-01 and end 2099-01-31 are picked, each through three date wheels.
     */
    private static AddRedPacketActivity fill(AddRedPacketActivity add, String amount, String number) {
        ((TextView) add.findViewById(R.id.aar_all_money)).setText(amount);
        ((TextView) add.findViewById(R.id.aar_num)).setText(number);
        click(add, R.id.adr_start_time);
        pick(2025, 1, 1);
        click(add, R.id.aar_end_time);
        pick(2099, 1, 31);
        return add;
    }

    private static void payWith(AddRedPacketActivity add, int row, String shown) {
        click(add, R.id.aar_pay_type);
        // The pay type row opens a popup; the application's latest popup holds the payment rows.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(row).performClick();
        assertEquals(shown, ((TextView) add.findViewById(R.id.aar_pay_type)).getText().toString());
    }

    private static void password(String password) {
        // The password goes into the widget's inner EditText; the next button submits it and
        // settle waits for the reply.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((PayPwdEditText) dialog.findViewById(R.id.payPwdEditText)).getEditText().setText(password);
        dialog.findViewById(R.id.next_btn_pass).performClick();
        settle();
    }
}
