/*
 * Wraps org.json calls so callers need no try/catch blocks.
 */
package com.edu.android.common.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * org.json helpers that never throw.
 */
public class JsonUtils {

    /** Puts the value; a null object or key, or a rejected value, is ignored. */
    public static void safePut(JSONObject jsonObject, String key, Object value) {
        if (jsonObject == null || key == null) {
            return;
        }
        try {
            // JSONObject.put rejects NaN and infinite numbers with JSONException, and a null value
            // removes the key.
            jsonObject.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    /** True for null, an object without keys, or empty text. */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof JSONObject) {
            return ((JSONObject) value).length() == 0;
        }
        if (value instanceof CharSequence) {
            return TextUtils.isEmpty((CharSequence) value);
        }
        // Anything else, including a JSONArray with no elements or the number 0, counts as not
        // empty.
        return false;
    }
}
