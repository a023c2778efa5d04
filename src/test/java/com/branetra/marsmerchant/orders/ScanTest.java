/*
 * Checks what the capture screen does with a scanned code by handing it a PNG of a QR code. scan()
 * encodes the text, writes the image to a temporary file, starts WeChatCaptureActivity with the
 * file's path, and waits until the screen finishes or shows a toast. A shop code opens the shop's
 * verification detail, and with the category preference set to "2" a code of the same form opens
 * the group detail instead. A link that is not an order code is refused with a toast. Native
 * graphics mode is set so the image handling works under Robolectric.
 */
package com.branetra.marsmerchant.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.activity.WeChatCaptureActivity;
import com.branetra.marsmerchant.view.activity.home.CancelOutDetailActivity;
import com.branetra.marsmerchant.view.activity.home.CancelOutSuccessActivity;
import com.branetra.marsmerchant.view.activity.home.GroupCancelOutDetailActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.BaseCaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/** Scanning a customer's code with WeChatCaptureActivity (the capture stand-in reads an image). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends OrdersTestSupport {

    /** The capture screen handed a picture of a QR code with that text, once it has acted on it. */
    private static WeChatCaptureActivity scan(String text) throws Exception {
        // ZXing encodes the text into a 240 by 240 matrix, which becomes the pixel grid of the
        // image below.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // Set modules become black pixels and the rest white, one pixel for each matrix
                // cell.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // The picture goes through a file because the screen takes only a path extra.
        File file = File.createTempFile("code", ".png");
        ImageIO.write(image, "png", file);
        final WeChatCaptureActivity capture = start(WeChatCaptureActivity.class,
                extras(BaseCaptureActivity.EXTRA_IMAGE_PATH, file.getPath()));
        // Either outcome ends the wait: the screen finishes after acting on a code, or it shows a
        // toast for a code it refuses.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return capture.isFinishing() || toast() != null;
            }
        });
        return capture;
    }

    @Test
    public void scansAShopOrderCodeAndAGroupOrderCode() throws Exception {
        // Only the part after "#" reaches the detail screen, as verification_code.
        Intent found = started(scan("huoxing#88880001"), CancelOutDetailActivity.class);
        assertEquals("88880001", found.getStringExtra("verification_code"));
        assertEquals("待核销", text(start(CancelOutDetailActivity.class, found), R.id.tv_step));

        // With the category preference at "2", a code of the same form opens
        // GroupCancelOutDetailActivity.
        PreUtils.saveStringPreference(RuntimeEnvironment.getApplication(), PreUtils.CATEGORY_ID, "2");
        GroupCancelOutDetailActivity group = start(GroupCancelOutDetailActivity.class,
                started(scan("huoxing#66660001"), GroupCancelOutDetailActivity.class));
        assertEquals("待核销", text(group, R.id.tv_step));
        assertEquals("实付：￥148.00", text(group, R.id.tv_paying_amount));
        // Submitting the verification stores status "4" on group order "301" and opens the success
        // screen.
        click(group, R.id.tv_submit);
        assertEquals("4", field(order("group_orders", "301"), "status"));
        started(group, CancelOutSuccessActivity.class);
    }

    @Test
    public void refusesACodeThatIsNotAnOrderCode() throws Exception {
        // A link is not an order code, so the screen shows a toast and starts nothing.
        WeChatCaptureActivity capture = scan("https://example.com/");
        assertEquals("二维码不正确", toast());
        assertEquals(null, shadowOf(capture).getNextStartedActivity());
    }
}
