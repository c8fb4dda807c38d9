/* Stand-in for ByteDance retrofit2's Request (obfuscated name a.c_2, not served): method, url, headers, body and per-call extras. */
package com.bytedance.retrofit2.a;

import com.bytedance.retrofit2.c.h;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class c_2 {
    private final String method;
    private final String url;
    private final List<b_2> headers;
    private final h body;
    private final int maxLength;
    private final boolean addCommonParams;
    private final Object extraInfo;

    c_2(Builder builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.headers = Collections.unmodifiableList(new ArrayList<>(builder.headers));
        this.body = builder.body;
        this.maxLength = builder.maxLength;
        this.addCommonParams = builder.addCommonParams;
        this.extraInfo = builder.extraInfo;
    }

    public String a() {
        return method;
    }

    /** The full url. */
    public String b() {
        return url;
    }

    public List<b_2> c() {
        return headers;
    }

    public List<b_2> getHeaders() {
        return headers;
    }

    public h d() {
        return body;
    }

    public int e() {
        return maxLength;
    }

    public boolean f() {
        return addCommonParams;
    }

    /** The @ExtraInfo argument, or null. */
    public Object g() {
        return extraInfo;
    }

    /** First header with this name (case-insensitive), or null. */
    public String a(String name) {
        for (b_2 header : headers) {
            if (header.a().equalsIgnoreCase(name)) return header.b();
        }
        return null;
    }

    public Builder j() {
        return new Builder(this);
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        String method = "GET";
        String url;
        List<b_2> headers = new ArrayList<>();
        h body;
        int maxLength = -1;
        boolean addCommonParams = true;
        Object extraInfo;

        public Builder() {
        }

        Builder(c_2 request) {
            method = request.method;
            url = request.url;
            headers = new ArrayList<>(request.headers);
            body = request.body;
            maxLength = request.maxLength;
            addCommonParams = request.addCommonParams;
            extraInfo = request.extraInfo;
        }

        public Builder method(String method, h body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /** Replaces the header list. */
        public Builder a(List<b_2> headers) {
            this.headers = headers != null ? new ArrayList<>(headers) : new ArrayList<b_2>();
            return this;
        }

        public Builder maxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder addCommonParams(boolean add) {
            this.addCommonParams = add;
            return this;
        }

        public Builder extraInfo(Object extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public c_2 a() {
            return build();
        }

        public c_2 build() {
            if (url == null) throw new IllegalStateException("url == null");
            return new c_2(this);
        }
    }
}
