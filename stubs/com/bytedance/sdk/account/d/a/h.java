/* Stand-in for ByteDance's account SDK send-code data `d.a.h` (obfuscated name, not served). */
package com.bytedance.sdk.account.d.a;

public class h {
    /** Seconds before another code may be sent. */
    public int a;
}
