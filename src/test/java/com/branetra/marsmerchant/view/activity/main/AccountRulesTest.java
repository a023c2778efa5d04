/*
 * Checks that the account screens (sign-in, the two registration steps, password reset, the
 * certification steps and a request with an expired session) refuse bad input or a server refusal
 * with a toast and go no further. Each test opens a screen with Screens.open, types and taps
 * through the Screens helpers, and waits with waitUntil or tapUntilToast, which run the main
 * looper until a condition or a toast appears. Tests seed or read the stub server's state through
 * StubServer.state(), for example verify_codes, merchants and shop_categories. They then check the
 * shadow application's queue of started activities, the stored session and the server records.
 */
package com.branetra.marsmerchant.view.activity.main;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.StubServerRule;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.PreUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static com.branetra.marsmerchant.view.activity.main.Screens.next;
import static com.branetra.marsmerchant.view.activity.main.Screens.open;
import static com.branetra.marsmerchant.view.activity.main.Screens.smsCode;
import static com.branetra.marsmerchant.view.activity.main.Screens.tap;
import static com.branetra.marsmerchant.view.activity.main.Screens.tapUntilToast;
import static com.branetra.marsmerchant.view.activity.main.Screens.text;
import static com.branetra.marsmerchant.view.activity.main.Screens.type;
import static com.branetra.marsmerchant.view.activity.main.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths the account jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    /**
     * Applied around each test; the tests depend on it for the stub server whose state they seed
     * and read through StubServer.state().
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * The Robolectric application, used both to read preferences and, through shadowOf, to see
     * which activities were started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void signInChecksItsFieldsAndShowsTheServersRefusal() throws Exception {
        // Each tap below reports the first rule still broken, so the order of typing matters: with
        // no mobile the empty-mobile toast appears, then the empty-password toast, and only with
        // both filled does the server's refusal arrive.
        LoginActivity login = open(LoginActivity.class, new Intent());
        tapUntilToast(login, R.id.tv_login, "手机号不能为空");
        type(login, R.id.edt_mobile, StubServerRule.MOBILE);
        tapUntilToast(login, R.id.tv_login, "密码不能为空");
        type(login, R.id.edt_pwd, "wrong1");
        tapUntilToast(login, R.id.tv_login, "手机号或密码错误");
        // No session id was stored, so the refused sign-in left the preference at its empty
        // default.
        assertEquals("", PreUtils.getStringPreference(app, PreUtils.SESSIONID));
        // getNextStartedActivity returns null here, so the refused sign-in started no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registrationNeedsTheAgreementAndTheRightCode() throws Exception {
        String mobile = "13900139001";
        final RegisteOneAty one = open(RegisteOneAty.class, new Intent());
        type(one, R.id.edt_mobile, mobile);
        // A three-digit code keeps the commit button disabled, which the next assertion checks.
        type(one, R.id.edt_code, "123");
        assertFalse(one.findViewById(R.id.tv_commit).isEnabled());
        tap(one, R.id.tv_code);
        // smsCode waits until the stub server holds a code for this mobile; the stub sends no SMS.
        String code = smsCode(mobile);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The button's countdown text shows that the code request went through.
                return text(one, R.id.tv_code).endsWith("秒后重新发送");
            }
        });
        assertFalse(one.findViewById(R.id.tv_code).isClickable());
        // Always types a six-digit code other than the one issued: if the issued code is 999999 it
        // types 999998, otherwise 999999.
        type(one, R.id.edt_code, code.equals("999999") ? "999998" : "999999");
        // Six digits enable the button even though the code is wrong, so the error has to come
        // from the tap.
        assertTrue(one.findViewById(R.id.tv_commit).isEnabled());
        // The agreement is checked before the code. With the box unchecked, the agreement toast
        // appears and not the wrong-code toast.
        tapUntilToast(one, R.id.tv_commit, "您还没有同意注册协议");
        ((CheckBox) one.findViewById(R.id.protocol_state)).setChecked(true);
        tapUntilToast(one, R.id.tv_commit, "验证码错误");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void registrationRejectsTwoDifferentPasswords() throws Exception {
        String mobile = "13900139002";
        // Seeds a valid code for this mobile directly, so step two can be opened without going
        // through step one.
        StubServer.state().object("verify_codes").addProperty(mobile, "123456");
        RegisteSecondAty two = open(RegisteSecondAty.class, new Intent()
                .putExtra("mobile", mobile).putExtra("code", "123456"));
        type(two, R.id.edt_pwd, "secret9");
        type(two, R.id.edt_confirm, "secret");
        // The two passwords differ, yet the button is enabled, so the mismatch is caught only when
        // it is tapped.
        assertTrue(two.findViewById(R.id.tv_commit).isEnabled());
        tapUntilToast(two, R.id.tv_commit, "密码输入不一致，请重新输入");
        // No merchant with this mobile was created on the server.
        assertNull(StubServer.state().find("merchants", "mobile", mobile));
        assertFalse(two.isFinishing());
    }

    @Test
    public void passwordResetNeedsAllFieldsAndTheRightCode() throws Exception {
        ForgetPwdAty forget = open(ForgetPwdAty.class, new Intent());
        type(forget, R.id.edt_mobile, StubServerRule.MOBILE);
        tap(forget, R.id.tv_code);
        smsCode(StubServerRule.MOBILE);
        // A wrong four-digit code. Only the password length gates the button: "short" (5
        // characters) leaves it disabled and "longer1" (7) enables it.
        type(forget, R.id.edt_code, "0000");
        type(forget, R.id.edt_pwd, "short");
        assertFalse(forget.findViewById(R.id.tv_commit).isEnabled());
        type(forget, R.id.edt_pwd, "longer1");
        assertTrue(forget.findViewById(R.id.tv_commit).isEnabled());
        tapUntilToast(forget, R.id.tv_commit, "验证码错误");
        // The refused reset left the stored password at its seeded value.
        assertEquals(StubServerRule.PASSWORD,
                StubServer.state().find("merchants", "mobile", StubServerRule.MOBILE).get("password").getAsString());
    }

    @Test
    public void passwordResetWithACodeReceivedEarlierUsesTheMobileTyped() throws Exception {
        // The code is seeded before the screen opens and tv_code is never tapped, so the reset has
        // to take the mobile from the field typed on this screen.
        StubServer.state().object("verify_codes").addProperty(StubServerRule.MOBILE, "123456");
        ForgetPwdAty forget = open(ForgetPwdAty.class, new Intent());
        type(forget, R.id.edt_mobile, StubServerRule.MOBILE);
        type(forget, R.id.edt_code, "123456");
        type(forget, R.id.edt_pwd, "newpass1");
        tapUntilToast(forget, R.id.tv_commit, "恭喜您，密码修改成功！");
        assertEquals("newpass1",
                StubServer.state().find("merchants", "mobile", StubServerRule.MOBILE).get("password").getAsString());
    }

    @Test
    public void certificationStepsCheckTheirChoices() throws Exception {
        StubServerRule.signIn();
        CertificationActivity first = open(CertificationActivity.class, new Intent());
        // Waits until the adapter holds both seeded shop categories; before that it may be null.
        final GridView types = (GridView) first.findViewById(R.id.ac_girdview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return types.getAdapter() != null && types.getAdapter().getCount() == 2;
            }
        });
        tapUntilToast(first, R.id.next_Text, "请选择店铺类型");
        // Chooses position 1. The next tap then fails on the empty shop name rather than on the
        // shop type.
        types.performItemClick(null, 1, 0);
        tapUntilToast(first, R.id.next_Text, "信息不能为空");

        // With shop_type "1", the second step still asks for a choice before it goes on.
        Certification2Activity second = open(Certification2Activity.class, new Intent().putExtra("shop_type", "1"));
        tapUntilToast(second, R.id.next_Text, "您还没有选择类型哦！");
        // No tap follows this open. next() takes the next activity the app started, which must be
        // step three with type "2", and the delivery section stays hidden.
        second = open(Certification2Activity.class, new Intent().putExtra("shop_type", "2"));
        assertEquals(View.GONE, second.findViewById(R.id.linear_songhuoshangmen).getVisibility());
        Intent third = next();
        assertEquals(Certification3Activity.class.getName(), third.getComponent().getClassName());
        assertEquals("2", third.getStringExtra("type"));
    }

    @Test
    public void certificationWithNoShopTypeGoesNoFurther() throws Exception {
        StubServerRule.signIn();
        // Replaces the categories with an empty array, so the grid gets an adapter with no items.
        StubServer.state().root().add("shop_categories", new com.google.gson.JsonArray());
        CertificationActivity first = open(CertificationActivity.class, new Intent());
        final GridView types = (GridView) first.findViewById(R.id.ac_girdview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits only for the adapter, since its count stays zero.
                return types.getAdapter() != null;
            }
        });
        // A name is typed, so the only thing missing is a shop type.
        type(first, R.id.edit_shang_name, "街角花店");
        tapUntilToast(first, R.id.next_Text, "请选择店铺类型");
    }

    @Test
    public void anExpiredSessionInABackgroundRequestOpensLoginInANewTask() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", "expired");
        // The callback is empty because the test only watches which activity is started next.
        HttpHelper.silentPostString(app, "http://www.merchant-api.example/merchant/app/user/getUserInfo", params, "test",
                new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                    }
                });
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Starting an activity from the application context, which is not an activity, needs
        // FLAG_ACTIVITY_NEW_TASK; the bit test checks that it is set.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
