/* Stand-in for ByteDance's account SDK verify-code callback `api.b.a_2` (obfuscated name, not served). */
package com.bytedance.sdk.account.api.b;

public abstract class a_2 {
    /** Success: the response carries the ticket in j. */
    public void a(com.bytedance.sdk.account.api.d.a_2 response) {
    }

    public void a(com.bytedance.sdk.account.api.d.a_2 response, int error) {
    }

    public void a(com.bytedance.sdk.account.api.d.a_2 response, String captcha) {
    }

    /** Hands the response to the matching method. */
    public void dispatch(com.bytedance.sdk.account.api.d.a_2 r) {
        if (r.b) a(r);
        else if (r.captcha != null) a(r, r.captcha);
        else a(r, r.c);
    }
}
