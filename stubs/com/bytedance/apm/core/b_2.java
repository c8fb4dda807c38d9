/* Stand-in for ByteDance's APM params provider `core.b_2` (obfuscated name, not served). */
package com.bytedance.apm.core;

import java.util.Map;

public interface b_2 {
    /** Common params. */
    Map<String, String> a();

    /** Session id. */
    String b();

    /** User id. */
    long c();
}
