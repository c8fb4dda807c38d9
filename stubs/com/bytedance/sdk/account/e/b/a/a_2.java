/* Stand-in for ByteDance's account SDK change-phone callback `e.b.a.a_2` (obfuscated name, not served). */
package com.bytedance.sdk.account.e.b.a;

import com.bytedance.sdk.account.api.a.b_2;
import com.bytedance.sdk.account.api.a.d;

public abstract class a_2 {
    /** Success entry; passes the response on to e(d). */
    @SuppressWarnings("unchecked")
    public void g(b_2 response) {
        e((d<com.bytedance.sdk.account.e.a.a_2>) response);
    }

    public void e(d<com.bytedance.sdk.account.e.a.a_2> response) {
    }

    public void a(d<com.bytedance.sdk.account.e.a.a_2> response, int error) {
    }

    /** Hands the response to the matching method. */
    public void dispatch(d<com.bytedance.sdk.account.e.a.a_2> r) {
        if (r.b) g(r);
        else a(r, r.c);
    }
}
