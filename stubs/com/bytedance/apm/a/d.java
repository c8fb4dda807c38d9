/* Stand-in for ByteDance's APM log-flush callback `a.d` (obfuscated name, not served). */
package com.bytedance.apm.a;

public interface d {
    /** Flushes pending logs to disk before an upload. */
    void a();
}
