/* Stand-in for ByteDance retrofit2's Client (obfuscated name a.a_2, not served): executes one request and returns the raw response; a_3 provides a client. */
package com.bytedance.retrofit2.a;

import java.io.IOException;

public interface a_2 {
    d a(c_2 request) throws IOException;

    interface a_3 {
        a_2 a();
    }
}
