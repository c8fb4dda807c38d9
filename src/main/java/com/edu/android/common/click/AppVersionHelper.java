/*
 * Records version changes in app preferences. When the current update version code differs from
 * the stored current_version, it saves the new code as current_version and the old one as
 * last_version.
 */
package com.edu.android.common.click;

import android.content.Context;

import com.edu.android.common.appinfo.AppProperties;
import com.edu.android.common.prefs.SpHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppVersionHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void checkVersionUpdate(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 910).isSupported) {
            return;
        }
        // Defaults to 0 on first run, so a fresh install at code 5 stores current_version 5 and
        // last_version 0. An unchanged code writes nothing.
        int savedVersion = SpHelper.getAppSp(context).getInt("current_version", 0);
        int updateVersionCode = AppProperties.getInstance().getUpdateVersionCode();
        if (updateVersionCode != savedVersion) {
            SpHelper.getAppEditor(context).putInt("current_version", updateVersionCode).putInt("last_version", savedVersion).apply();
        }
    }
}
