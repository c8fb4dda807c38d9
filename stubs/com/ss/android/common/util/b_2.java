/* Stand-in for a shortened ByteDance common network helper (not served): b_2.a(context) tells whether a network is up. */
package com.ss.android.common.util;

import android.content.Context;

public class b_2 {
    public static boolean a(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
