/* Stand-in for ByteDance's npth entry `k_2` (obfuscated name, not served): init and registrations are no-ops; no crash is reported. */
package com.bytedance.crash;

import android.content.Context;
import android.util.Log;

public class k_2 {
    public static void a(Context context, g_2 params, boolean javaCrash, boolean nativeCrash, boolean anr, boolean launchCrash) {
        Log.d("Npth", "init");
    }

    public static void a(h_2 listener, d_2 type) {
    }

    public static void a(a_2 provider, d_2 type) {
    }
}
