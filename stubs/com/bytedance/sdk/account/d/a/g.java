/* Stand-in for ByteDance's account SDK captcha data `d.a.g` (obfuscated name, not served): a is the captcha image, h the message. */
package com.bytedance.sdk.account.d.a;

public class g {
    public String a;
    public String h;

    /** Whether a new captcha image came. */
    public boolean b() {
        return a != null && a.length() > 0;
    }
}
