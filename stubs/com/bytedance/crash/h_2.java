/* Stand-in for ByteDance's npth crash listener `h_2` (obfuscated name, not served). */
package com.bytedance.crash;

public interface h_2 {
    void a(d_2 type, String eventType, Thread thread);
}
