/*
 * Parses JSON text with one shared Gson: jsonToObject maps a whole document onto one class, while
 * jsonToArrayList parses the tree first and then maps each array element on its own.
 */
package com.branetra.marsmerchant.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * Gson wrappers: JSON keys map onto field names. Text that does not parse gives null (object) or
 * an empty list (array).
 */
public class JsonUtils {
    /**
     * One Gson is reused by both methods, which is fine because Gson instances are thread-safe.
     */
    private static final Gson gson = new Gson();

    public static <T> T jsonToObject(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        try {
            JsonElement element = JsonParser.parseString(json);
            // A valid document that is not an array, e.g. {"a":1}, gives an empty list, not null.
            if (element.isJsonArray()) {
                JsonArray array = element.getAsJsonArray();
                for (JsonElement item : array) {
                    list.add(gson.fromJson(item, clazz));
                }
            }
        } catch (Exception e) {
            // If mapping one element fails, the elements added before it stay in the returned
            // list.
            e.printStackTrace();
        }
        return list;
    }
}
