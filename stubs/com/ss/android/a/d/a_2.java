/* Stand-in for the account token interceptor of ByteDance's account SDK under its shortened name (not served):
 * passes every request on unchanged (tokens are the account stand-in's business). */
package com.ss.android.a.d;

public class a_2 implements com.bytedance.retrofit2.b.a_2 {
    @Override
    public com.bytedance.retrofit2.v a(com.bytedance.retrofit2.b.a_2.a_3 chain) throws Exception {
        return chain.a(chain.a());
    }
}
