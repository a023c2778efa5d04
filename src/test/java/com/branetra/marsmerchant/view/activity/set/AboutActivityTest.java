/*
 * Drives the update check on AboutActivity against the stub server's app_version object. At the
 * seeded version it answers with the up-to-date toast. After the code is raised to 2 it shows a
 * dialog with the new version name and description, and it still offers the new version on a
 * device with only Wi-Fi. Tapping the dialog's update button downloads the APK and starts an
 * install. Each test sends a sticky CONNECTIVITY_ACTION broadcast before it opens the screen.
 * offerTheNewVersion is the setup the last two tests share: it raises the code, opens the screen,
 * taps the check and waits for the dialog.
 */
package com.branetra.marsmerchant.view.activity.set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.SettingsTesting;
import com.branetra.marsmerchant.StubServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The about page's version check (nothing in the app opens it: started here as a host would). */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    /**
     * Gives each test the stub server that answers the version check and serves the download.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void versionCheckSaysUpToDateOrOffersTheNewVersion() {
        // The system keeps the last connectivity change, so a receiver registered for it hears it at once.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // setupActivity takes the screen through creation to resumed, so the check button is laid
        // out and can be clicked.
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        SettingsTesting.click(about.findViewById(R.id.check_update));
        SettingsTesting.waitFor("the version answer", new Callable<Boolean>() {
            public Boolean call() {
                return "当前版本已经是最新版本！".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // Changes the server's version object in place, so the second tap on the same screen sees
        // code 2 with its name and description.
        JsonObject version = StubServer.state().object("app_version");
        version.addProperty("code", "2");
        version.addProperty("version", "1.1.0");
        version.addProperty("description", "新增自动接单");
        SettingsTesting.click(about.findViewById(R.id.check_update));
        SettingsTesting.waitFor("the new version offered", new Callable<Boolean>() {
            public Boolean call() {
                // Requires a showing dialog that contains the version view, so a dialog from an
                // earlier step does not count.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.app_version_tv) != null;
            }
        });
        assertEquals("1.1.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.app_version_tv)).getText().toString());
        assertEquals("新增自动接单", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ver_info)).getText().toString());
    }

    @Test
    public void aWifiOnlyDeviceIsOfferedTheNewVersion() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes the mobile network and reports only a connected Wi-Fi network, before the
        // broadcast that announces the change.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Sent after the network state is set, so anything that checks connectivity on this
        // broadcast sees the Wi-Fi-only state.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        offerTheNewVersion();
    }

    @Test
    public void updateDownloadsTheNewVersionAndOpensItsInstall() throws IOException {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        offerTheNewVersion();
        // bt_soft is the update button in the dialog that offerTheNewVersion waited for.
        SettingsTesting.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_soft));
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        SettingsTesting.waitFor("the install started", new Callable<Boolean>() {
            public Boolean call() {
                // peekNextStartedActivity leaves the intent in the queue, so the
                // getNextStartedActivity call after the wait still returns it.
                return app.peekNextStartedActivity() != null;
            }
        });
        Intent install = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The MIME type Android uses for an APK, so the intent opens the package installer.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file:///sdcard//downcache/merchant.apk", install.getDataString());
        // The downloaded file under external storage's downcache folder must match the seed upload
        // byte for byte. The seed path is read relative to the working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/seed/uploads/merchant.apk")),
                Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "downcache/merchant.apk").toPath()));
    }

    /** The server has version 2; the About screen's check offers it in the update dialog. */
    private static void offerTheNewVersion() {
        // Raising the server's version code to 2 is what makes the check offer an update.
        StubServer.state().object("app_version").addProperty("code", "2");
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        SettingsTesting.click(about.findViewById(R.id.check_update));
        SettingsTesting.waitFor("the new version offered", new Callable<Boolean>() {
            public Boolean call() {
                // Waits only for the update button to exist in the latest dialog, not for the
                // dialog to be showing.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bt_soft) != null;
            }
        });
    }
}
