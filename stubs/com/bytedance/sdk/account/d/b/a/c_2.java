/* Stand-in for ByteDance's account SDK SMS-login callback `d.b.a.c_2` (obfuscated name, not served). */
package com.bytedance.sdk.account.d.b.a;

import com.bytedance.sdk.account.api.a.b_2;
import com.bytedance.sdk.account.api.a.d;
import com.bytedance.sdk.account.d.a.f;

public abstract class c_2 {
    /** Success entry; passes the response on to d. */
    @SuppressWarnings("unchecked")
    public void e(b_2 response) {
        d((d<f>) response);
    }

    public void d(d<f> response) {
    }

    public void a(d<f> response, int error) {
    }

    public void a(d<f> response, String captcha) {
    }

    /** Hands the response to the matching method. */
    public void dispatch(d<f> r) {
        if (r.b) e(r);
        else if (r.captcha != null) a(r, r.captcha);
        else a(r, r.c);
    }
}
