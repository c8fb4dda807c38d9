/* Stand-in for ByteDance's SmartRouter interceptor `c.a_2` (obfuscated name, not served). */
package com.bytedance.router.c;

import android.content.Context;

import com.bytedance.router.b_2;

public interface a_2 {
    /** Whether this interceptor looks at the route. */
    boolean a(b_2 intent);

    /** Handles a route this interceptor looks at; true stops the route. */
    boolean a(Context context, b_2 intent);
}
