/* Stand-in for ByteDance's account SDK reset-password callback `api.b.c_2` (obfuscated name, not served). */
package com.bytedance.sdk.account.api.b;

import com.bytedance.sdk.account.api.a.b_2;
import com.bytedance.sdk.account.api.d.e;

public abstract class c_2 {
    /** Success entry; passes the response on to e(e). */
    public void e(b_2 response) {
        e((e) response);
    }

    public void e(e response) {
    }

    public void a(e response, int error) {
    }

    public void a(e response, String captcha) {
    }

    /** Hands the response to the matching method. */
    public void dispatch(e r) {
        if (r.b) e((b_2) r);
        else if (r.captcha != null) a(r, r.captcha);
        else a(r, r.c);
    }
}
