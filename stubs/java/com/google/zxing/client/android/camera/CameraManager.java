/*
 * Stand-in for the QR capture module's CameraManager (com.google.zxing.client.android), not served
 * here. There is no camera here: it only knows the framing square a camera preview would be read
 * in (the centred square, 5/8 of the screen's shorter side), which AutoScannerView draws.
 */
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public final class CameraManager {
    private final Context context;

    public CameraManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The framing square, in screen pixels. */
    public Rect getFramingRect() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int side = Math.min(dm.widthPixels, dm.heightPixels) * 5 / 8;
        int left = (dm.widthPixels - side) / 2;
        int top = (dm.heightPixels - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }
}
