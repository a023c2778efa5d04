package com.branetra.marsmerchant.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Hands a destination to an installed map app for navigation.
 */
public class OpenMapUtils {

    /** Whether the app with this package name is installed. */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Baidu Maps route to lat/lon (gcj02 coordinates). */
    public static void goToBaiduNaviActivity(Context context, String lat, String lon) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("baidumap://map/direction?destination=" + lat + "," + lon
                        + "&coord_type=gcj02&mode=driving"));
        intent.setPackage("com.baidu.BaiduMap");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Amap (Gaode) navigation to lat/lon; dev and style are Amap's own parameters. */
    public static void goToGaodeNaviActivity(Context context, String appName, String poiName,
                                             String lat, String lon, String dev, String style) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("androidamap://navi?sourceApplication=" + appName + "&poiname=" + poiName
                        + "&lat=" + lat + "&lon=" + lon + "&dev=" + dev + "&style=" + style));
        intent.setPackage("com.autonavi.minimap");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
