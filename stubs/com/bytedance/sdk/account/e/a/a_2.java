/* Stand-in for ByteDance's account SDK change-phone data `e.a.a_2` (obfuscated name, not served). */
package com.bytedance.sdk.account.e.a;

public class a_2 {
    /** The new phone. */
    public String a;
}
