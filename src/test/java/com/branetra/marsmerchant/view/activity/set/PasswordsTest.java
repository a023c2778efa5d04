/*
 * Signs in, then changes the login password and sets and changes the withdrawal password, checking
 * the toasts and the stub server's record for merchant id 1. A mismatch between new and confirmed
 * passwords gives its toast at once, while a wrong old password or a successful change is waited
 * for, since the server decides those. A changed login password is then used to sign in again,
 * which must reach MainActivity.
 */
package com.branetra.marsmerchant.view.activity.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.SettingsTesting;
import com.branetra.marsmerchant.StubServerRule;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.activity.main.LoginActivity;
import com.branetra.marsmerchant.view.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The login password and the withdrawal password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordsTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void signIn() throws Exception {
        StubServerRule.signIn();
    }

    /**
     * Sets the edit texts in pairs by index; values must have at least as many entries as ids.
     */
    private static void fill(Activity activity, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(values[i]);
        }
    }

    /**
     * Waits until the latest toast has exactly this text.
     */
    private static void waitForToast(final String text) {
        SettingsTesting.waitFor("toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Reads a field from the server's merchant record with id 1, whose password the tests expect
     * to be abc123.
     */
    private static String merchant(String field) {
        return StubServer.state().find("merchants", "id", "1").get(field).getAsString();
    }

    @Test
    public void changedLoginPasswordSignsIn() {
        LoginPWDActivity change = Robolectric.setupActivity(LoginPWDActivity.class);
        int[] fields = {R.id.old_passwordEdit, R.id.new_passwordEdit, R.id.sure_passwordEdit};
        fill(change, fields, "abc123", "new456", "new456");
        SettingsTesting.click(change.findViewById(R.id.commit_modifyText));
        // A successful change ends with a toast asking for a new sign-in, and the screen finishes.
        waitForToast("密码修改成功，请重新登录");
        assertTrue(change.isFinishing());
        Intent next = shadowOf(change).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Opens the login screen from the intent the change screen started.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.edt_mobile)).setText(StubServerRule.MOBILE);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("new456");
        SettingsTesting.click(login.findViewById(R.id.tv_login));
        // Signing in with the new password must start MainActivity.
        SettingsTesting.waitFor("the signed-in main screen", new Callable<Boolean>() {
            public Boolean call() {
                Intent main = shadowOf(login).getNextStartedActivity();
                return main != null && main.getComponent().getClassName().equals(MainActivity.class.getName());
            }
        });
    }

    @Test
    public void loginPasswordRulesAreKept() {
        LoginPWDActivity change = Robolectric.setupActivity(LoginPWDActivity.class);
        int[] fields = {R.id.old_passwordEdit, R.id.new_passwordEdit, R.id.sure_passwordEdit};
        fill(change, fields, "abc123", "new456", "new457");
        SettingsTesting.click(change.findViewById(R.id.commit_modifyText));
        // Read with no wait, so the mismatch is caught on the device before any request.
        assertEquals("新密码输入不一致", ShadowToast.getTextOfLatestToast());
        fill(change, fields, "wrong1", "new456", "new456");
        SettingsTesting.click(change.findViewById(R.id.commit_modifyText));
        // A wrong old password is refused by the server, so the test waits for that toast.
        waitForToast("原密码错误");
        // The stored password is still the seeded abc123, and no screen was started.
        assertEquals("abc123", merchant("password"));
        assertNull(shadowOf(change).getNextStartedActivity());
    }

    @Test
    public void withdrawalPasswordSetBySmsCodeThenChanged() {
        final SetWithPwdActivity set = Robolectric.setupActivity(SetWithPwdActivity.class);
        // The mobile field comes filled with the signed-in merchant's mobile.
        assertEquals(StubServerRule.MOBILE, set.eidtWithdrawalsMobile.getText().toString());
        SettingsTesting.click(set.tvCode);
        SettingsTesting.waitFor("the SMS code", new Callable<Boolean>() {
            public Boolean call() {
                // Waits both for the issued code and for the code button to stop being clickable
                // during its countdown.
                return StubServer.state().object("verify_codes").has(StubServerRule.MOBILE) && !set.tvCode.isClickable();
            }
        });
        String code = StubServer.state().object("verify_codes").get(StubServerRule.MOBILE).getAsString();
        int[] fields = {R.id.edit_withdrawals_code, R.id.edit_pay_password, R.id.edit_again_pay_password};
        fill(set, fields, code, "246810", "246811");
        SettingsTesting.click(set.findViewById(R.id.tv_save));
        // 246810 and 246811 differ, so the mismatch toast appears without a request.
        assertEquals("新密码输入不一致", ShadowToast.getTextOfLatestToast());
        fill(set, fields, code, "246810", "246810");
        SettingsTesting.click(set.findViewById(R.id.tv_save));
        waitForToast("设置成功");
        assertEquals("246810", merchant("withdraw_password"));
        // Setting the password also stores "2" in the WITHDRAW_PWD preference.
        assertEquals("2", PreUtils.getStringPreference(set, PreUtils.WITHDRAW_PWD));

        ReSetWithPwdActivity reset = Robolectric.setupActivity(ReSetWithPwdActivity.class);
        int[] resetFields = {R.id.eidt_old_password, R.id.eidt_new_password, R.id.edit_again_new_password};
        // 123456 is not the withdrawal password just set, so the server refuses the change.
        fill(reset, resetFields, "123456", "135790", "135790");
        SettingsTesting.click(reset.findViewById(R.id.tv_submit_modify));
        waitForToast("原提现密码错误");
        // With the right old password 246810 the change succeeds, the screen finishes and the
        // server holds 135790.
        fill(reset, resetFields, "246810", "135790", "135790");
        SettingsTesting.click(reset.findViewById(R.id.tv_submit_modify));
        waitForToast("修改成功");
        assertTrue(reset.isFinishing());
        assertEquals("135790", merchant("withdraw_password"));
    }
}
