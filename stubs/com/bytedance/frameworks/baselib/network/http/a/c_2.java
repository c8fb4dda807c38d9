/* Stand-in for ByteDance baselib's HttpResponseException (obfuscated name http.a.c_2, not served): a reply with an error status; a() is the status. */
package com.bytedance.frameworks.baselib.network.http.a;

import java.io.IOException;

public class c_2 extends IOException {
    private final int statusCode;

    public c_2(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int a() {
        return statusCode;
    }
}
