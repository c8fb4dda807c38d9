/* Stand-in for ByteDance's common IntentUtils (not served): launch intents and provider authorities from PackageManager. */
package com.ss.android.common.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

public class IntentUtils {
    /** The launch intent of the package, brought to front as a fresh task; null when it has none. */
    public static Intent getLaunchIntent(Context context, String packageName) {
        Intent intent = getLaunchIntentForPackage(context, packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        return intent;
    }

    public static Intent getLaunchIntentForPackage(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return null;
        }
        intent.setPackage(null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return intent;
    }

    /** The authority declared for the provider class in the manifest, or null. */
    public static String getProviderAuthority(Context context, String providerClassName) {
        if (context == null || providerClassName == null) {
            return null;
        }
        try {
            ProviderInfo info = context.getPackageManager()
                    .getProviderInfo(new ComponentName(context, providerClassName), 0);
            return info != null ? info.authority : null;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
