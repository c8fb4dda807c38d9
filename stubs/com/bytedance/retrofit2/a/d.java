/* Stand-in for ByteDance retrofit2's raw Response (obfuscated name a.d, not served): a() url, b() status, c() headers, d() reason, e() body. */
package com.bytedance.retrofit2.a;

import com.bytedance.retrofit2.c.g;

import java.util.Collections;
import java.util.List;

public final class d {
    private final String url;
    private final int status;
    private final String reason;
    private final List<b_2> headers;
    private final g body;

    public d(String url, int status, String reason, List<b_2> headers, g body) {
        this.url = url;
        this.status = status;
        this.reason = reason;
        this.headers = headers != null ? Collections.unmodifiableList(headers) : Collections.<b_2>emptyList();
        this.body = body;
    }

    public String a() {
        return url;
    }

    public int b() {
        return status;
    }

    public List<b_2> c() {
        return headers;
    }

    public String d() {
        return reason;
    }

    public g e() {
        return body;
    }

    /** First header with this name (case-insensitive), or null. */
    public String a(String name) {
        for (b_2 h : headers) {
            if (h.a().equalsIgnoreCase(name)) return h.b();
        }
        return null;
    }
}
