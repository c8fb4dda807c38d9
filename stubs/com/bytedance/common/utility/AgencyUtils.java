/* Stand-in for ByteDance's common.utility AgencyUtils (not served): reports whether an HTTP proxy is set. */
package com.bytedance.common.utility;

import android.content.Context;

public class AgencyUtils {
    public static boolean isAgencyEnabled(Context context) {
        String host = System.getProperty("http.proxyHost");
        return host != null && host.length() > 0;
    }
}
