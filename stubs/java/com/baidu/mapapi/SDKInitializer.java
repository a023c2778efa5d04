/*
 * Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi), a map service that can't be
 * reached here: nothing to set up, no key check, so neither error broadcast is ever sent.
 */
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    public static final String SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR = "permission check error";
    public static final String SDK_BROADTCAST_ACTION_STRING_NETWORK_ERROR = "network error";

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
