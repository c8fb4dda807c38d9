/* Stand-in for ByteDance's account SDK platform hooks `k.b_2` (obfuscated name, not served): event reporting and the signed-in user's id and session key. */
package com.bytedance.sdk.account.k;

import org.json.JSONObject;

public interface b_2 {
    void a(String event, JSONObject params);

    void a(long userId, String sessionKey);
}
