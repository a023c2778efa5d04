package com.branetra.marsmerchant.utils;

import com.google.gson.Gson;

/**
 * Plain Gson parse; text that does not parse gives null.
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
