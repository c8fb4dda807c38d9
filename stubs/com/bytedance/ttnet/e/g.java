/* Stand-in for TTNet's RetrofitUtils (obfuscated name ttnet.e.g, not served): builds com.bytedance.retrofit2 clients on the TTNet okhttp client, one per base url. */
package com.bytedance.ttnet.e;

import com.bytedance.frameworks.baselib.network.http.retrofit.converter.gson.GsonConverterFactory;
import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.adapter.rxjava2.RxJava2CallAdapter;
import com.bytedance.retrofit2.b.a_2;
import com.bytedance.retrofit2.f;
import com.bytedance.retrofit2.q;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class g {
    private static final Map<String, q> CACHE = new ConcurrentHashMap<>();
    private static volatile Object depend;

    private static final com.bytedance.retrofit2.a.a_2.a_3 CLIENT = new com.bytedance.retrofit2.a.a_2.a_3() {
        @Override
        public com.bytedance.retrofit2.a.a_2 a() {
            return new com.bytedance.ttnet.c.c_2();
        }
    };

    private static final CallAdapter.Factory RX = new CallAdapter.Factory() {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, q retrofit) {
            return RxJava2CallAdapter.forReturnType(returnType, 0);
        }
    };

    private g() {
    }

    /** Keeps the app's network dependency (the stand-in client needs nothing from it). */
    public static void a(Object networkDepend) {
        depend = networkDepend;
    }

    /** A client for baseUrl with these interceptors, converter factory and call adapter factory. */
    public static q a(String baseUrl, List<a_2> interceptors, f.a_2 converterFactory, CallAdapter.Factory callAdapterFactory) {
        q.a_2 builder = new q.a_2().a(baseUrl).a(CLIENT);
        if (interceptors != null) {
            for (a_2 interceptor : interceptors) builder.a(interceptor);
        }
        if (converterFactory != null) builder.a(converterFactory);
        builder.a(GsonConverterFactory.a());
        if (callAdapterFactory != null) builder.a(callAdapterFactory);
        builder.a(RX);
        return builder.build();
    }

    /** The shared client for baseUrl (TTNet interceptors, Gson, RxJava 2), made on first use. */
    public static q a(String baseUrl) {
        if (baseUrl == null || baseUrl.isEmpty()) return null;
        q retrofit = CACHE.get(baseUrl);
        if (retrofit == null) {
            retrofit = new q.a_2()
                    .a(baseUrl)
                    .a(CLIENT)
                    .a(new com.bytedance.ttnet.c.b_2())
                    .a(new com.bytedance.frameworks.baselib.network.http.retrofit.b_2())
                    .a(GsonConverterFactory.a())
                    .a(RX)
                    .build();
            CACHE.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /** The service on the shared client for baseUrl, or null for an empty base url. */
    public static <S> S a(String baseUrl, Class<S> service) {
        q retrofit = a(baseUrl);
        return retrofit == null ? null : retrofit.a(service);
    }

    /** Same as a(baseUrl, service). */
    public static <S> S b(String baseUrl, Class<S> service) {
        return a(baseUrl, service);
    }
}
