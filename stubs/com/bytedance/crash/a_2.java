/* Stand-in for ByteDance's npth custom data provider `a_2` (obfuscated name, not served). */
package com.bytedance.crash;

import java.util.Map;

public interface a_2 {
    /** Extra data to attach to a crash of the type. */
    Map<? extends String, ? extends String> a(d_2 type);
}
