/*
 * Derives a local file name from a download URL.
 */
package com.edu.android.common.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * File names for downloads.
 */
public class FileNameUtils {

    /**
     * The last path segment of url (e.g. "a.pdf" for https://host/x/a.pdf?t=1); a url without one
     * gets a name made from its hash.
     */
    public static String fromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "file";
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            return "file_" + Integer.toHexString(url.hashCode());
        }
        // Backslash, slash, colon, star, question mark, quote, angle brackets and bar become
        // underscores; for example "a:b.pdf" becomes "a_b.pdf".
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }
}
