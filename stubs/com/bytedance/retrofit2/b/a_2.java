/* Stand-in for ByteDance retrofit2's Interceptor (obfuscated name b.a_2, not served): a(chain) handles one call; a_3 is the chain. */
package com.bytedance.retrofit2.b;

import com.bytedance.retrofit2.a.c_2;
import com.bytedance.retrofit2.v;

public interface a_2 {
    v<?> a(a_3 chain) throws Exception;

    interface a_3 {
        /** The request of this step. */
        c_2 a();

        /** Same as a(). */
        c_2 request();

        /** Hands the request to the next interceptor (the last one calls the server). */
        v<?> a(c_2 request) throws Exception;
    }
}
