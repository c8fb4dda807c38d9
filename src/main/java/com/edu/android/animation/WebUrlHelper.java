/*
 * Classifies a string as a web address when its parsed scheme is http or https, ignoring case and
 * surrounding whitespace.
 */
package com.edu.android.animation;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Tells web addresses from app routes.
 */
public class WebUrlHelper {

    /** True for an http or https address. */
    public static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
