/*
 * Rewrites an image Uri to request a webp variant by appending a suffix. This only happens on API
 * levels above 18, and only when the Uri has a non-empty last path segment and its full string
 * does not already end in "webp".
 */
package com.edu.android.common.utils;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WebpUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static boolean isApiAbove18() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static Uri appendWebpSuffix(Uri iconUri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{iconUri}, null, patchRedirect, true, 1955);
        if (proxyResult.isSupported)
            return (Uri) proxyResult.result;

        if ((iconUri != null) && (!TextUtils.isEmpty(iconUri.getLastPathSegment())) &&
                !iconUri.toString().endsWith("webp")) {
            if (isApiAbove18()) {
                StringBuilder finalUrl = new StringBuilder(iconUri.toString());
                // A segment with a dash gets ".webp" and one without gets "-webp":
                // ".../img-200x200" becomes ".../img-200x200.webp", and ".../img" becomes
                // ".../img-webp".
                if (iconUri.getLastPathSegment().contains("-")) {
                    finalUrl.append(".webp");
                } else {
                    finalUrl.append("-webp");
                }
                iconUri = Uri.parse(finalUrl.toString());
            }
        }

        // The input is returned unchanged, including null, whenever a condition above fails.
        return iconUri;
    }
}
