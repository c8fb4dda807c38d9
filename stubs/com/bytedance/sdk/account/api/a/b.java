/* Stand-in for ByteDance's account SDK base response `api.a.b` (obfuscated name, not served). */
package com.bytedance.sdk.account.api.a;

public class b {
    /** Success. */
    public boolean b;
    /** Error code, 0 on success. */
    public int c;
    /** Error message. */
    public String f;
    /** Captcha the caller must solve first, or null. */
    public String captcha;

    /** Marks this response failed with the code and message. */
    public void fail(int code, String message) {
        b = false;
        c = code;
        f = message;
    }
}
