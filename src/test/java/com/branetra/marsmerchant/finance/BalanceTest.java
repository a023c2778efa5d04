/*
 * Tests the balance screen, the monthly fund details and withdrawal against the stub server's seed
 * merchant, id 1, whose balance starts at 1000.00. Most tests reach the withdraw screen through
 * withdrawToTheBankCard, which walks from the balance screen to the withdraw screen and the
 * account list and hands the chosen card back. password types into the latest dialog and confirms
 * it. balance reads the server's own figure, so the tests can show that a refused withdrawal
 * leaves it unchanged. The last test empties the password on the server and signs in again, so the
 * user info the app stores reflects that.
 */
package com.branetra.marsmerchant.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.StubServerRule;
import com.branetra.marsmerchant.customview.PayPwdEditText;
import com.branetra.marsmerchant.view.activity.home.AmountAty;
import com.branetra.marsmerchant.view.activity.home.AmountOutAty;
import com.branetra.marsmerchant.view.activity.home.BankAty;
import com.branetra.marsmerchant.view.activity.home.IncomeAty;
import com.branetra.marsmerchant.view.activity.home.OutResultAty;
import com.branetra.marsmerchant.view.activity.set.SetWithPwdActivity;
import com.branetra.marsmerchant.utils.PreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import stubserver.StubServer;

/** The balance with this month's fund records, fund details by month, and withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class BalanceTest extends FinanceTestSupport {

    /** The withdraw screen with the seed's bank card chosen through the account list. */
    private static AmountOutAty withdrawToTheBankCard() {
        // Each step reads the intent the previous screen started and builds the next screen from
        // it, as a device would route.
        AmountAty amount = start(AmountAty.class, extras());
        click(amount, R.id.tv_out);
        AmountOutAty out = start(AmountOutAty.class, started(amount, AmountOutAty.class));
        click(out, R.id.ll_bank);
        Intent pick = started(out, BankAty.class);
        // The withdraw screen opens the account list with type 2, and this assertion pins that
        // extra.
        assertEquals("2", pick.getStringExtra("type"));
        BankAty accounts = start(BankAty.class, pick);
        // Row 0 is the seeded bank card; its result intent is handed back as if the list had
        // returned.
        clickRow((ListView) accounts.findViewById(R.id.listView), 0);
        shadowOf(out).receiveResult(pick, Activity.RESULT_OK, shadowOf(accounts).getResultIntent());
        return out;
    }

    /** Types into the withdrawal password dialog (each text in turn) and confirms it. */
    private static void password(String... typed) {
        // Reads the most recently shown dialog, so a call must follow the commit that opened the
        // password dialog.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Each text is set in order into the same field; every caller here passes one.
        for (String digits : typed) {
            ((PayPwdEditText) dialog.findViewById(R.id.payPwdEditText)).getEditText().setText(digits);
        }
        click(dialog.findViewById(R.id.next_btn_pass));
    }

    private static String balance() {
        // Reads the server's figure, not the screen's, so the check holds even where a screen was
        // not refreshed.
        return field(StubServer.state().find("merchants", "id", "1"), "balance");
    }

    @Test
    public void balanceAndFundDetailsByMonth() {
        AmountAty amount = start(AmountAty.class, extras());
        assertEquals("1000.00", text(amount, R.id.tv_amount));
        ListView list = (ListView) amount.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        // This month holds one seeded record, an income of 42.70.
        assertEquals("+42.70", text(row(list, 0), R.id.tv_amount));
        click(amount, R.id.ll_today);
        IncomeAty income = start(IncomeAty.class, started(amount, IncomeAty.class));
        click(income, R.id.tv_month);
        // The month chosen here is shown as 2026年11月 and holds three records, the first a 200.00
        // withdrawal to the card ending 6789.
        pickDate(2026, 11, 0);
        assertEquals("2026年11月", text(income, R.id.tv_month));
        list = (ListView) income.findViewById(R.id.listView);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("提现到中国工商银行(6789)", text(row(list, 0), R.id.tv_title));
        assertEquals("-200.00", text(row(list, 0), R.id.tv_amount));
        click(income, R.id.tv_month);
        // A month with no records shows the empty-state view and its text.
        pickDate(2026, 9, 0);
        assertTrue(shown(income, R.id.no_data_rl));
        assertEquals("暂无资金记录", text(income, R.id.no_data_text));
    }

    @Test
    public void withdrawsToTheChosenCardWithThePasswordAndTheBalanceDrops() {
        AmountOutAty out = withdrawToTheBankCard();
        assertEquals("当前余额：￥1000.00", text(out, R.id.tv_amount));
        assertEquals("尾号6789银行卡", text(out, R.id.tv_code));
        assertEquals("中国工商银行", text(out, R.id.tv_name));
        type(out, R.id.edt_number, "150");
        click(out, R.id.tv_commit);
        // This is the password the seed accepts: 1000.00 less 150 leaves 850.00 on the server.
        password("123456");
        started(out, OutResultAty.class);
        assertTrue(out.isFinishing());
        assertEquals("850.00", balance());
        OutResultAty result = start(OutResultAty.class, new Intent());
        // The result screen's stored balance preference holds the new figure, 850.00.
        assertEquals("850.00", PreUtils.getStringPreference(result, PreUtils.BALANCE));
        AmountAty amount = start(AmountAty.class, extras());
        assertEquals("850.00", text(amount, R.id.tv_amount));
        // The newest record, at row 0, is the 150.00 withdrawal.
        assertEquals("-150.00", text(row((ListView) amount.findViewById(R.id.listView), 0), R.id.tv_amount));
    }

    @Test
    public void aWrongPasswordOrTooBigAnAmountIsRefusedByTheServer() {
        AmountOutAty out = withdrawToTheBankCard();
        type(out, R.id.edt_number, "100");
        click(out, R.id.tv_commit);
        // The server refuses the wrong password and the screen stays open; the next step raises
        // the amount.
        password("654321");
        assertEquals("提现密码错误", toast());
        // 5000 is above the 1000.00 balance, so the server refuses it as insufficient even with
        // the right password.
        type(out, R.id.edt_number, "5000");
        click(out, R.id.tv_commit);
        password("123456");
        assertEquals("余额不足", toast());
        // After both refusals no result screen has started and the server balance is untouched.
        assertNull(shadowOf(out).getNextStartedActivity());
        assertEquals("1000.00", balance());
    }

    @Test
    public void theScreenAsksForAnAccountAnAmountAndAllSixDigits() {
        AmountAty amount = start(AmountAty.class, extras());
        click(amount, R.id.tv_out);
        AmountOutAty out = start(AmountOutAty.class, started(amount, AmountOutAty.class));
        // With no account chosen, the screen stops the commit; each later step supplies one more
        // missing piece.
        click(out, R.id.tv_commit);
        assertEquals("请选择银行卡或支付宝", toast());
        out = withdrawToTheBankCard();
        click(out, R.id.tv_commit);
        assertEquals("请输入提现金额", toast());
        // Zero is refused by the screen's own rule on the amount.
        type(out, R.id.edt_number, "0");
        click(out, R.id.tv_commit);
        assertEquals("提现金额不能小于0元", toast());
        type(out, R.id.edt_number, "10");
        click(out, R.id.tv_commit);
        // Five digits are not a full password, so the dialog asks again and the balance stays as
        // it was.
        password("12345");
        assertEquals("请输入密码", toast());
        assertEquals("1000.00", balance());
    }

    @Test
    public void withoutAWithdrawalPasswordTheBalanceLeadsToSettingOne() throws IOException {
        // The password is emptied on the server first, and signIn then stores user info fetched
        // from the changed record.
        StubServer.state().find("merchants", "id", "1").addProperty("withdraw_password", "");
        StubServerRule.signIn();
        AmountAty amount = start(AmountAty.class, extras());
        click(amount, R.id.tv_out);
        assertEquals("您还没有设置提现密码，去设置？", dialogMessage());
        confirm();
        started(amount, SetWithPwdActivity.class);
    }
}
