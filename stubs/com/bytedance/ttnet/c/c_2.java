/* Stand-in for TTNet's SsCronetHttpClient (obfuscated name ttnet.c.c_2, not served): sends each request through the served okhttp 3 client; a reply with a non-2xx status throws the baselib HttpResponseException. */
package com.bytedance.ttnet.c;

import com.bytedance.retrofit2.a.a_2;
import com.bytedance.retrofit2.a.b_2;
import com.bytedance.retrofit2.a.d;
import com.bytedance.retrofit2.c.e;
import com.bytedance.retrofit2.c.h;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;

public class c_2 implements a_2 {
    private static volatile OkHttpClient shared;

    /** The one okhttp client all calls share. */
    public static OkHttpClient a() {
        if (shared == null) {
            synchronized (c_2.class) {
                if (shared == null) {
                    shared = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return shared;
    }

    @Override
    public d a(com.bytedance.retrofit2.a.c_2 request) throws IOException {
        OkHttpClient client = a();
        Object extra = request.g();
        if (extra instanceof com.bytedance.ttnet.b.d) {
            com.bytedance.ttnet.b.d context = (com.bytedance.ttnet.b.d) extra;
            OkHttpClient.Builder builder = client.newBuilder();
            if (context.c > 0) builder.connectTimeout(context.c, TimeUnit.MILLISECONDS);
            if (context.d > 0) builder.readTimeout(context.d, TimeUnit.MILLISECONDS);
            if (context.e > 0) builder.writeTimeout(context.e, TimeUnit.MILLISECONDS);
            client = builder.build();
        }
        Request.Builder builder = new Request.Builder().url(request.b());
        for (b_2 header : request.c()) {
            if (header.a() != null && header.b() != null) builder.addHeader(header.a(), header.b());
        }
        final h body = request.d();
        RequestBody requestBody = null;
        if (body != null) {
            requestBody = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return body.a() != null ? MediaType.parse(body.a()) : null;
                }

                @Override
                public long contentLength() {
                    return body.b();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    OutputStream out = sink.outputStream();
                    body.a(out);
                    out.flush();
                }
            };
        }
        String method = request.a() != null ? request.a() : "GET";
        if (requestBody == null && ("POST".equals(method) || "PUT".equals(method))) {
            requestBody = RequestBody.create(null, new byte[0]);
        }
        builder.method(method, requestBody);
        try (Response response = client.newCall(builder.build()).execute()) {
            List<b_2> headers = new ArrayList<>();
            for (int i = 0; i < response.headers().size(); i++) {
                headers.add(new b_2(response.headers().name(i), response.headers().value(i)));
            }
            ResponseBody responseBody = response.body();
            e typed = null;
            if (responseBody != null) {
                MediaType type = responseBody.contentType();
                typed = new e(type != null ? type.toString() : "application/octet-stream", responseBody.bytes());
            }
            if (!response.isSuccessful()) {
                throw new com.bytedance.frameworks.baselib.network.http.a.c_2(response.code(), response.message());
            }
            return new d(response.request().url().toString(), response.code(), response.message(), headers, typed);
        }
    }
}
