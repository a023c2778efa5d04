/*
 * Drives the material-order payment and order-management screens under Robolectric against the
 * stub server's seeded state, and checks both what the screens show and how the records change.
 * Each payment test opens PayActivity for seed order 4 through payUnpaidOrder, picks a payment
 * method, and reads the order's status through status(): "1" before payment, "2" after a balance
 * payment and "7" after a cancel. The WeChat and Alipay paths are steered by two static
 * answerPaidForTests flags, which the @After method clears so that a paid answer in one test
 * cannot leak into the next. Order-list and detail tests pass results between screens with
 * answer(), as the system would.
 */
package com.branetra.marsmerchant.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.MaterialDoneBean;
import com.branetra.marsmerchant.bean.MaterialPayBean;
import com.branetra.marsmerchant.customview.PayPwdEditText;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.activity.material.MaterialOrderActivity;
import com.branetra.marsmerchant.view.activity.material.MaterialOrderDetailsActivity;
import com.branetra.marsmerchant.view.activity.material.PayActivity;
import com.branetra.marsmerchant.view.activity.set.SetWithPwdActivity;
import com.branetra.marsmerchant.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;


/** Paying material orders (balance, WeChat, Alipay) and the merchant's material orders. */
@RunWith(RobolectricTestRunner.class)
public class MaterialPayTest extends MaterialTestSupport {
    /**
     * Code of seed order 4, the unpaid order; it also makes up the expected WeChat prepay id and
     * the order number shown on the details screen.
     */
    private static final String UNPAID = "MO202612160004";

    @After
    public void unpaidAgain() {
        // Static flags outlive a test instance, so both are reset after every test, whether it
        // passed or failed.
        WXAPIFactory.answerPaidForTests = false;
        PayTask.answerPaidForTests = false;
    }

    /** The payment screen as the order confirmation opens it for the unpaid seed order. */
    private static PayActivity payUnpaidOrder() {
        // Builds the bean from JSON, in the shape the confirmation screen hands over. The balance
        // is read from the merchant record at call time, so a test that lowers the balance first,
        // as balanceBelowTheAmountPaysNothing does, sees the lowered value on screen.
        MaterialDoneBean placed = new Gson().fromJson("{\"code\":\"" + UNPAID + "\",\"total\":\"281.00\",\"balance\":\""
                + field(record("merchants", "1"), "balance") + "\"}", MaterialDoneBean.class);
        return start(PayActivity.class, new Intent().putExtra("doneInfo", placed));
    }

    private static String status() {
        // Status of seed order 4 in the stub state, which the tests expect as "1" for unpaid, "2"
        // for paid and "7" for cancelled.
        return field(record("material_orders", "4"), "status");
    }

    private static void payWithBalance(PayActivity pay, String password) {
        // Balance has to be chosen before committing; the commit then opens the password dialog,
        // which is the latest dialog when it is read below.
        click(pay, R.id.ll_amount);
        click(pay, R.id.tv_commit);
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((PayPwdEditText) prompt.findViewById(R.id.payPwdEditText)).getEditText().setText(password);
        // Submitting the entered password is what sends the payment request.
        click(prompt.findViewById(R.id.next_btn_pass));
    }

    @Test
    public void balancePaymentChecksThePasswordThenPaysTheOrder() {
        PayActivity pay = payUnpaidOrder();
        assertEquals("待支付：￥281.00", text(pay, R.id.tv_money));
        // The label shows the seeded merchant balance of 1000.00.
        assertEquals("（可用余额：￥1000.00）", text(pay, R.id.tv_amount));

        // A wrong password leaves the order unpaid and the screen open, so the same screen can
        // retry just below.
        payWithBalance(pay, "654321");
        assertEquals("支付密码错误", toast());
        assertEquals("1", status());
        assertFalse(pay.isFinishing());

        payWithBalance(pay, "123456");
        assertEquals("支付成功", toast());
        assertTrue(pay.isFinishing());
        // Result code 1 is what the calling screens receive through answer(); 1000.00 minus 281.00
        // leaves the 719.00 checked next.
        assertEquals(1, shadowOf(pay).getResultCode());
        assertEquals("2", status());
        assertEquals("719.00", field(record("merchants", "1"), "balance"));
    }

    @Test
    public void balanceBelowTheAmountPaysNothing() {
        // Lowers the seed balance to 100.00, below the 281.00 total, before the screen opens. The
        // failed attempt must leave that balance untouched.
        record("merchants", "1").addProperty("balance", "100.00");
        PayActivity pay = payUnpaidOrder();
        payWithBalance(pay, "123456");
        assertEquals("余额不足", toast());
        assertEquals("1", status());
        assertEquals("100.00", field(record("merchants", "1"), "balance"));
    }

    @Test
    public void balanceWithoutAPasswordLeadsToSettingOne() {
        // With WITHDRAW_PWD stored as "1", the balance commit is expected to show a confirm dialog
        // instead of the password prompt. Accepting it starts SetWithPwdActivity, and the order
        // stays unpaid.
        PreUtils.saveStringPreference(RuntimeEnvironment.getApplication(), PreUtils.WITHDRAW_PWD, "1");
        PayActivity pay = payUnpaidOrder();
        click(pay, R.id.ll_amount);
        click(pay, R.id.tv_commit);
        confirm();
        assertEquals(SetWithPwdActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", status());
    }

    /** Taps pay by WeChat and lets WeChat (the stand-in) answer the app's entry screen. */
    private static void payByWeChat(PayActivity pay) {
        // No method is clicked first, so this relies on WeChat being the screen's default choice.
        click(pay, R.id.tv_commit);
        Intent answer = shadowOf(pay).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Starting the entry screen with the intent the pay screen sent makes it report back and
        // finish at once; settle then runs the queued work so that PayActivity sees the answer.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
        settle();
    }

    @Test
    public void weChatUnpaidKeepsThePaymentOpenAndPaidClosesIt() {
        PayActivity pay = payUnpaidOrder();
        // With the flag false, the WeChat answer is unpaid, so the screen stays open and order 4
        // stays at "1". With the flag true, the same call closes the screen with result 1.
        payByWeChat(pay);
        assertFalse(pay.isFinishing());
        assertEquals("1", status());

        WXAPIFactory.answerPaidForTests = true;
        payByWeChat(pay);
        assertTrue(pay.isFinishing());
        assertEquals(1, shadowOf(pay).getResultCode());
        assertEquals("支付成功", toast());
    }

    @Test
    public void alipayCancelledToastsAndPaidClosesThePayment() {
        final PayActivity pay = payUnpaidOrder();
        click(pay, R.id.ll_ali);
        click(pay, R.id.tv_commit);
        // The Alipay reply arrives asynchronously, so the test polls with waitUntil, which also
        // idles the main looper so the reply can land, instead of asserting right after the click.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "取消支付".equals(toast());
            }
        });
        assertFalse(pay.isFinishing());

        PayTask.answerPaidForTests = true;
        click(pay, R.id.tv_commit);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pay.isFinishing();
            }
        });
        assertEquals(1, shadowOf(pay).getResultCode());
        assertEquals("1", status());
    }

    private static RecyclerView page(MaterialOrderActivity orders, int i) {
        // Fragments are looked up by position: index 0 is the all-orders tab and index 1 a tab
        // holding one seed order. The fragment's view must already exist, or getView returns
        // nothing to search.
        Fragment page = orders.getSupportFragmentManager().getFragments().get(i);
        return page.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void ordersByStatusCancelPayDeleteAndOpen() {
        MaterialOrderActivity orders = start(MaterialOrderActivity.class, new Intent());
        RecyclerView all = page(orders, 0);
        // The all tab holds four seed orders and the second tab one; row 0 is the unpaid order 4
        // at 281.00.
        assertEquals(4, count(all));
        assertEquals(1, count(page(orders, 1)));
        View unpaid = row(all, 0);
        assertEquals("待付款", text(unpaid, R.id.materialOrder_tv_status));
        assertEquals("总计：￥281.00", text(unpaid, R.id.materialOrder_tv_totalPrice));

        click(unpaid.findViewById(R.id.materialOrder_tv_btn2));
        // The pay button hands PayActivity a MaterialPayBean whose amount and WeChat prepay id
        // ("wx" plus the order code) come from the stub server's reply.
        MaterialPayBean payInfo = (MaterialPayBean) shadowOf(orders).getNextStartedActivity().getSerializableExtra("payInfo");
        assertEquals("281.00", payInfo.getAmount());
        assertEquals("wx" + UNPAID, payInfo.getWxpay().getPrepayid());

        // Cancelling sets the order status to "7" and turns the row's first button into delete.
        click(unpaid.findViewById(R.id.materialOrder_tv_btn1));
        confirm();
        assertEquals("7", status());
        assertEquals("删除", text(row(all, 0), R.id.materialOrder_tv_btn1));

        // Row 3 is expected to be deletable already. Deleting it removes seed order 1 from the
        // state and its row from the list, leaving 3.
        click(row(all, 3).findViewById(R.id.materialOrder_tv_btn1));
        confirm();
        assertNull(record("material_orders", "1"));
        assertEquals(3, count(all));

        // Opening row 0 passes the order id "4" as a string extra, which the details screen loads
        // and shows as cancelled.
        click(row(all, 0));
        Intent open = shadowOf(orders).getNextStartedActivity();
        assertEquals("4", open.getStringExtra("id"));
        MaterialOrderDetailsActivity details = start(MaterialOrderDetailsActivity.class, open);
        assertEquals("订单号：" + UNPAID, text(details, R.id.materialOrder_tv_no));
        assertEquals("已取消", text(details, R.id.materialOrder_tv_status));
    }

    @Test
    public void ordersKeepTheirTabsWhenTheScreenIsRecreated() {
        ActivityController<MaterialOrderActivity> controller =
                Robolectric.buildActivity(MaterialOrderActivity.class, new Intent()).setup();
        // The first settle lets the initial load finish and the second lets the recreated
        // fragments load again. Tab 1 still counting one order then shows that the rebuilt
        // fragments hold their data.
        settle();
        controller.recreate();
        settle();
        assertEquals(1, count(page(controller.get(), 1)));
    }

    @Test
    public void orderDetailsOffersWhatTheStatusAllows() {
        MaterialOrderDetailsActivity details = start(MaterialOrderDetailsActivity.class, new Intent().putExtra("id", "4"));
        // An unpaid order offers cancel on the first button and pay on the second. Once it is
        // cancelled, the first button deletes and the second is hidden.
        assertEquals("取消", text(details, R.id.materialOrder_tv_btn1));
        assertEquals(View.VISIBLE, details.findViewById(R.id.materialOrder_tv_btn2).getVisibility());
        click(details, R.id.materialOrder_tv_btn1);
        confirm();
        assertEquals("已取消", text(details, R.id.materialOrder_tv_status));
        assertEquals(View.GONE, details.findViewById(R.id.materialOrder_tv_btn2).getVisibility());
        click(details, R.id.materialOrder_tv_btn1);
        confirm();
        assertNull(record("material_orders", "4"));
        // Deleting closes the screen with result 1, so the opening list can refresh.
        assertEquals(1, shadowOf(details).getResultCode());
        assertTrue(details.isFinishing());

        // Seed order 3 is awaiting shipment, and its first button is hidden for that status.
        MaterialOrderDetailsActivity paid = start(MaterialOrderDetailsActivity.class, new Intent().putExtra("id", "3"));
        assertEquals("待发货", text(paid, R.id.materialOrder_tv_status));
        assertEquals(View.GONE, paid.findViewById(R.id.materialOrder_tv_btn1).getVisibility());
    }

    @Test
    public void ordersListFollowsACancelOrAPaymentOnTheDetails() {
        MaterialOrderActivity orders = start(MaterialOrderActivity.class, new Intent());
        RecyclerView all = page(orders, 0);
        click(row(all, 0));
        Intent open = shadowOf(orders).getNextStartedActivity();
        MaterialOrderDetailsActivity details = start(MaterialOrderDetailsActivity.class, open);
        click(details, R.id.materialOrder_tv_btn1);
        confirm();
        // Passing the details screen's result back is what makes the list reload, after which the
        // row reads as cancelled.
        answer(orders, open, details);
        assertEquals("已取消", text(row(all, 0), R.id.materialOrder_tv_status));

        // Resetting order 4 to "1" directly in the stub state makes it payable again for the
        // second half of the test.
        record("material_orders", "4").addProperty("status", "1");
        click(row(all, 0));
        open = shadowOf(orders).getNextStartedActivity();
        details = start(MaterialOrderDetailsActivity.class, open);
        click(details, R.id.materialOrder_tv_btn2);
        Intent toPay = shadowOf(details).getNextStartedActivity();
        PayActivity pay = start(PayActivity.class, toPay);
        payWithBalance(pay, "123456");
        // The result travels back one screen at a time: from PayActivity to the details screen,
        // which then shows the order as paid, and from the details screen to the list.
        answer(details, toPay, pay);
        assertEquals("待发货", text(details, R.id.materialOrder_tv_status));
        answer(orders, open, details);
        assertEquals("待发货", text(row(all, 0), R.id.materialOrder_tv_status));
    }
}
