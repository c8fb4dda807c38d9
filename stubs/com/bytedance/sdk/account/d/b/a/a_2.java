/* Stand-in for ByteDance's account SDK change-phone callback `d.b.a.a_2` (obfuscated name, not served). */
package com.bytedance.sdk.account.d.b.a;

import com.bytedance.sdk.account.api.a.b_2;
import com.bytedance.sdk.account.api.a.d;

public abstract class a_2 {
    /** Success entry; passes the response on to d. */
    @SuppressWarnings("unchecked")
    public void e(b_2 response) {
        d((d<com.bytedance.sdk.account.d.a.a_2>) response);
    }

    public void d(d<com.bytedance.sdk.account.d.a.a_2> response) {
    }

    public void a(d<com.bytedance.sdk.account.d.a.a_2> response, int error) {
    }

    public void a(d<com.bytedance.sdk.account.d.a.a_2> response, String captcha) {
    }

    /** Hands the response to the matching method. */
    public void dispatch(d<com.bytedance.sdk.account.d.a.a_2> r) {
        if (r.b) e(r);
        else if (r.captcha != null) a(r, r.captcha);
        else a(r, r.c);
    }
}
