/* Stand-in for ByteDance retrofit2's SsResponse (obfuscated name v, not served): a() raw response, b() status, c() headers, d() success, e()/body() converted body. */
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.a.b_2;
import com.bytedance.retrofit2.a.d;
import com.bytedance.retrofit2.c.g;

import java.util.List;

public final class v<T> {
    private final d raw;
    private final T body;
    private final g errorBody;

    private v(d raw, T body, g errorBody) {
        this.raw = raw;
        this.body = body;
        this.errorBody = errorBody;
    }

    public static <T> v<T> success(T body, d raw) {
        return new v<>(raw, body, null);
    }

    public static <T> v<T> error(g errorBody, d raw) {
        return new v<>(raw, null, errorBody);
    }

    public d a() {
        return raw;
    }

    public int b() {
        return raw.b();
    }

    public List<b_2> c() {
        return raw.c();
    }

    public boolean d() {
        return raw.b() >= 200 && raw.b() < 300;
    }

    public T e() {
        return body;
    }

    public T body() {
        return body;
    }

    public g f() {
        return errorBody;
    }
}
