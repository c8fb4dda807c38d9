/* Part of the stand-in for ByteDance retrofit2 (not served): converters every client has, for raw bodies (TypedInput/TypedOutput), String and Void. */
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.c.e;
import com.bytedance.retrofit2.c.g;
import com.bytedance.retrofit2.c.h;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

final class BuiltInConverters extends f.a_2 {
    @Override
    public f<g, ?> a(Type type, Annotation[] annotations, q retrofit) {
        if (type == g.class || type == com.bytedance.retrofit2.mime.TypedInput.class) {
            return new f<g, g>() {
                @Override
                public g b(g value) {
                    return value;
                }
            };
        }
        if (type == String.class) {
            return new f<g, String>() {
                @Override
                public String b(g value) throws IOException {
                    return value == null ? null : readString(value);
                }
            };
        }
        if (type == Void.class) {
            return new f<g, Void>() {
                @Override
                public Void b(g value) {
                    return null;
                }
            };
        }
        return null;
    }

    @Override
    public f<?, h> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, q retrofit) {
        if (type instanceof Class && h.class.isAssignableFrom((Class<?>) type)) {
            return new f<h, h>() {
                @Override
                public h b(h value) {
                    return value;
                }
            };
        }
        if (type == String.class) {
            return new f<String, h>() {
                @Override
                public h b(String value) {
                    return new e("text/plain; charset=UTF-8", value.getBytes(StandardCharsets.UTF_8));
                }
            };
        }
        return null;
    }

    static byte[] readBytes(g body) throws IOException {
        if (body instanceof e) return ((e) body).e();
        try (InputStream in = body.d_()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    /** Decodes with the charset of the mime type, UTF-8 by default. */
    static String readString(g body) throws IOException {
        Charset charset = StandardCharsets.UTF_8;
        String mime = body.a();
        if (mime != null) {
            for (String part : mime.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    try {
                        charset = Charset.forName(part.substring(8).replace("\"", "").trim());
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return new String(readBytes(body), charset);
    }
}
