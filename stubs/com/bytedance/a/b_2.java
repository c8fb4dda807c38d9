/* Stand-in for ByteDance's verification SDK result callback `a.b_2` (obfuscated name, not served). */
package com.bytedance.a;

import org.json.JSONObject;

public interface b_2 {
    /** Not verified (failed or closed). */
    void a(int code, JSONObject result);

    /** Verified. */
    void b(int code, JSONObject result);
}
