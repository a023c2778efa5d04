/*
 * Runtime permission helpers meant to be used together: checkPermisson narrows a list to the
 * permissions not yet granted, and requestPerms asks for such a list, with the answer arriving in
 * the activity's onRequestPermissionsResult under requestCode.
 */
package com.branetra.marsmerchant.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /** The permissions of the list that are not granted yet. */
    public static List<String> checkPermisson(Activity activity, List<String> permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public static void requestPerms(Activity activity, int requestCode, List<String> permissions) {
        // Passing in the result of checkPermisson keeps permissions that are already granted out
        // of the system dialog.
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), requestCode);
    }
}
