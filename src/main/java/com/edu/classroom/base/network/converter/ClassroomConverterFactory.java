/*
 * Provides protobuf converters only for Wire Message classes by looking up each class's
 * ProtoAdapter; both converter methods return null for other types, which leaves them to later
 * factories.
 */
package com.edu.classroom.base.network.converter;

import com.bytedance.retrofit2.c.e;
import com.bytedance.retrofit2.c.g;
import com.bytedance.retrofit2.c.h;
import com.bytedance.retrofit2.f;
import com.bytedance.retrofit2.q;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Wire messages as protobuf bodies (application/x-protobuf) of the classroom API, both ways. Any
 * other type is left to the next converter factory (Gson).
 */
public final class ClassroomConverterFactory extends f.a_2 {

    private static final String PROTOBUF = "application/x-protobuf";

    private ClassroomConverterFactory() {
    }

    public static ClassroomConverterFactory create() {
        return new ClassroomConverterFactory();
    }

    @SuppressWarnings("unchecked")
    private static ProtoAdapter<Object> adapterFor(Type type) {
        // Only raw Class types qualify, so a parameterized type such as List<Foo>, or a class that
        // isn't a Message, gives null.
        if (!(type instanceof Class) || !Message.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        // ProtoAdapter.get finds the adapter that Wire generated for the message class.
        return ProtoAdapter.get((Class<Object>) type);
    }

    @Override
    public f<g, ?> a(Type type, Annotation[] annotations, q retrofit) {
        final ProtoAdapter<Object> adapter = adapterFor(type);
        if (adapter == null) {
            return null;
        }
        // The returned converter captures the adapter, so the lookup happens once per converter
        // rather than once per body.
        return new f<g, Object>() {
            @Override
            public Object b(g value) throws IOException {
                // The stream from d_() is closed in finally, so a decode failure doesn't leave it
                // open.
                InputStream stream = value.d_();
                try {
                    return adapter.decode(stream);
                } finally {
                    stream.close();
                }
            }
        };
    }

    @Override
    public f<?, h> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, q retrofit) {
        final ProtoAdapter<Object> adapter = adapterFor(type);
        if (adapter == null) {
            return null;
        }
        return new f<Object, h>() {
            @Override
            public h b(Object value) {
                // Encodes the whole message to bytes, then passes them to e together with the
                // application/x-protobuf type.
                return new e(PROTOBUF, adapter.encode(value));
            }
        };
    }
}
