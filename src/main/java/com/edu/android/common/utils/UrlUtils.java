/*
 * Opens a url either in the in-app "//webview" target or through an Android VIEW intent, and
 * rewrites the app's link scheme on the way. openUrl and openUrlWithBundle are the entry points.
 * openUrlWithBundle asks isAppScheme whether to run sanitizeUrl before it builds the intent. Each
 * method first offers the call to the PatchProxy hook held in patchRedirect, and returns the
 * hook's result when it reports isSupported.
 */
package com.edu.android.common.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.router.g_2;
import com.edu.android.animation.WebUrlHelper;
import com.edu.android.config.EcConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UrlUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static boolean isAppScheme(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, (Object)null, patchRedirect, true, 1891);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else if (com.bytedance.common.utility.o.a(url)) {
            return false;
        } else {
            // This is a plain prefix test on the raw string, not a parsed scheme, so any url
            // beginning with either text counts. sanitizeUrl only rewrites an exact "sslocal"
            // scheme.
            return url.startsWith("sslocal") || url.startsWith("snssdk2947");
        }
    }

    public static boolean openUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, (Object)null, patchRedirect, true, 1892);
        // Same as openUrlWithBundle with a null title and a null bundle.
        return result.isSupported ? (Boolean)result.result : openUrlWithBundle(url, (String)null, (Bundle)null);
    }

    // Replaces the generic "sslocal" scheme with the app's own scheme.
    public static String sanitizeUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, (Object)null, patchRedirect, true, 1890);
        if (result.isSupported) {
            return (String)result.result;
        } else if (com.bytedance.common.utility.o.a(url)) {
            return url;
        } else {
            try {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if ("sslocal".equals(scheme)) {
                    url = url.replace(scheme, "snssdk2947");
                }
            } catch (Exception e) {
                // an unparsable url is returned unchanged
            }

            return url;
        }
    }

    public static boolean openUrlWithBundle(String url, String title, Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, title, bundle}, (Object)null, patchRedirect, true, 1894);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            if (WebUrlHelper.isWebUrl(url)) {
                // Web urls go to the "//webview" target with the url and title; the bundle is used
                // only on the intent path below.
                g_2.a(EcConfig.getRequiredConfig().getContext(), "//webview").a("url", url).a("title", title).a();
            } else {
                if (isAppScheme(url)) {
                    url = sanitizeUrl(url);
                }

                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    intent.putExtra("extra_bundle", bundle);
                    // The config context need not be an Activity, and Android requires this flag
                    // to start an activity from any other kind of context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    EcConfig.getRequiredConfig().getContext().startActivity(intent);
                } catch (Throwable e) {
                    // failures to start the activity are ignored
                }
            }

            // Both branches reach this line, so an unpatched true does not mean an activity
            // actually started.
            return true;
        }
    }
}
