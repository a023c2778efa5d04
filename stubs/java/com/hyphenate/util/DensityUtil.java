/*
 * Stand-in for the Easemob SDK's DensityUtil (com.hyphenate.util), chat SDK not served here: dp to
 * pixels.
 */
package com.hyphenate.util;

import android.content.Context;

public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
