/*
 * Supplies Wire protobuf converters for the Retrofit-style client in com.bytedance.retrofit2. For
 * a type that is a plain Class extending Wire's Message, the first a override returns a decoding
 * converter and the second returns an encoding converter, both built around ProtoAdapter.get for
 * that class. Any other type gets null. The decoding converter also receives the session from the
 * SessionProvider given to create, or null when none was given. Each method first asks PatchProxy,
 * and when the patch reports isSupported its result is returned instead of the body's.
 */
package com.edu.android.common.network.proto;

import com.bytedance.retrofit2.c.g;
import com.bytedance.retrofit2.c.h;
import com.bytedance.retrofit2.f;
import com.bytedance.retrofit2.q;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

@SuppressWarnings("ALL")
public final class ProtoConverterFactory extends f.a_2 {
    public static ChangeQuickRedirect patchRedirect;
    public static ProtoConverterFactory create(SessionProvider config) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{config}, null, patchRedirect, true, 1014);
        if (patchProxy.isSupported) {
            return (ProtoConverterFactory) patchProxy.result;
        }
        return new ProtoConverterFactory(config);
    }
    /**
     * May be null. The response-converter method checks it and passes a null callback in that
     * case.
     */
    private final SessionProvider config;

    private ProtoConverterFactory(SessionProvider config) {
        this.config = config;
    }

    @Override
    public f<g, ?> a(Type type, Annotation[] annotations,
                                                            q retrofit) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{type, annotations, retrofit}, this, patchRedirect, false, 1015);
        if (patchProxy.isSupported) {
            return (f) patchProxy.result;
        }
        // Parameterized types such as List<SomeMessage> are not Class instances, so they are
        // rejected here even when their element is a Message.
        if (!(type instanceof Class)) return null;
        if (!Message.class.isAssignableFrom((Class<?>) type)) return null;
        ProtoAdapter<Object> adapter = ProtoAdapter.get((Class<Object>) type);
        if (config != null) {
            return new ProtoResponseBodyConverter<>(adapter, config.getSession());
        }
        return new ProtoResponseBodyConverter<>(adapter, null);
    }

    @Override
    public f<?, h> a(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
                                                          q retrofit) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{type, parameterAnnotations, methodAnnotations, retrofit}, this, patchRedirect, false, 1016);
        if (patchProxy.isSupported) {
            return (f) patchProxy.result;
        }
        // Uses the same Message-class test as for responses, but request converters take no
        // session.
        if (!(type instanceof Class)) return null;
        if (!Message.class.isAssignableFrom((Class<?>) type)) return null;
        ProtoAdapter<Object> adapter = ProtoAdapter.get((Class<Object>) type);
        return new ProtoRequestBodyConverter<>(adapter);
    }


}
