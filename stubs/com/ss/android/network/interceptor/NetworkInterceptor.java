/* Stand-in for ByteDance's network monitoring interceptor (not served): passes every request on unchanged. */
package com.ss.android.network.interceptor;

public class NetworkInterceptor implements com.bytedance.retrofit2.b.a_2 {
    @Override
    public com.bytedance.retrofit2.v a(com.bytedance.retrofit2.b.a_2.a_3 chain) throws Exception {
        return chain.a(chain.a());
    }
}
