/*
 * Tests the ad-slot application list and form against the stub server's ad_applications records.
 * One test runs the whole path. The list loads four applications, and a new one is filed with
 * slot, cycle and note. It appears first as id 5 and is cancelled through the confirm dialog, and
 * then an older refused one is deleted. The other tests cover a list opened offline that loads on
 * a pull, and a form that refuses to apply without a slot. Rows are built straight from the list
 * adapter.
 */
package com.branetra.marsmerchant.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.ScreenTestSupport;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.marsmerchant.utils.TimeUtils;
import com.branetra.marsmerchant.view.activity.home.AdvertApplyActivity;
import com.branetra.marsmerchant.view.activity.home.ApplyForActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Ad-slot applications: the list, a new application, cancelling and deleting one. */
public class AdvertTest extends MarketingTestBase {

    @Test
    public void applyForASlotThenCancelAndDeleteApplications() {
        // Started by no screen of the app; opened here as a host would.
        ActivityController<AdvertApplyActivity> controller = Robolectric.buildActivity(AdvertApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdvertApplyActivity.class)).setup();
        // Lets the list's request come back before the rows are counted. The list starts with
        // four.
        settle();
        AdvertApplyActivity screen = controller.get();
        assertEquals(4, rows(screen).getCount());

        click(screen, R.id.title_right_ll);
        // The form is started from the intent launched by the list's title button.
        ApplyForActivity apply = start(ApplyForActivity.class, shadowOf(screen).getNextStartedActivity());
        pickSlot(apply, "附近商家推荐");
        ((TextView) apply.findViewById(R.id.advert_cycle)).setText("7");
        ((TextView) apply.findViewById(R.id.advert_other)).setText("开业促销");
        // Applying finishes the form and stores record 5 with ads_position 2 for the picked slot.
        click(apply, R.id.confirm_apply);
        assertTrue(apply.isFinishing());
        assertEquals("2", record("ad_applications", "id", "5").get("ads_position").getAsString());

        // Pausing and resuming the list reloads it, so the new application is the first of five
        // rows.
        controller.pause().resume();
        settle();
        assertEquals(5, rows(screen).getCount());
        assertEquals("审核中", ((TextView) row(screen, 0).findViewById(R.id.ia_apply_state)).getText().toString());

        // Clicking the new application's button and confirming leaves status 5 in its record.
        row(screen, 0).findViewById(R.id.ia_apply_btn).performClick();
        confirm();
        assertEquals("5", record("ad_applications", "id", "5").get("status").getAsString());

        // The refused application (id 2) is fourth, newest first.
        row(screen, 3).findViewById(R.id.tv_delete).performClick();
        confirm();
        // Deleting removes the record entirely, and the list goes back to four rows.
        assertNull(record("ad_applications", "id", "2"));
        assertEquals(4, rows(screen).getCount());
    }

    @Test
    public void aListOpenedOfflineLoadsOnAPullOnceOnline() {
        // The screen is started with the network off, and the network is turned back on before the
        // pull.
        ScreenTestSupport.online(false);
        AdvertApplyActivity screen = start(AdvertApplyActivity.class, new Intent(RuntimeEnvironment.getApplication(), AdvertApplyActivity.class));
        ScreenTestSupport.online(true);
        // The pull is simulated by calling onRefresh with the screen's own layout.
        screen.onRefresh((PullToRefreshLayout) screen.findViewById(R.id.advert_pull));
        settle();
        assertEquals(4, rows(screen).getCount());
    }

    @Test
    public void applicationWithoutASlotGetsTheServersMessage() {
        // The form is opened with no slot chosen.
        ApplyForActivity apply = start(ApplyForActivity.class, new Intent(RuntimeEnvironment.getApplication(), ApplyForActivity.class));
        ((TextView) apply.findViewById(R.id.advert_cycle)).setText("7");
        ((TextView) apply.findViewById(R.id.advert_other)).setText("开业促销");
        click(apply, R.id.confirm_apply);
        // The save is refused with the slot message, the form stays open, and no record 5 is
        // written.
        assertEquals("请选择广告位", toast());
        assertFalse(apply.isFinishing());
        assertNull(record("ad_applications", "id", "5"));
    }

    private static void pickSlot(ApplyForActivity apply, String name) {
        // What the income screen leaves behind: a static date listener that cannot read a slot name.
        TimeUtils.setTimeUtilsListener(new TimeUtils.TimeUtilsListener() {
            @Override
            public void confirm(String time) {
                time.substring(5, 7);
            }
        });
        click(apply, R.id.advert_position);
        // Position 1 in the slot picker is expected to show the name the caller passes.
        pick(1);
        assertEquals(name, ((TextView) apply.findViewById(R.id.advert_position)).getText().toString());
    }

    private static ListAdapter rows(AdvertApplyActivity screen) {
        return ((ListView) screen.findViewById(R.id.advert_listview)).getAdapter();
    }

    /**
     * Builds a fresh row view from the adapter, so a click reaches that view's own listeners.
     */
    private static View row(AdvertApplyActivity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.advert_listview);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Clicks OK on the latest dialog and then settles, so the server call and any list change
     * finish before the checks.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        settle();
    }
}
