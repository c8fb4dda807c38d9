/* Stand-in for ByteDance's account SDK send-code callback `e.b.a.e` (obfuscated name, not served). */
package com.bytedance.sdk.account.e.b.a;

import com.bytedance.sdk.account.api.a.b_2;
import com.bytedance.sdk.account.api.a.d;
import com.bytedance.sdk.account.e.a.h;

public abstract class e {
    /** Success entry; passes the response on to e(d). */
    @SuppressWarnings("unchecked")
    public void g(b_2 response) {
        e((d<h>) response);
    }

    public void e(d<h> response) {
    }

    public void a(d<h> response, int error) {
    }

    public void a(d<h> response, String captcha) {
    }

    /** The server asks for a verification (response.h); the stand-in never does. */
    public void f(d<h> response) {
    }

    /** Hands the response to the matching method. */
    public void dispatch(d<h> r) {
        if (r.b) g(r);
        else if (r.h != null) f(r);
        else if (r.captcha != null) a(r, r.captcha);
        else a(r, r.c);
    }
}
