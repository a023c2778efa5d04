/*
 * Stand-in for the QR capture module's AutoScannerView (com.google.zxing.client.android), not
 * served here: the scanner overlay, a dimmed screen with the framing square left clear, its corner
 * marks and a scan line moving down it. There is no camera preview under it here.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.client.android.camera.CameraManager;

/**
 * Draws a scanner overlay around the CameraManager's framing square, which is given in screen
 * pixels and shifted by the view's on-screen position. Nothing is drawn until setCameraManager is
 * called. Outside the square is shaded and eight bars form its corners. A scan line steps down the
 * square by 4 dp per frame, and only the square is redrawn, every 30 ms.
 */
public class AutoScannerView extends View {
    private final Paint mask = new Paint();
    private final Paint corner = new Paint();
    private final Paint line = new Paint();
    private CameraManager cameraManager;
    private int lineOffset;

    public AutoScannerView(Context context) {
        this(context, null);
    }

    public AutoScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mask.setColor(0x60000000);
        corner.setColor(0xFF1AAD19);
        line.setColor(0xFF1AAD19);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cameraManager == null) return;
        Rect screen = cameraManager.getFramingRect();
        int[] at = new int[2];
        getLocationOnScreen(at);
        Rect frame = new Rect(screen);
        frame.offset(-at[0], -at[1]);
        int w = getWidth(), h = getHeight();
        canvas.drawRect(0, 0, w, frame.top, mask);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mask);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, mask);
        canvas.drawRect(0, frame.bottom, w, h, mask);
        float d = getResources().getDisplayMetrics().density;
        int len = (int) (16 * d), th = (int) (3 * d);
        canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + th, corner);
        canvas.drawRect(frame.left, frame.top, frame.left + th, frame.top + len, corner);
        canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + th, corner);
        canvas.drawRect(frame.right - th, frame.top, frame.right, frame.top + len, corner);
        canvas.drawRect(frame.left, frame.bottom - th, frame.left + len, frame.bottom, corner);
        canvas.drawRect(frame.left, frame.bottom - len, frame.left + th, frame.bottom, corner);
        canvas.drawRect(frame.right - len, frame.bottom - th, frame.right, frame.bottom, corner);
        canvas.drawRect(frame.right - th, frame.bottom - len, frame.right, frame.bottom, corner);
        int y = frame.top + lineOffset;
        canvas.drawRect(frame.left + th, y, frame.right - th, y + Math.max(1, (int) (2 * d)), line);
        lineOffset = (lineOffset + (int) (4 * d)) % Math.max(1, frame.height());
        postInvalidateDelayed(30, frame.left, frame.top, frame.right, frame.bottom);
    }
}
