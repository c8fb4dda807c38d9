/* Stand-in for ByteDance's APM start listener `g.b_2` (obfuscated name, not served). */
package com.bytedance.apm.g;

public interface b_2 {
    /** Start complete. */
    void a();

    /** Ready. */
    void b();
}
