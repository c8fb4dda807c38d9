/*
 * Fixed answers for the shared widgets: the divider choice is constant, and the ContextCompat
 * choice depends only on the API level.
 */
package com.edu.android.animation;

import android.os.Build;

/**
 * Build-wide UI choices read by the common widgets.
 */
public class ConfigUtils {

    /** The title bars of this app show their bottom divider. */
    public static boolean hideTitleDivider() {
        return false;
    }

    /** ContextCompat resolves themed colours and drawables before Marshmallow. */
    public static boolean shouldUseContextCompat() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
