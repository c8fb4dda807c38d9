/* Stand-in for ByteDance baselib's retrofit monitor interceptor (obfuscated name http.retrofit.b_2, not served): times each call and hands the result to the monitor hook set through TTNetInit. */
package com.bytedance.frameworks.baselib.network.http.retrofit;

import com.bytedance.frameworks.baselib.network.http.e_2;
import com.bytedance.retrofit2.a.c_2;
import com.bytedance.retrofit2.b.a_2;
import com.bytedance.retrofit2.v;

public class b_2 implements a_2 {
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public v<?> a(a_3 chain) throws Exception {
        c_2 request = chain.a();
        long begin = System.currentTimeMillis();
        com.bytedance.ttnet.b.b_2 info = new com.bytedance.ttnet.b.b_2();
        info.e = begin;
        if (request.g() instanceof com.bytedance.ttnet.b.d) {
            info.b = request.g();
        }
        e_2.k hook = e_2.b();
        try {
            v<?> response = chain.a(request);
            info.h = System.currentTimeMillis();
            info.r = info.h - begin;
            if (hook != null) {
                try {
                    hook.a(info.r, begin, request.b(), "", info);
                } catch (Throwable ignored) {
                }
            }
            return response;
        } catch (Exception failure) {
            info.h = System.currentTimeMillis();
            info.r = info.h - begin;
            if (hook != null) {
                try {
                    hook.a(info.r, begin, request.b(), "", info, failure);
                } catch (Throwable ignored) {
                }
            }
            throw failure;
        }
    }
}
