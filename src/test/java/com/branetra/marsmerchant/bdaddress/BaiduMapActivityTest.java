/*
 * Drives the map address picker through Robolectric against the stub server. The first test signs
 * in, opens the picker from the certification form's address field and waits for the nearby
 * places. It then filters them by a tab, searches, picks a suggestion and feeds the picker's
 * result back into the form. The second test starts the picker on its own and pauses it before any
 * location arrives. Both grant the location and phone-state permissions first, and both poll the
 * main looper with SettingsTesting.waitFor, since the server answers on OkHttp's own thread.
 */
package com.branetra.marsmerchant.bdaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.SettingsTesting;
import com.branetra.marsmerchant.StubServerRule;
import com.branetra.marsmerchant.view.activity.main.CertificationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/** The map address picker, opened from the certification form as the form opens it. */
@RunWith(RobolectricTestRunner.class)
public class BaiduMapActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void locatesListsPlacesByTabAndReturnsTheSearchedPlace() throws Exception {
        StubServerRule.signIn();
        // Granted before any screen is built, so any permission check the screens make at start
        // already passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        CertificationActivity form = Robolectric.setupActivity(CertificationActivity.class);
        SettingsTesting.click(form.findViewById(R.id.edit_address));
        // The form's click only starts the picker; the test then builds the picker from this same
        // intent, so whatever extras the form put in reach it.
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(BaiduMapActivity.class.getName(), pick.getComponent().getClassName());

        final BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class, pick).setup().get();
        final ListView places = (ListView) map.findViewById(R.id.bmap_listview);
        // Visibility alone is not enough: the count check makes sure the places from the first
        // location answer are in the adapter.
        SettingsTesting.waitFor("the places around the location", new Callable<Boolean>() {
            public Boolean call() {
                return places.getVisibility() == View.VISIBLE && places.getAdapter().getCount() > 0;
            }
        });
        ((TabLayout) map.findViewById(R.id.bmap_tableLayout)).getTabAt(2).select();
        // Tab 2 was selected just above; only visibility is awaited here, so the count and the
        // names are checked after the wait.
        SettingsTesting.waitFor("the office buildings", new Callable<Boolean>() {
            public Boolean call() {
                return places.getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(places.getAdapter().getCount() > 0);
        // Each row must be an office-building place, which shows the tab's own search replaced the
        // nearby list.
        for (int i = 0; i < places.getAdapter().getCount(); i++) {
            assertTrue(((PoiInfo) places.getAdapter().getItem(i)).name.endsWith("写字楼"));
        }

        // The title menu opens the search field; the text set on the next line starts the
        // suggestion lookup.
        SettingsTesting.click(map.findViewById(R.id.title_menu));
        ((EditText) map.findViewById(R.id.popSearch_edit)).setText("益田");
        final ListView suggestions = (ListView) map.findViewById(R.id.popSearch_listView);
        SettingsTesting.waitFor("the suggestions", new Callable<Boolean>() {
            public Boolean call() {
                return suggestions.getAdapter().getCount() == 2;
            }
        });
        // getView with no recycled view builds the first row afresh, both to read its name and to
        // hand to performItemClick.
        View first = suggestions.getAdapter().getView(0, null, suggestions);
        assertEquals("益田花园小区", ((TextView) first.findViewById(R.id.adapter_baidumap_location_name)).getText().toString());
        suggestions.performItemClick(first, 0, 0);
        // Picking a suggestion finishes the picker, and the loop waits for that before reading its
        // result.
        SettingsTesting.waitFor("the picked address", new Callable<Boolean>() {
            public Boolean call() {
                return map.isFinishing();
            }
        });
        Intent result = shadowOf(map).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // The name extra joins the street and the place name, while the latitude comes as a
        // string.
        assertEquals("福华三路益田花园小区", result.getStringExtra("name"));
        assertEquals("22.5471", result.getStringExtra("latitude"));

        // The result is handed to the form against the picker's own intent; the field then shows
        // the full address, not the name extra.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals("广东省深圳市福田区福华三路30号", ((TextView) form.findViewById(R.id.edit_address)).getText().toString());
    }

    @Test
    public void leftBeforeTheFirstFixStillLocatesOnReturn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // The picker is resumed but not made visible, then paused and resumed before any fix
        // arrives; the list must still fill after returning.
        ActivityController<BaiduMapActivity> controller = Robolectric.buildActivity(BaiduMapActivity.class)
                .create().start().postCreate(null).resume();
        controller.pause().resume().visible();
        final ListView places = (ListView) controller.get().findViewById(R.id.bmap_listview);
        SettingsTesting.waitFor("the places around the location", new Callable<Boolean>() {
            public Boolean call() {
                return places.getVisibility() == View.VISIBLE && places.getAdapter().getCount() > 0;
            }
        });
    }
}
