/*
 * Stand-in for the QR capture module's BaseCaptureActivity (com.google.zxing.client.android),
 * which no registry here serves. There is no camera here, so nothing is scanned live. Instead the
 * activity decodes a barcode image file whose path is handed to it in its intent:
 *
 *     intent.putExtra(BaseCaptureActivity.EXTRA_IMAGE_PATH, "/path/to/qr.png")   // "scan_image_path"
 *
 * Once the activity has resumed, the image is decoded with ZXing core (served) on a worker thread,
 * and on success the subclass's dealDecode(result, bitmap, 1f) runs on the main thread; an image
 * without a readable code gives nothing, as a camera that sees no code would. Without the extra
 * the screen just waits, like a scanner pointed at nothing. (The image is read with
 * BitmapFactory; under Robolectric that needs the native graphics mode.)
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public abstract class BaseCaptureActivity extends Activity {
    /** Intent extra: path of the image file to decode in place of a camera frame. */
    public static final String EXTRA_IMAGE_PATH = "scan_image_path";

    protected CameraManager cameraManager;
    private boolean decodeStarted;

    public abstract SurfaceView getSurfaceView();

    public abstract void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraManager = new CameraManager(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        final String path = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        if (path == null || decodeStarted) return;
        decodeStarted = true;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = readImage(path);
                final Result result = decode(bitmap);
                if (result == null) return;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) dealDecode(result, bitmap, 1f);
                    }
                });
            }
        }, "BaseCaptureActivity-decode").start();
    }

    /** The image file's bytes decoded (read as bytes: no file descriptor is handed to the decoder). */
    private static Bitmap readImage(String path) {
        try {
            InputStream in = new FileInputStream(path);
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) bytes.write(buf, 0, n);
                byte[] data = bytes.toByteArray();
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static Result decode(Bitmap bitmap) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
        } catch (ReaderException e) {
            return null;
        }
    }

    /** A short click sound and/or vibration telling that a code was read. */
    public void playBeepSoundAndVibrate(boolean playBeep, boolean vibrate) {
        if (playBeep) {
            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audio != null && audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                audio.playSoundEffect(AudioManager.FX_KEY_CLICK);
            }
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            try {
                if (vibrator != null) vibrator.vibrate(200L);
            } catch (SecurityException ignored) {
                // No VIBRATE permission: no vibration.
            }
        }
    }
}
