/*
 * Exercises the merchant's account screens against the stub server's seed: one bank card, and one
 * account of the second kind shown under the tv_ali tab. The support class builds the screens one
 * at a time. The intent each screen starts is read back and used to build the next screen, and
 * results from the bank list are handed back with receiveResult. Assertions check both what the
 * screen shows and the server's records through StubServer.state().
 */
package com.branetra.marsmerchant.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.view.activity.home.AliAddAty;
import com.branetra.marsmerchant.view.activity.home.BankAddAty;
import com.branetra.marsmerchant.view.activity.home.BankAty;
import com.branetra.marsmerchant.view.activity.home.BankListActivity;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The merchant's bank cards and Alipay accounts: list, add, delete. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends FinanceTestSupport {

    private static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.listView);
    }

    @Test
    public void addsABankCardWithABankPickedFromTheListAndAnAlipayAccount() {
        // The controller is kept so the list screen can be paused and resumed later, which makes
        // it load its list again.
        ActivityController<BankAty> shown = Robolectric.buildActivity(BankAty.class, extras("type", "1")).setup();
        settle();
        BankAty accounts = shown.get();
        assertEquals(1, list(accounts).getAdapter().getCount());
        assertEquals("中国工商银行", text(row(list(accounts), 0), R.id.tv_bank_name));
        click(accounts, R.id.ll_add);
        BankAddAty add = start(BankAddAty.class, started(accounts, BankAddAty.class));
        type(add, R.id.edt_user_name, "李四");
        type(add, R.id.edt_code, "6227001234567890");
        type(add, R.id.edt_mobile, "13900000000");
        // This commit comes before any bank is picked, so the screen refuses it as incomplete.
        click(add, R.id.tv_commit);
        assertEquals("银行卡信息填写不完整！", toast());

        click(add, R.id.tv_bank_name);
        // Read as started for result, so the bank list's answer can be delivered back against the
        // same request.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        BankListActivity banks = start(BankListActivity.class, pick);
        ListView bankList = (ListView) banks.findViewById(R.id.ab_listview);
        assertEquals(3, bankList.getAdapter().getCount());
        // Row 1 of the three banks is the one stored as bank_id 2 in the check below.
        clickRow(bankList, 1);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        assertEquals("中国建设银行", text(add, R.id.tv_bank_name));
        click(add, R.id.tv_commit);
        assertEquals("添加成功", toast());
        assertTrue(add.isFinishing());
        // The server's record for the new card carries the bank picked from row 1.
        assertEquals("2", field(StubServer.state().find("bank_accounts", "account_number", "6227001234567890"), "bank_id"));

        click(accounts, R.id.tv_ali);
        // Switching tabs shows the one seeded account of the second kind.
        assertEquals(1, list(accounts).getAdapter().getCount());
        click(accounts, R.id.ll_add);
        AliAddAty ali = start(AliAddAty.class, started(accounts, AliAddAty.class));
        type(ali, R.id.edt_code, "lisi@example.com");
        click(ali, R.id.tv_commit);
        assertEquals("支付宝信息填写不完整！", toast());
        // Only the account number had been typed, so the commit above failed; adding the name
        // completes the form.
        type(ali, R.id.edt_user_name, "李四");
        click(ali, R.id.tv_commit);
        assertEquals("添加成功", toast());
        // Pausing and then resuming stands for the return from the add screen; the list loads
        // again and now holds 2 rows, with the new account second.
        shown.pause().resume();
        settle();
        assertEquals(2, list(accounts).getAdapter().getCount());
        assertEquals("lisi@example.com", text(row(list(accounts), 1), R.id.tv_number));
    }

    @Test
    public void loadingMoreAfterSwitchingTabsGetsTheSecondPageOfTheNewTab() {
        // Ten more accounts of type 2 (ids 10 to 19) join the seeded one, giving 11 on that tab.
        for (int i = 0; i < 10; i++) {
            JsonObject ali = new JsonObject();
            ali.addProperty("id", String.valueOf(10 + i));
            ali.addProperty("merchant_id", "1");
            ali.addProperty("type", "2");
            ali.addProperty("account_name", "张三");
            ali.addProperty("account_number", "zhang" + i + "@example.com");
            StubServer.state().array("bank_accounts").add(ali);
        }
        BankAty accounts = start(BankAty.class, extras("type", "1"));
        PullToRefreshLayout pull = (PullToRefreshLayout) accounts.findViewById(R.id.refreshView);
        // A load-more on the bank tab first advances that tab's paging, so the later load-more
        // shows whether the switch started the new tab over.
        accounts.onLoadMore(pull);
        settle();
        click(accounts, R.id.tv_ali);
        accounts.onLoadMore(pull);
        settle();
        // 11 rows means all the type-2 accounts, with no bank-tab rows and no repeats.
        assertEquals(11, list(accounts).getAdapter().getCount());
    }

    @Test
    public void deletesAnAccountAfterItsConfirmation() {
        BankAty accounts = start(BankAty.class, extras("type", "1"));
        // The delete control sits inside the row's own view, and the confirmation dialog comes
        // before anything is removed.
        click(row(list(accounts), 0).findViewById(R.id.tv_delete));
        assertEquals("是否确认删除?", dialogMessage());
        confirm();
        assertEquals("删除成功", toast());
        // The seed's only card, id 1, is gone from the server, so the list falls back to its
        // empty-state view and text.
        assertNull(record("bank_accounts", "1"));
        assertTrue(shown(accounts, R.id.no_data_click_rl));
        assertEquals("天哪！你都没有绑定银行卡！", text(accounts, R.id.no_data_click_text));
    }

    @Test
    public void theServerRefusesAWrongCardNumberAndAnAccountAddedTwice() {
        // Opened with no extras; the bank is supplied by handing a result straight to the request,
        // without building the bank list screen.
        BankAddAty add = start(BankAddAty.class, extras());
        click(add, R.id.tv_bank_name);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                extras("bank_name", "招商银行", "bank_id", "3"));
        type(add, R.id.edt_user_name, "张三");
        type(add, R.id.edt_mobile, "13800138000");
        // A five-digit number gets past the screen and reaches the server, which answers with its
        // card-number error.
        type(add, R.id.edt_code, "62220");
        click(add, R.id.tv_commit);
        assertEquals("银行卡号有误", toast());
        // The server reports this number as already added, so it matches an account record the
        // seed already holds.
        type(add, R.id.edt_code, "6222020200123456789");
        click(add, R.id.tv_commit);
        assertEquals("该账户已添加", toast());
    }
}
