/* Stand-in for ByteDance's account SDK verify-code response `api.d.a_2` (obfuscated name, not served): j is the ticket. */
package com.bytedance.sdk.account.api.d;

import com.bytedance.sdk.account.api.a.b_2;

public class a_2 extends b_2 {
    public String j;
}
