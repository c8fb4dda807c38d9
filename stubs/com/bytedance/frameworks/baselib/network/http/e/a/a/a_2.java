/* Stand-in for ByteDance baselib's Gson converter factory (obfuscated name http.e.a.a.a_2, not served): a() gives a factory that reads and writes JSON with Gson. */
package com.bytedance.frameworks.baselib.network.http.e.a.a;

import com.bytedance.frameworks.baselib.network.http.retrofit.converter.gson.GsonConverterFactory;

public final class a_2 {
    private a_2() {
    }

    public static GsonConverterFactory a() {
        return GsonConverterFactory.a();
    }
}
