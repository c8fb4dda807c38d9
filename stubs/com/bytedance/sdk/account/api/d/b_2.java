/* Stand-in for ByteDance's account SDK passport response `api.d.b_2` (obfuscated name, not served): p is the session data. */
package com.bytedance.sdk.account.api.d;

import org.json.JSONObject;

public class b_2 extends com.bytedance.sdk.account.api.a.b_2 {
    public JSONObject p;
}
