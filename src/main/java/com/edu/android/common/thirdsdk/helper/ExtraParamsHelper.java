/*
 * Registers a supplier with NetUtil that builds extra request parameters holding the device
 * timezone and the default locale's country.
 */
package com.edu.android.common.thirdsdk.helper;

import com.edu.android.animation.DeviceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.applog.NetUtil;

import java.util.HashMap;
import java.util.Locale;

public class ExtraParamsHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initExtraParams() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1398).isSupported) {
            // The lambda calls buildExtraParams on every invocation, so each map reflects the
            // timezone and locale at that moment rather than at registration.
            NetUtil.setExtraparams(() -> buildExtraParams());
        }
    }

    private static HashMap buildExtraParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1399);
        if (proxy.isSupported) {
            return (HashMap) proxy.result;
        }
        HashMap hashMap = new HashMap();
        // The "" + converts whatever getTimezone returns into a string.
        hashMap.put("timezone", "" + DeviceUtils.getTimezone());
        // Locale.getCountry returns "" when the default locale has no country, so "region" can be
        // empty.
        hashMap.put("region", Locale.getDefault().getCountry());
        return hashMap;
    }
}
