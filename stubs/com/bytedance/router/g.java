/* Stand-in for ByteDance's SmartRouter entry `g` (obfuscated name, not served): builds a route like g_2.a(context, url). */
package com.bytedance.router;

import android.content.Context;

public class g {
    public static b a(Context context, String url) {
        return new RouteBuilder(context, url);
    }
}
