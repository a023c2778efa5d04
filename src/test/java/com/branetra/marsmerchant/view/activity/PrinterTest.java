/*
 * Checks the Bluetooth printer flow end to end. Switching printing on with no socket reports that
 * no device is connected and opens the device search. The search lists the devices announced by
 * ACTION_FOUND broadcasts. Tapping one starts the connect service with its address, and the
 * service's connection lands in the application's static socket. A print from an order detail then
 * writes a GBK receipt to that socket, which receipt reads back.
 */
package com.branetra.marsmerchant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.SettingsTesting;
import com.branetra.marsmerchant.StubServerRule;
import com.branetra.marsmerchant.application.MerchantApplication;
import com.branetra.marsmerchant.service.MyService;
import com.branetra.marsmerchant.view.activity.order.OrderNewDetailActivity;
import com.branetra.marsmerchant.view.activity.set.ShopManagerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Connecting the Bluetooth receipt printer and printing an order on it. */
@RunWith(RobolectricTestRunner.class)
public class PrinterTest {
    /**
     * The printer's address: it is announced twice in the search, and it is the address the
     * connect service must receive.
     */
    private static final String PRINTER = "00:11:22:33:44:55";
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        StubServerRule.signIn();
        // Clearing the static socket makes the switch find no printer, so it opens the search.
        MerchantApplication.socket = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        // The adapter must be enabled for the search screen to discover devices.
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    /** What the host's Bluetooth stack announces while discovering. */
    private static void offer(String address, String name) {
        // Builds a device with the given name and sends ACTION_FOUND for it, then drains the
        // looper so the search screen's receiver has added it.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void printerPickedInTheSearchConnectsAndPrintsAnOrder() throws Exception {
        ShopManagerActivity shop = Robolectric.setupActivity(ShopManagerActivity.class);
        ((com.suke.widget.SwitchButton) shop.findViewById(R.id.switch_bluetoothPrinter)).setChecked(true);
        // One second of looper time lets the switch's handling post the toast and start the search
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("设备未连接", ShadowToast.getTextOfLatestToast());
        Intent searchIntent = shadowOf(shop).getNextStartedActivity();
        assertEquals(SearchBluethActivity.class.getName(), searchIntent.getComponent().getClassName());

        // The search is opened with the intent the shop screen started, so it receives the same
        // extras.
        final SearchBluethActivity search = Robolectric.buildActivity(SearchBluethActivity.class, searchIntent).setup().get();
        offer(PRINTER, "58mm 打印机");
        // A device without a name is listed by its address, and the second announcement of the
        // printer adds no row. Three broadcasts therefore give 2 rows.
        offer("66:77:88:99:AA:BB", null);
        offer(PRINTER, "58mm 打印机");
        LinearLayout devices = (LinearLayout) search.findViewById(R.id.linearlayoutdevices);
        assertEquals(2, devices.getChildCount());
        TextView printer = (TextView) devices.getChildAt(0).findViewById(R.id.bluetooth_name);
        assertEquals("58mm 打印机", printer.getText().toString());
        assertEquals("66:77:88:99:AA:BB", ((TextView) devices.getChildAt(1).findViewById(R.id.bluetooth_name)).getText().toString());

        SettingsTesting.click(printer);
        // Tapping the printer's row starts the connect service with "address" set to the printer.
        Intent connect = shadowOf(search).getNextStartedService();
        assertEquals(MyService.class.getName(), connect.getComponent().getClassName());
        assertEquals(PRINTER, connect.getStringExtra("address"));
        // Robolectric does not run started services by itself, so the test builds the service from
        // the captured intent and calls startCommand with flags 0 and start id 1.
        Robolectric.buildService(MyService.class, connect).create().startCommand(0, 1);
        SettingsTesting.waitFor("the printer connected", new Callable<Boolean>() {
            public Boolean call() {
                // Each check advances the looper 500 ms, so the connection result posted to the
                // main thread is delivered and closes the search screen.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return search.isFinishing();
            }
        });
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        assertTrue(MerchantApplication.socket.isConnected());

        final OrderNewDetailActivity order = Robolectric.buildActivity(OrderNewDetailActivity.class,
                new Intent().putExtra("id", "102")).setup().get();
        // The bottom button gets its text only once the order has loaded, so printing is pressed
        // only after order 102's data is present.
        SettingsTesting.waitFor("the order", new Callable<Boolean>() {
            public Boolean call() {
                return !((TextView) order.findViewById(R.id.aond_buttom)).getText().toString().isEmpty();
            }
        });
        SettingsTesting.click(order.findViewById(R.id.aond_button_print));
        // The receipt for order 102 must carry the order code, the out-of-stock choice, the item
        // and its price, and the delivery address. Reading stops at the given last line.
        String receipt = receipt("13700002222");
        assertTrue(receipt, receipt.contains("订单编号：DD202612120102"));
        assertTrue(receipt, receipt.contains("如遇缺货：其他商品继续配送（缺货商品退款）"));
        assertTrue(receipt, receipt.contains("鲜牛奶 1L"));
        assertTrue(receipt, receipt.contains("￥25.00"));
        assertTrue(receipt, receipt.contains("配送至：广州市天河区天河路200号 3栋1502"));
    }

    /** The text written to the printer's socket, read until it holds that last line. */
    static String receipt(final String last) throws Exception {
        // Everything written to the socket is read through the shadow's output sink, so the
        // receipt text is taken from that sink.
        final InputStream sink = ((ShadowBluetoothSocket) shadowOf(MerchantApplication.socket)).getOutputStreamSink();
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        SettingsTesting.waitFor("the receipt", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                while (sink.available() > 0) {
                    bytes.write(sink.read());
                }
                // Decodes all bytes read so far on each poll, so a GBK character split across
                // reads only counts once it is complete.
                return new String(bytes.toByteArray(), Charset.forName("GBK")).contains(last);
            }
        });
        return new String(bytes.toByteArray(), Charset.forName("GBK"));
    }
}
