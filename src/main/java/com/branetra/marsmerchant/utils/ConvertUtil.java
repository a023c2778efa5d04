/*
 * Parses a string as a float, double or int, and returns the caller's default when the string is
 * null or empty or when parsing throws any exception.
 */
package com.branetra.marsmerchant.utils;

import android.text.TextUtils;

public class ConvertUtil {
    public static float convertToFloat(String s, float defaultValue) {
        if (!TextUtils.isEmpty(s)) {
            try {
                float value = Float.parseFloat(s);
                return value;
            } catch (Exception e) {

            }
        }
        return defaultValue;
    }

    public static double convertToDouble(String s, double defaultValue) {
        if (!TextUtils.isEmpty(s)) {
            try {
                double value = Double.parseDouble(s);
                return value;
            } catch (Exception e) {

            }
        }
        return defaultValue;
    }

    public static int convertToInt(String s, int defaultValue) {
        if (!TextUtils.isEmpty(s)) {
            try {
                // Decimal input is not truncated: "3.5" throws NumberFormatException here, so
                // convertToInt("3.5", 0) returns 0, not 3.
                int value = Integer.parseInt(s);
                return value;
            } catch (Exception e) {

            }
        }
        return defaultValue;
    }
}
