/* Stand-in for ByteDance's account SDK send-code callback `d.b.a.e` (obfuscated name, not served). */
package com.bytedance.sdk.account.d.b.a;

import com.bytedance.sdk.account.api.a.b_2;
import com.bytedance.sdk.account.api.a.d;
import com.bytedance.sdk.account.d.a.h;

public abstract class e {
    /** Success entry; passes the response on to d. */
    @SuppressWarnings("unchecked")
    public void e(b_2 response) {
        d((d<h>) response);
    }

    public void d(d<h> response) {
    }

    public void a(d<h> response, int error) {
    }

    public void a(d<h> response, String captcha) {
    }

    /** Hands the response to the matching method. */
    public void dispatch(d<h> r) {
        if (r.b) e(r);
        else if (r.captcha != null) a(r, r.captcha);
        else a(r, r.c);
    }
}
