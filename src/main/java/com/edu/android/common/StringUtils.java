/*
 * Thin null-safe wrappers: emptiness through TextUtils and equality that treats two nulls as
 * equal.
 */
package com.edu.android.common;

import android.text.TextUtils;

/**
 * Null-safe string tests.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    /** True when both are null or both hold the same text. */
    public static boolean equal(String a, String b) {
        // A null and a non-null string never match.
        return a == null ? b == null : a.equals(b);
    }
}
