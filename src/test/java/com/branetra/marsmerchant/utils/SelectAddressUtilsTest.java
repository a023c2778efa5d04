/*
 * Checks the region picker opened from the certification form. A province, city or district picked
 * from its popup list loads the next level from the stub server. The city tab goes back one level.
 * Picking a district writes the three names into the form and closes the popup. The pick and shown
 * helpers click a row by its displayed name and wait until the list's first item is the expected
 * region.
 */
package com.branetra.marsmerchant.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.SettingsTesting;
import com.branetra.marsmerchant.StubServerRule;
import com.branetra.marsmerchant.view.activity.main.CertificationActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The region picker, as the certification form opens it. */
@RunWith(RobolectricTestRunner.class)
public class SelectAddressUtilsTest {
    @Rule
    public StubServerRule server = new StubServerRule();
    /**
     * Set once the popup has appeared, and then read by both helpers.
     */
    private ListView regions;

    /**
     * Builds each row from the adapter, clicks the one whose name text matches, and waits until
     * the list starts with next. It throws if no row carries that name.
     */
    private void pick(final String name, final String next) {
        for (int i = 0; i < regions.getAdapter().getCount(); i++) {
            View row = regions.getAdapter().getView(i, null, regions);
            if (name.equals(((TextView) row.findViewById(R.id.settings_region_name)).getText().toString())) {
                regions.performItemClick(row, i, i);
                shown(next);
                return;
            }
        }
        throw new AssertionError("no region " + name);
    }

    /** Waits until the list starts with that region (null: until it is empty). */
    private void shown(final String first) {
        SettingsTesting.waitFor("region " + first, new Callable<Boolean>() {
            public Boolean call() {
                if (first == null) {
                    return regions.getAdapter().getCount() == 0;
                }
                // Items are region beans, and the first one's name shows which level is now
                // loaded.
                return regions.getAdapter().getCount() > 0
                        && first.equals(((com.branetra.marsmerchant.bean.ProviceBean) regions.getAdapter().getItem(0)).getRegion_name());
            }
        });
    }

    @Test
    public void provinceCityAndDistrictComeFromTheServer() throws Exception {
        StubServerRule.signIn();
        CertificationActivity form = Robolectric.setupActivity(CertificationActivity.class);
        SettingsTesting.click(form.findViewById(R.id.edit_province));
        // The popup opens only after the first level arrives from the server, so the test waits
        // for a popup window to exist.
        SettingsTesting.waitFor("the region picker", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
            }
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        regions = (ListView) popup.getContentView().findViewById(R.id.pop_list);
        // The first level from the stub server holds 3 provinces.
        assertEquals(3, regions.getAdapter().getCount());

        pick("浙江省", "杭州市");
        pick("杭州市", "西湖区");
        // Back to the city level: the chosen province's cities again.
        SettingsTesting.click(popup.getContentView().findViewById(R.id.city_text));
        shown("杭州市");
        assertEquals(1, regions.getAdapter().getCount());
        pick("杭州市", "西湖区");
        // Picking a district loads nothing new, so the list still starts with Xihu District and
        // the wait passes at once.
        pick("上城区", "西湖区");
        assertEquals("浙江省 杭州市 上城区", ((TextView) form.findViewById(R.id.edit_province)).getText().toString());
        // The pick closes the picker and asks for nothing more: the list keeps the districts.
        assertFalse(popup.isShowing());
        // Waits up to 100 × 20 ms (2 s) for any OkHttp call to finish, then drains the looper. A
        // late response would therefore already have replaced the districts before the final
        // check.
        for (int i = 0; i < 100 && OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        shown("西湖区");
    }
}
