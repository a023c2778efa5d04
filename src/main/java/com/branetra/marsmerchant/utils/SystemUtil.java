/*
 * Builds and starts the camera, gallery and crop intents. The camera gets a fixed output file only
 * when external storage is mounted. The crop methods return their output Uri as soon as the crop
 * activity has been started, so the caller must keep it until onActivityResult, when the file can
 * be read.
 */
package com.branetra.marsmerchant.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Camera, gallery and crop intents. Results come back to the activity's onActivityResult with the
 * given request code.
 */
public class SystemUtil {

    /** Takes a photo into <external storage>/fileName. */
    public static void openCamera(Activity activity, int requestCode, String fileName) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without mounted storage no EXTRA_OUTPUT is set, so the camera app chooses where the
        // picture goes and fileName is unused.
        if (hasSdcard()) {
            File file = new File(Environment.getExternalStorageDirectory(), fileName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, CamearPathUtil.getUri(file, activity));
            // The grant flags let the camera app write to the Uri it was handed.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** Square crop (480x480) of src; returns the Uri the cropped picture is written to. */
    public static Uri cropImage(Activity activity, Uri src, int requestCode) {
        return crop(activity, src, requestCode, true);
    }

    /** Free-ratio crop of src (documents such as licences); returns the output Uri. */
    public static Uri cropImage1(Activity activity, Uri src, int requestCode) {
        return crop(activity, src, requestCode, false);
    }

    private static Uri crop(Activity activity, Uri src, int requestCode, boolean square) {
        // The timestamped name keeps successive crops from overwriting each other.
        Uri output = Uri.fromFile(new File(CamearPathUtil.getSDPath(activity),
                "crop_" + System.currentTimeMillis() + ".jpg"));
        Uri input = src;
        // A file-scheme source is turned into a Uri through CamearPathUtil before it is handed to
        // the crop app. Other schemes pass unchanged.
        if (src != null && ContentResolver.SCHEME_FILE.equals(src.getScheme())) {
            input = CamearPathUtil.getUri(new File(src.getPath()), activity);
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(input, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // Only the square crop fixes the 1:1 ratio and the 480x480 output. The free crop leaves
        // both to the user.
        if (square) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 480);
            intent.putExtra("outputY", 480);
        }
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // The result is written to the output Uri and is not returned in the result intent.
        intent.putExtra("return-data", false);
        activity.startActivityForResult(intent, requestCode);
        // This Uri is returned before any picture exists there.
        return output;
    }

    public static boolean hasSdcard() {
        // Returns true only for a read-write mount; a read-only mount counts as absent.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
