/*
 * Checks the group-buy order tab and a group order's detail against the stub server. The tab is
 * either hosted alone through host() or reached through MainActivity after the merchant's category
 * is set to "2". In both cases the group field must point at the attached fragment before list,
 * tab or badge read it. Those helpers find the visible GroupSubOrderFragment in the tab's child
 * fragment manager, switch status tabs, and read badge counts by reflection. The detail tests
 * check the totals and the earnings popup, deleting a finished order, and the bottom bar showing
 * after a resume.
 */
package com.branetra.marsmerchant.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.activity.main.MainActivity;
import com.branetra.marsmerchant.view.activity.order.GroupOrderDetailActivity;
import com.branetra.marsmerchant.view.fragment.GroupOrderFragment;
import com.branetra.marsmerchant.view.fragment.GroupSubOrderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import q.rorbin.badgeview.QBadgeView;
import stubserver.StubServer;

/** The group-buy order tab (GroupOrderFragment) as MainActivity shows it, and a group order's detail. */
@RunWith(RobolectricTestRunner.class)
public class GroupOrdersTest extends OrdersTestSupport {
    /**
     * Set by each test before the helpers run; the last test sets it again after the tab comes
     * back.
     */
    private GroupOrderFragment group;

    /**
     * Here the pages live in the fragment's child manager, and only the page whose user-visible
     * hint is set is taken.
     */
    private ListView list() {
        for (Fragment page : group.getChildFragmentManager().getFragments()) {
            if (page instanceof GroupSubOrderFragment && page.getUserVisibleHint()) {
                return (ListView) page.getView().findViewById(R.id.fo_listview);
            }
        }
        throw new AssertionError("no group order page shows");
    }

    private void tab(int position) {
        ((TabLayout) group.getView().findViewById(R.id.fo_top_tabs)).getTabAt(position).select();
        settle();
    }

    /**
     * The badges are private fields, so they are read by name through reflection; a renamed field
     * fails only at run time.
     */
    private int badge(String name) {
        return ((QBadgeView) ReflectionHelpers.getField(group, name)).getBadgeNumber();
    }

    @Test
    public void listsTabsWithBadgesAndShowsADetailWithItsEarnings() {
        group = GroupOrderFragment.newInstance("订单");
        AppCompatActivity main = host(group);
        // The first tab lists all seven stub group orders, and the two badges count two waiting
        // and one running.
        assertEquals(7, list().getAdapter().getCount());
        assertEquals(2, badge("badgeWait"));
        assertEquals(1, badge("badgeRun"));
        tab(1);
        assertEquals(2, list().getAdapter().getCount());
        assertEquals("待核销", text(row(list(), 0), R.id.io_order_state));

        // Order TG202612110301 is on the second tab; rowWith finds it by number, so the test does
        // not rest on row order.
        clickRow(list(), rowWith(list(), R.id.io_order_num, "TG202612110301"));
        GroupOrderDetailActivity detail = start(GroupOrderDetailActivity.class, started(main, GroupOrderDetailActivity.class));
        assertEquals("待核销", text(detail, R.id.aond_state));
        assertEquals("￥168.00", text(detail, R.id.aond_all));
        // The paid amount is the total less the incentives: 168.00 minus the single incentive row
        // of 20.00 gives 148.00.
        assertEquals("￥148.00", text(detail, R.id.aond_real));
        LinearLayout incentives = (LinearLayout) detail.findViewById(R.id.acod_ll);
        assertEquals("-￥20.00", text(incentives.getChildAt(0), R.id.vp_value));
        assertEquals("预计收益", text(detail, R.id.aond_expect_title));
        // Tapping the expected earnings opens a popup whose own aond_expect view holds 140.6,
        // which is 148.00 less the 7.40 it lists as a deduction.
        click(detail, R.id.aond_expect);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals("￥140.6", text(pop.getContentView(), R.id.aond_expect));
        assertNotNull(withText(pop.getContentView(), "-￥7.40"));
    }

    @Test
    public void deletesAFinishedGroupOrderFromItsDetail() {
        // Order "304" is finished, so its detail titles the earnings "实际收益" and its bottom button
        // deletes.
        GroupOrderDetailActivity detail = start(GroupOrderDetailActivity.class, extras("id", "304"));
        assertEquals("实际收益", text(detail, R.id.aond_expect_title));
        assertEquals("删除订单", text(detail, R.id.aond_buttom));
        click(detail, R.id.aond_buttom);
        confirm();
        assertEquals("删除成功", toast());
        assertTrue(detail.isFinishing());
        // After deletion the record is gone from the stub state, so order returns null.
        assertNull(order("group_orders", "304"));
    }

    @Test
    public void theDetailOffersDeleteWhenItComesBackToAnOrderFinishedMeanwhile() {
        // The controller is kept so the activity can be paused and resumed later; setup brings it
        // to the resumed state.
        ActivityController<GroupOrderDetailActivity> controller =
                Robolectric.buildActivity(GroupOrderDetailActivity.class, extras("id", "303")).setup();
        settle();
        GroupOrderDetailActivity detail = controller.get();
        // Order "303" is not finished yet, and its bottom bar starts hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.apnd_bottom_rl).getVisibility());
        // The stored status is changed behind the open screen, as if the order had been finished
        // elsewhere while another screen was on top.
        order("group_orders", "303").addProperty("status", "5");
        // The checks below expect the detail to pick up the new status when it resumes and to show
        // the bar with the delete button.
        controller.pause().resume();
        settle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.apnd_bottom_rl).getVisibility());
        assertEquals("删除订单", text(detail, R.id.aond_buttom));
    }

    /** A group-buy shop's order tab in MainActivity, which removes it for the home tab and adds it back. */
    @Test
    public void theTabShowsItsPagesAgainAfterTheHomeTab() {
        // Both the server's merchant record and the saved preference are set to category "2", so
        // that MainActivity shows the group order tab under tag "2".
        StubServer.state().find("merchants", "id", "1").addProperty("category_id", "2");
        PreUtils.saveStringPreference(RuntimeEnvironment.getApplication(), PreUtils.CATEGORY_ID, "2");
        MainActivity main = start(MainActivity.class, new Intent());
        group = (GroupOrderFragment) main.getSupportFragmentManager().findFragmentByTag("2");
        assertEquals(1, badge("badgeRun"));
        // After the round trip through the home tab, the fragment is looked up again by tag, as
        // the earlier reference may not be the one now attached.
        click(main, R.id.main_tab_home);
        click(main, R.id.main_tab_order);
        group = (GroupOrderFragment) main.getSupportFragmentManager().findFragmentByTag("2");
        // Coming back must show the pages again with all seven orders and the badges.
        assertEquals(7, list().getAdapter().getCount());
        assertEquals(2, badge("badgeWait"));
        // The third tab holds one order.
        tab(2);
        assertEquals(1, list().getAdapter().getCount());
    }
}
