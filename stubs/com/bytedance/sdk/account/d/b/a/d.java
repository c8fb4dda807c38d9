/* Stand-in for ByteDance's account SDK captcha-refresh callback `d.b.a.d` (obfuscated name, not served); b() cancels it. */
package com.bytedance.sdk.account.d.b.a;

import com.bytedance.sdk.account.api.a.b_2;
import com.bytedance.sdk.account.d.a.g;

public abstract class d {
    private volatile boolean cancelled;

    /** Cancels: no result is delivered after this. */
    public void b() {
        cancelled = true;
    }

    /** Success entry; passes the response on to d. */
    @SuppressWarnings("unchecked")
    public void e(b_2 response) {
        d((com.bytedance.sdk.account.api.a.d<g>) response);
    }

    public void d(com.bytedance.sdk.account.api.a.d<g> response) {
    }

    public void a(com.bytedance.sdk.account.api.a.d<g> response, int error) {
    }

    public void a(com.bytedance.sdk.account.api.a.d<g> response, String captcha) {
    }

    /** Hands the response to the matching method. */
    public void dispatch(com.bytedance.sdk.account.api.a.d<g> r) {
        if (cancelled) return;
        if (r.b) e(r);
        else if (r.captcha != null) a(r, r.captcha);
        else a(r, r.c);
    }
}
