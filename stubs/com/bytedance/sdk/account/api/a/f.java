/* Stand-in for ByteDance's account SDK ticket response `api.a.f` (obfuscated name, not served). */
package com.bytedance.sdk.account.api.a;

public class f extends b_2 {
    private final String ticket;

    public f(String ticket) {
        this.ticket = ticket;
        b = ticket != null;
    }

    /** The ticket. */
    public String a() {
        return ticket;
    }
}
