package com.branetra.marsmerchant.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

/**
 * Scaled decoding and compressed copies of pictures before upload.
 */
public class ImageUtils {
    private static final int MAX_WIDTH = 800;
    private static final int MAX_HEIGHT = 800;

    /** Decodes the file sampled down to about 800x800 at most; null if it cannot be read. */
    public static Bitmap getImage(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= MAX_WIDTH || options.outHeight / (sample * 2) >= MAX_HEIGHT) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Saves the bitmap under the last segment of path (with a time prefix, so repeated shots of
     * the same temp file stay apart) in <external storage>/marsmerchant/; returns the new path or
     * null.
     */
    public static String saveCroppedImage(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return null;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        File file = new File(new File(Environment.getExternalStorageDirectory(), "marsmerchant"),
                System.currentTimeMillis() + "_" + name);
        return FileUtil.write(bitmap, file) ? file.getAbsolutePath() : null;
    }

    /** A scaled, compressed copy of the picture at path; returns the copy's path or null. */
    public static String saveBitmap(String path) {
        return saveCroppedImage(getImage(path), path);
    }
}
