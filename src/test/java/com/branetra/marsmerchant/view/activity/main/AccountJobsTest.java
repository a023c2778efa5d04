package com.branetra.marsmerchant.view.activity.main;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.StubServerRule;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.webview.WebViewActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static com.branetra.marsmerchant.view.activity.main.Screens.next;
import static com.branetra.marsmerchant.view.activity.main.Screens.open;
import static com.branetra.marsmerchant.view.activity.main.Screens.smsCode;
import static com.branetra.marsmerchant.view.activity.main.Screens.tap;
import static com.branetra.marsmerchant.view.activity.main.Screens.tapUntilToast;
import static com.branetra.marsmerchant.view.activity.main.Screens.text;
import static com.branetra.marsmerchant.view.activity.main.Screens.type;
import static com.branetra.marsmerchant.view.activity.main.Screens.waitUntilFinishing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, through the screens as the app joins them, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private String pref(String key) {
        return PreUtils.getStringPreference(app, key);
    }

    @Test
    public void signInOpensMainAsThatMerchant() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.edt_mobile, StubServerRule.MOBILE);
        type(login, R.id.edt_pwd, StubServerRule.PASSWORD);
        tap(login, R.id.tv_login);
        Intent main = next();
        assertEquals("com.branetra.marsmerchant.view.activity.main.MainActivity", main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(login.isFinishing());
        JsonObject merchant = StubServer.state().find("merchants", "mobile", StubServerRule.MOBILE);
        assertEquals(StubServerRule.MOBILE, pref(PreUtils.PHONE));
        assertEquals(merchant.get("easemob_name").getAsString(), pref(PreUtils.EASEMOB_NAME));
        assertEquals(merchant.get("category_id").getAsString(), pref(PreUtils.CATEGORY_ID));
        assertEquals(merchant.get("shop_name").getAsString(), pref(PreUtils.SHOP_NAME));
    }

    @Test
    public void registerThenSignInWithTheNewAccount() throws Exception {
        String mobile = "13900139000";
        LoginActivity login = open(LoginActivity.class, new Intent());
        tap(login, R.id.tv_register);
        Intent toRegister = next();
        RegisteOneAty one = open(RegisteOneAty.class, toRegister);
        type(one, R.id.edt_mobile, mobile);
        tap(one, R.id.tv_code);
        type(one, R.id.edt_code, smsCode(mobile));
        ((CheckBox) one.findViewById(R.id.protocol_state)).setChecked(true);
        tap(one, R.id.tv_commit);
        RegisteSecondAty two = next(RegisteSecondAty.class);
        shadowOf(login).receiveResult(toRegister, shadowOf(one).getResultCode(), shadowOf(one).getResultIntent());
        assertEquals(mobile, text(login, R.id.edt_mobile));

        type(two, R.id.edt_pwd, "secret9");
        type(two, R.id.edt_confirm, "secret9");
        tapUntilToast(two, R.id.tv_commit, "恭喜您，注册成功！");
        waitUntilFinishing(two);

        type(login, R.id.edt_pwd, "secret9");
        tap(login, R.id.tv_login);
        assertEquals("com.branetra.marsmerchant.view.activity.main.MainActivity", next().getComponent().getClassName());
        assertEquals("0", pref(PreUtils.SHOP_STATUS));
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        tap(login, R.id.tv_forget);
        ForgetPwdAty forget = next(ForgetPwdAty.class);
        type(forget, R.id.edt_mobile, StubServerRule.MOBILE);
        tap(forget, R.id.tv_code);
        type(forget, R.id.edt_code, smsCode(StubServerRule.MOBILE));
        type(forget, R.id.edt_pwd, "newpass1");
        tapUntilToast(forget, R.id.tv_commit, "恭喜您，密码修改成功！");
        waitUntilFinishing(forget);

        type(login, R.id.edt_mobile, StubServerRule.MOBILE);
        type(login, R.id.edt_pwd, "newpass1");
        tap(login, R.id.tv_login);
        assertEquals("com.branetra.marsmerchant.view.activity.main.MainActivity", next().getComponent().getClassName());
    }

    @Test
    public void anExpiredSessionOpensTheLoginScreen() throws Exception {
        PreUtils.saveStringPreference(app, PreUtils.SESSIONID, "expired");
        open(CertificationInfoActivity.class, new Intent());
        next(LoginActivity.class);
    }

    @Test
    public void agreementShowsOnTheWebPageScreen() throws Exception {
        RegisteOneAty one = open(RegisteOneAty.class, new Intent());
        tap(one, R.id.protocol);
        WebViewActivity web = next(WebViewActivity.class);
        assertEquals("注册协议", text(web, R.id.title_text));
        String shown = shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertEquals(StubServer.state().root().get("agreement").getAsString(), shown);
    }
}
