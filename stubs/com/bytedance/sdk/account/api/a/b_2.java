/* Stand-in for ByteDance's account SDK response `api.a.b_2` (obfuscated name, not served). */
package com.bytedance.sdk.account.api.a;

public class b_2 extends b {
}
