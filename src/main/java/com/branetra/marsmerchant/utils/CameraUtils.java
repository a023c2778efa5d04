/*
 * Thin helpers for the camera flow: decodeUriAsBitmap reads a Uri through the content resolver and
 * decodes it, while hasSdcard and saveCroppedImage only forward to SystemUtil and ImageUtils.
 */
package com.branetra.marsmerchant.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class CameraUtils {

    /** The picture behind a file:// or content:// Uri; null if it cannot be read. */
    public static Bitmap decodeUriAsBitmap(Uri uri, Context context) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on every path, including after a successful decode; a close
            // failure is swallowed so it cannot replace the returned bitmap.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static boolean hasSdcard() {
        return SystemUtil.hasSdcard();
    }

    /** Same as ImageUtils.saveCroppedImage. */
    public static String saveCroppedImage(Bitmap bitmap, String path) {
        return ImageUtils.saveCroppedImage(bitmap, path);
    }
}
