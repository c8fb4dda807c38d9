/* Stand-in for ByteDance's account SDK ticket callback `d.b.a.f` (obfuscated name, not served). */
package com.bytedance.sdk.account.d.b.a;

public abstract class f {
    /** Success: the result carries the ticket. */
    public void a(com.bytedance.sdk.account.api.a.f result) {
    }

    public void a(com.bytedance.sdk.account.api.a.f result, int error) {
    }

    /** Hands the result to the matching method. */
    public void dispatch(com.bytedance.sdk.account.api.a.f r) {
        if (r.b) a(r);
        else a(r, r.c);
    }
}
