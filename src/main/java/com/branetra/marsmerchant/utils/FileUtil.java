package com.branetra.marsmerchant.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves bitmaps as JPEG files for upload. (AddCircleAty's "img.FileUtil.set" is this class's set.)
 */
public class FileUtil {
    private static final String DIR_NAME = "marsmerchant";

    /**
     * Saves into <external storage>/marsmerchant/ under a new name; returns the path, or null when
     * the bitmap is null or the file cannot be written.
     */
    public static String saveBitmapFile(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), DIR_NAME);
        File file = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
        return write(bitmap, file) ? file.getAbsolutePath() : null;
    }

    /**
     * Saves into the app's own picture folder (external if mounted, else internal) under a new
     * name; returns the file, or null on failure.
     */
    public static File set(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        return write(bitmap, file) ? file : null;
    }

    static boolean write(Bitmap bitmap, File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
