/* Stand-in for ByteDance's account SDK password-login callback `d.b.a.b` (obfuscated name, not served). */
package com.bytedance.sdk.account.d.b.a;

import com.bytedance.sdk.account.api.a.d;
import com.bytedance.sdk.account.d.a.c;

public abstract class b {
    /** Success entry; passes the response on to d. */
    @SuppressWarnings("unchecked")
    public void e(com.bytedance.sdk.account.api.a.b response) {
        d((d<c>) response);
    }

    public void d(d<c> response) {
    }

    public void a(d<c> response, int error) {
    }

    public void a(d<c> response, String captcha) {
    }

    /** Hands the response to the matching method. */
    public void dispatch(d<c> r) {
        if (r.b) e(r);
        else if (r.captcha != null) a(r, r.captcha);
        else a(r, r.c);
    }
}
