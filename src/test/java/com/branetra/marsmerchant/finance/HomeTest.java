/*
 * Drives MainActivity's home tab under Robolectric against the stub server, with the seed merchant
 * signed in by FinanceTestSupport before each test. Most tests open the screen through home(), tap
 * shortcuts or the status banner, and check which screen starts, with which extras, or which
 * dialog opens. Server data is edited through StubServer.state(). Tests that must change the first
 * load edit it before calling home(). reload() instead edits merchant 1 afterwards and asks the
 * home fragment to refresh, so later assertions see the new status.
 */
package com.branetra.marsmerchant.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.view.activity.WeChatCaptureActivity;
import com.branetra.marsmerchant.view.activity.home.AfterSalesOrderActivity;
import com.branetra.marsmerchant.view.activity.home.AmountAty;
import com.branetra.marsmerchant.view.activity.home.DiscountActivity;
import com.branetra.marsmerchant.view.activity.home.FinancialStatisticsActivity;
import com.branetra.marsmerchant.view.activity.home.GoodsGuideActivity;
import com.branetra.marsmerchant.view.activity.home.MsgAty;
import com.branetra.marsmerchant.view.activity.home.ScanCancelOutActivity;
import com.branetra.marsmerchant.view.activity.home.ShopCommentActivity;
import com.branetra.marsmerchant.view.activity.main.AnimationActivity;
import com.branetra.marsmerchant.view.activity.main.CertificationActivity;
import com.branetra.marsmerchant.view.activity.main.CertificationInfoActivity;
import com.branetra.marsmerchant.view.activity.main.MainActivity;
import com.branetra.marsmerchant.view.activity.material.MaterialListAty;
import com.branetra.marsmerchant.view.activity.set.ShopManagerActivity;
import com.branetra.marsmerchant.view.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The home tab of MainActivity: the shop's figures, the status banner and the shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends FinanceTestSupport {

    /** MainActivity opened on its home tab. */
    private static MainActivity home() {
        // MainActivity starts with an empty intent, and the tap on the home tab makes that tab the
        // one on show before any assertion runs.
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.main_tab_home);
        return main;
    }

    /** The shop's status changed on the server, then a pull on the home tab. */
    private static void reload(MainActivity main, String status) {
        // Writes straight into the stub server's record for merchant 1, so the next request the
        // fragment makes reads the new status.
        StubServer.state().find("merchants", "id", "1").addProperty("shop_status", status);
        ((HomeFragment) main.getSupportFragmentManager().findFragmentByTag("0")).onRefresh();
        // Lets the refresh's request and its reply finish before the caller asserts on the banner.
        settle();
    }

    @Test
    public void showsTheShopAndOpensEachShortcutOfACertifiedShop() {
        MainActivity main = home();
        click(main, R.id.main_tab_home); // the tab already shown, tapped again, keeps it
        assertEquals("好邻居便利店", text(main, R.id.fh_mobile));
        assertEquals("4.5", text(main, R.id.fh_star_score));
        assertEquals("成交率98%", text(main, R.id.fh_finish_ratio));
        // With the seed messages the dot shows. theNewsDotFollowsTheUnreadMessages shows that
        // marking them all "0" hides it.
        assertTrue(shown(main, R.id.fh_news_dot));
        // For the seed shop the banner is hidden, yet it is still in the shortcut table below, and
        // a click on it must still start the certification info screen.
        assertFalse(shown(main, R.id.fh_state_rl));

        // Each pair holds a view id and the screen its tap must start. The array is untyped, so
        // the loop casts both parts back.
        Object[][] shortcuts = {
                {R.id.fh_merchant_portait, ShopManagerActivity.class},
                {R.id.fh_goods_manager, GoodsGuideActivity.class},
                {R.id.fh_saomahexiao, ScanCancelOutActivity.class},
                {R.id.fh_youhuishezhi, DiscountActivity.class},
                {R.id.fh_caiwutongji, FinancialStatisticsActivity.class},
                {R.id.fh_zhanghuyue, AmountAty.class},
                {R.id.fh_shop_comment, ShopCommentActivity.class},
                {R.id.fh_after_sales, AfterSalesOrderActivity.class},
                {R.id.fh_advert, MaterialListAty.class},
                {R.id.fh_news, MsgAty.class},
                {R.id.fh_state_rl, CertificationInfoActivity.class},
        };
        // Each shortcut is checked right after its own tap, so every started screen is matched to
        // the tap that caused it.
        for (Object[] shortcut : shortcuts) {
            click(main, (Integer) shortcut[0]);
            started(main, (Class<?>) shortcut[1]);
        }
        // The loop only checks the screen class, so three shortcuts are tapped again to read the
        // extras from the intents Robolectric recorded.
        click(main, R.id.fh_goods_manager);
        assertEquals("goods", shadowOf(main).getNextStartedActivity().getStringExtra("type"));
        click(main, R.id.fh_youhuishezhi);
        assertEquals("满减、首单减由商家承担", shadowOf(main).getNextStartedActivity().getStringExtra("data"));
        // intro1 and intro2 carry the two explanation texts that the statistics screen receives,
        // as StatisticsTest also passes them.
        click(main, R.id.fh_caiwutongji);
        Intent statistics = shadowOf(main).getNextStartedActivity();
        assertEquals("配送中的订单收益，顾客确认收货后到账", statistics.getStringExtra("intro1"));
        assertEquals("已完成的订单收益预计下月1号到账，暂不支持T+0随时提现", statistics.getStringExtra("intro2"));
    }

    @Test
    public void scanNeedsTheCameraAndStoragePermissions() {
        MainActivity main = home();
        click(main, R.id.fh_scan);
        // The first tap finds no permission granted, so the activity asks for it. Robolectric
        // records both the request and the system permission intent that
        // Activity.requestPermissions starts.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        // The permissions are granted on the application, and a second tap then starts the
        // scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(main, R.id.fh_scan);
        started(main, WeChatCaptureActivity.class);
    }

    @Test
    public void eachStatusBannerSaysWhereTheCertificationStandsAndLeadsOn() {
        MainActivity main = home();
        // With status "0" the banner shows the uncertified text. Both the banner and a shortcut
        // then lead to AnimationActivity instead of their usual screens.
        reload(main, "0");
        assertEquals("您还没有提交认证信息哦！", text(main, R.id.fh_state_con));
        assertEquals("未认证", text(main, R.id.fh_state_tit));
        click(main, R.id.fh_state_rl);
        started(main, AnimationActivity.class);
        click(main, R.id.fh_zhanghuyue);
        started(main, AnimationActivity.class);

        // The reason is set before reload, so the refreshed data carries it into the dialog the
        // banner opens.
        StubServer.state().find("merchants", "id", "1").addProperty("reason", "营业执照不清晰");
        reload(main, "1");
        assertEquals("抱歉，您的审核未通过！", text(main, R.id.fh_state_con));
        click(main, R.id.fh_state_rl);
        assertEquals("营业执照不清晰", dialogMessage());
        confirm();
        // Confirming the rejection dialog starts CertificationActivity. A shortcut tap then opens
        // a dialog whose OK button text is checked.
        started(main, CertificationActivity.class);
        click(main, R.id.fh_shop_comment);
        assertEquals("重新认证", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.confirm_ok));

        // Status "3" is the submitted state that waits for review.
        reload(main, "3");
        assertEquals("提交成功，请等待管理员审核！", text(main, R.id.fh_state_con));
        click(main, R.id.fh_state_rl);
        click(main, R.id.fh_caiwutongji);
        // null here means neither the banner nor the statistics tap started a screen. The
        // statistics tap opens an information dialog instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("客服正在进行认证，请耐心等待...",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_select_content));
    }

    @Test
    public void onlyTheSelectedTabsLabelIsInTheThemeColour() {
        MainActivity main = home();
        // The order tab is selected first, so the home tab's label is checked both unselected and
        // selected.
        click(main, R.id.main_tab_order);
        TextView label = (TextView) main.findViewById(R.id.main_tab_home).findViewById(R.id.bottom_tab_text);
        assertEquals(main.getResources().getColor(R.color.tab_grey), label.getCurrentTextColor());
        click(main, R.id.main_tab_home);
        assertEquals(main.getResources().getColor(R.color.theme_color), label.getCurrentTextColor());
    }

    @Test
    public void aChatMessageWhileAnotherTabShowsLeavesTheHomeTabWorking() {
        MainActivity main = home();
        click(main, R.id.main_tab_order);
        // The "new_ease" broadcast reaches the activity while the order tab is on show. settle
        // lets it be handled before the home tab is checked for the shop name.
        main.sendBroadcast(new Intent("new_ease"));
        settle();
        click(main, R.id.main_tab_home);
        assertEquals("好邻居便利店", text(main, R.id.fh_mobile));
    }

    @Test
    public void anEmptyAfterSaleCountStillLoadsTheShop() {
        // The after-sale count is an empty string, and the load must still complete without any
        // toast.
        StubServer.state().find("merchants", "id", "1").addProperty("service_order_number", "");
        home();
        assertNull(toast());
    }

    @Test
    public void theNewsDotFollowsTheUnreadMessages() {
        // Every seed message gets viewed "0", the value these tests use for a read message. With
        // none unread, the dot must be hidden.
        for (com.google.gson.JsonElement message : StubServer.state().array("messages")) {
            message.getAsJsonObject().addProperty("viewed", "0");
        }
        MainActivity main = home();
        assertFalse(shown(main, R.id.fh_news_dot));
    }
}
