/* Stand-in for TTNet's SsInterceptor (obfuscated name ttnet.c.b_2, not served): adds the common query parameters (through the app's request callback) unless the call says @AddCommonParam false. */
package com.bytedance.ttnet.c;

import com.bytedance.frameworks.baselib.network.http.e_2;
import com.bytedance.retrofit2.a.c_2;
import com.bytedance.retrofit2.b.a_2;
import com.bytedance.retrofit2.v;

public class b_2 implements a_2 {
    @Override
    public v<?> a(a_3 chain) throws Exception {
        c_2 request = chain.a();
        if (request.f()) {
            String url = e_2.a(request.b(), true);
            if (url != null && !url.equals(request.b())) {
                request = request.newBuilder().url(url).build();
            }
        }
        return chain.a(request);
    }
}
