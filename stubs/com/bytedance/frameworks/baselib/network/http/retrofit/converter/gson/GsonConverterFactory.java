/* Stand-in for ByteDance baselib's GsonConverterFactory (not served): request bodies to JSON and JSON replies to objects, with Gson. */
package com.bytedance.frameworks.baselib.network.http.retrofit.converter.gson;

import com.bytedance.retrofit2.c.e;
import com.bytedance.retrofit2.c.g;
import com.bytedance.retrofit2.c.h;
import com.bytedance.retrofit2.f;
import com.bytedance.retrofit2.q;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public final class GsonConverterFactory extends f.a_2 {
    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory a() {
        return a(new Gson());
    }

    public static GsonConverterFactory a(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        return new GsonConverterFactory(gson);
    }

    @Override
    public f<g, ?> a(Type type, Annotation[] annotations, q retrofit) {
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new f<g, Object>() {
            @Override
            public Object b(g value) throws IOException {
                if (value == null) return null;
                InputStream in = value.d_();
                try {
                    JsonReader reader = gson.newJsonReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                    return adapter.read(reader);
                } finally {
                    in.close();
                }
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public f<?, h> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, q retrofit) {
        final TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        return new f<Object, h>() {
            @Override
            public h b(Object value) throws IOException {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
                com.google.gson.stream.JsonWriter jsonWriter = gson.newJsonWriter(writer);
                adapter.write(jsonWriter, value);
                jsonWriter.close();
                return new e("application/json; charset=UTF-8", out.toByteArray());
            }
        };
    }
}
