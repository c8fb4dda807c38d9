/* Stand-in for ByteDance's account SDK send-code data `e.a.h` (obfuscated name, not served). */
package com.bytedance.sdk.account.e.a;

public class h {
    /** Seconds before another code may be sent. */
    public int a;
}
