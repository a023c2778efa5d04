/*
 * Working replacement for PictureSelector's PictureConfig (com.luck.picture.lib), not served here:
 * the selection modes and the default request code (the app also writes it as the literal 188).
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    private PictureConfig() {
    }

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;
}
