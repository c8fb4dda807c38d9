/* Stand-in for ByteDance's npth params provider `g_2` (obfuscated name, not served). */
package com.bytedance.crash;

import java.util.List;
import java.util.Map;

public interface g_2 {
    /** Common params. */
    Map<String, Object> a();

    /** Device id. */
    String b();

    /** User id. */
    long c();

    String d();

    Map<String, Integer> e();

    List<String> f();
}
