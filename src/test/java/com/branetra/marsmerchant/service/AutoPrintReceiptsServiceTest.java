/*
 * Checks that the service which polls for new orders takes them on the merchant's behalf when
 * auto-take is on, and prints a receipt for each one. Printing goes to a simulated Bluetooth
 * printer socket stored on the application. run advances the main looper in steps and collects the
 * socket's output until the expected order codes appear or the time runs out. The stub server's
 * stored orders show whether each order was taken.
 */
package com.branetra.marsmerchant.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import com.branetra.marsmerchant.StubServerRule;
import com.branetra.marsmerchant.application.MerchantApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.UUID;

import stubserver.StubServer;

/** Automatic receipts: new orders the server takes on the shop's behalf are printed. */
@RunWith(RobolectricTestRunner.class)
public class AutoPrintReceiptsServiceTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Each test starts signed in and with a connected printer socket, because the service prints
     * through that static socket.
     */
    @Before
    public void connectedPrinter() throws Exception {
        StubServerRule.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // The UUID is the standard Serial Port Profile UUID used for RFCOMM serial printers.
        BluetoothSocket socket = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        socket.connect();
        MerchantApplication.socket = socket;
    }

    /**
     * Reads an order's status field from the stub server's current state, for the given id.
     */
    private static String status(String orderId) {
        return StubServer.state().find("orders", "id", orderId).get("status").getAsString();
    }

    /**
     * Moves the service's clock in small steps (giving the stub server real time to answer) until
     * the printer has received text containing every one of those words, or that many seconds have
     * passed on the clock. Returns what reached the printer.
     */
    private static String run(int seconds, String... words) throws Exception {
        // The shadow socket exposes everything the service wrote as an input stream, which this
        // loop drains.
        InputStream sink = ((ShadowBluetoothSocket) shadowOf(MerchantApplication.socket)).getOutputStreamSink();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        String text = "";
        // Each step moves the looper 200 ms, so seconds * 5 steps cover the requested time;
        // run(60) allows 300 steps. The 40 ms real sleep lets the stub server's network threads
        // answer between steps.
        for (int step = 0; step < seconds * 5; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(40);
            while (sink.available() > 0) {
                bytes.write(sink.read());
            }
            // The whole buffer is decoded again on each step, as GBK text, so a multibyte
            // character split across reads decodes correctly once its last byte arrives.
            text = new String(bytes.toByteArray(), Charset.forName("GBK"));
            // With no words given, all starts false and the loop never breaks early. run(35)
            // therefore watches the full 35 s and returns "" only if nothing at all was printed.
            boolean all = words.length > 0;
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) {
                break;
            }
        }
        return text;
    }

    @Test
    public void newOrdersAreTakenOnceAndPrinted() throws Exception {
        // Setting auto_take to 2 on merchant 1 turns automatic taking on. The pending orders 102
        // and 103 are then expected to be taken and printed.
        StubServer.state().find("merchants", "id", "1").addProperty("auto_take", 2);
        Robolectric.buildService(AutoPrintReceiptsService.class).create();
        String printed = run(60, "订单编号：DD202612120102", "订单编号：DD202612130103", "配送至：");
        assertTrue(printed, printed.contains("订单编号：DD202612120102"));
        assertTrue(printed, printed.contains("订单编号：DD202612130103"));
        // Status "3" on the server shows that each order was taken, not only printed.
        assertEquals("3", status("102"));
        assertEquals("3", status("103"));
        // The next requests, every 30 s, find nothing new.
        assertEquals("", run(35));
    }

    @Test
    public void aPollWhilePrintingLeavesNoReceiptOut() throws Exception {
        StubServer.state().find("merchants", "id", "1").addProperty("auto_take", 2);
        com.google.gson.JsonObject order = StubServer.state().find("orders", "id", "102");
        // Adds 18 copies of order 102, with ids 910 to 927 and codes ending 9910 to 9927. Together
        // with 102 and 103 that makes the 20 receipts mentioned below.
        for (int i = 10; i < 28; i++) {
            com.google.gson.JsonObject copy = order.deepCopy();
            copy.addProperty("id", "9" + i);
            copy.addProperty("code", "DD2026121299" + i);
            StubServer.state().array("orders").add(copy);
        }
        Robolectric.buildService(AutoPrintReceiptsService.class).create();
        // 20 receipts, 2 s apart, are still printing when the next request, 30 s on, finds nothing new.
        String printed = run(60, "订单编号：DD202612129927", "订单编号：DD202612130103");
        assertTrue(printed, printed.contains("订单编号：DD202612129927"));
        assertTrue(printed, printed.contains("订单编号：DD202612130103"));
    }

    @Test
    public void withAutoTakeOffNothingIsTaken() throws Exception {
        // Without auto_take on the merchant, 35 s pass with nothing printed, and order 102 stays
        // at status "2".
        Robolectric.buildService(AutoPrintReceiptsService.class).create();
        assertEquals("", run(35));
        assertEquals("2", status("102"));
    }
}
