/* Stand-in for ByteDance ies gecko url matcher `a.b_2` (obfuscated name, not served). */
package com.bytedance.ies.a;

public interface b_2 {
    /** Whether the url may be served from the offline cache. */
    boolean a(String url);
}
