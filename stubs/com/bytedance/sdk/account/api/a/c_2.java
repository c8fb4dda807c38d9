/* Stand-in for ByteDance's account SDK logout response `api.a.c_2` (obfuscated name, not served); b is success. */
package com.bytedance.sdk.account.api.a;

public class c_2 extends b_2 {
}
