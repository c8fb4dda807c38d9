/* Stand-in for ByteDance's monitor network helper `c.a.b.e.d` (obfuscated name, not served): the network type, from ConnectivityManager through common.utility.m. */
package com.bytedance.c.a.b.e;

import android.content.Context;

import com.bytedance.common.utility.m;

public class d {
    public enum a_2 {
        UNKNOWN, NONE, MOBILE, MOBILE_2G, MOBILE_3G, WIFI, MOBILE_4G
    }

    public static a_2 a(Context context) {
        return a_2.valueOf(m.d(context).name());
    }
}
