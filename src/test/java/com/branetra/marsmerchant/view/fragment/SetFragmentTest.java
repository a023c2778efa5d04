/*
 * Hosts SetFragment in a bare AppCompatActivity and checks where each settings row leads. The
 * fragment is added to android.R.id.content with commitNow, so its views exist as soon as
 * showTab() returns. Preferences for the withdrawal password, shop status and reason change which
 * screen or dialog a row gives. They are written before showTab(), and the tab is rebuilt after
 * each change. Started activities are read from the host's shadow, and dialogs are read as
 * ShadowDialog's latest dialog.
 */
package com.branetra.marsmerchant.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.SettingsTesting;
import com.branetra.marsmerchant.StubServerRule;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.activity.main.AnimationActivity;
import com.branetra.marsmerchant.view.activity.main.CertificationActivity;
import com.branetra.marsmerchant.view.activity.main.LoginActivity;
import com.branetra.marsmerchant.view.activity.set.LoginPWDActivity;
import com.branetra.marsmerchant.view.activity.set.ReSetWithPwdActivity;
import com.branetra.marsmerchant.view.activity.set.SetWithPwdActivity;
import com.branetra.marsmerchant.view.activity.set.ShopManagerActivity;
import com.branetra.marsmerchant.view.activity.set.SuggestionActivity;
import com.branetra.marsmerchant.view.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

/** The settings tab, hosted in an activity the way MainActivity hosts it. */
@RunWith(RobolectricTestRunner.class)
public class SetFragmentTest {
    @Rule
    public StubServerRule server = new StubServerRule();
    /**
     * Replaced on each showTab(), so intents started by an earlier host are not seen through the
     * new one.
     */
    private AppCompatActivity host;

    @Before
    public void signIn() throws Exception {
        StubServerRule.signIn();
    }

    private void showTab() {
        host = Robolectric.setupActivity(AppCompatActivity.class);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SetFragment.newInstance("设置")).commitNow();
    }

    private Intent click(int row) {
        SettingsTesting.click(host.findViewById(row));
        // Returns null when the click started nothing, which tests use to detect rows that only
        // show a dialog.
        return shadowOf(host).getNextStartedActivity();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void rowsOpenTheirScreensAboutAndUpdate() {
        showTab();
        assertEquals(ShopManagerActivity.class.getName(), click(R.id.fs_shop_manager).getComponent().getClassName());
        assertEquals(ReSetWithPwdActivity.class.getName(), click(R.id.fs_withdrawal_pwd).getComponent().getClassName());
        assertEquals(LoginPWDActivity.class.getName(), click(R.id.fs_login_pwd).getComponent().getClassName());
        assertEquals(SuggestionActivity.class.getName(), click(R.id.fs_feedback).getComponent().getClassName());

        SettingsTesting.click(host.findViewById(R.id.fs_about));
        // A one-element array lets the anonymous Callable store the intent, since a captured local
        // must be effectively final.
        final Intent[] about = new Intent[1];
        // The about page is started only after its text is loaded, so the test waits for a started
        // intent.
        SettingsTesting.waitFor("the about page", new Callable<Boolean>() {
            public Boolean call() {
                about[0] = shadowOf(host).getNextStartedActivity();
                return about[0] != null;
            }
        });
        assertEquals(WebViewActivity.class.getName(), about[0].getComponent().getClassName());
        assertEquals("关于我们", about[0].getStringExtra("title"));
        assertTrue(about[0].getStringExtra("data").contains("客服电话：400-800-1234"));

        SettingsTesting.click(host.findViewById(R.id.fs_update));
        // The update answer appears in a dialog, so the test waits until a dialog with that
        // content view exists.
        SettingsTesting.waitFor("the update answer", new Callable<Boolean>() {
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.findViewById(R.id.dialog_select_content) != null;
            }
        });
        assertEquals("已是最新版本，感谢您的支持！", dialogText(R.id.dialog_select_content));
    }

    @Test
    public void withdrawalPasswordNotSetYetOpensTheSetScreen() {
        // With WITHDRAW_PWD set to "1", the row opens the set screen instead of the reset screen
        // seen in the first test.
        PreUtils.saveStringPreference(host(), PreUtils.WITHDRAW_PWD, "1");
        showTab();
        assertEquals(SetWithPwdActivity.class.getName(), click(R.id.fs_withdrawal_pwd).getComponent().getClassName());
    }

    @Test
    public void shopsNotCertifiedAreSentToCertification() {
        // Status 1 with a reason: the row starts nothing and shows the reason in a confirm dialog,
        // and OK then leads to certification.
        PreUtils.saveStringPreference(host(), PreUtils.SHOP_STATUS, "1");
        PreUtils.saveStringPreference(host(), PreUtils.REASON, "营业执照不清晰");
        showTab();
        assertNull(click(R.id.fs_shop_manager));
        assertEquals("营业执照不清晰", dialogText(R.id.confirm_message));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        assertEquals(CertificationActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Status 3 also stops the row with a dialog, checked here on the withdrawal-password row.
        PreUtils.saveStringPreference(host(), PreUtils.SHOP_STATUS, "3");
        showTab();
        assertNull(click(R.id.fs_withdrawal_pwd));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Status 0 opens AnimationActivity rather than the shop screen itself.
        PreUtils.saveStringPreference(host(), PreUtils.SHOP_STATUS, "0");
        showTab();
        assertEquals(AnimationActivity.class.getName(), click(R.id.fs_shop_manager).getComponent().getClassName());
    }

    @Test
    public void logOutClearsTheSessionAndStopsPush() {
        // JPush is initialised first so that stopping it on logout can be observed.
        JPushInterface.init(host());
        showTab();
        // Exit asks first; the session is cleared only after confirm_ok is clicked.
        assertNull(click(R.id.fs_exit));
        assertEquals("确定退出登录？", dialogText(R.id.confirm_message));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The session and the two EASEMOB values are emptied to "".
        assertEquals("", PreUtils.getStringPreference(host, PreUtils.SESSIONID));
        assertEquals("", PreUtils.getStringPreference(host, PreUtils.EASEMOB_NAME));
        assertEquals("", PreUtils.getStringPreference(host, PreUtils.EASEMOB_WORD));
        assertTrue(JPushInterface.isPushStopped(host));
    }

    /**
     * The application context, usable before any host activity exists.
     */
    private static android.content.Context host() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
