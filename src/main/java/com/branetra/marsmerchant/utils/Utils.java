/*
 * Two device queries: whether a network is active, and the installed app's versionCode as a
 * string.
 */
package com.branetra.marsmerchant.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

    /**
     * True when some network is connected (or connecting).
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context or a missing connectivity service counts as offline instead of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // isConnectedOrConnecting is also true for a network that is still coming up, so a true
        // result does not mean requests will get through yet.
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * The app's versionCode as text (callers parse it with Integer.parseInt); "0" if unknown.
     */
    public static String getLocalVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returning "0" keeps a caller's Integer.parseInt from failing. Any positive
            // versionCode then compares as newer.
            return "0";
        }
    }
}
