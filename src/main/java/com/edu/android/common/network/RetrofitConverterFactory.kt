/*
 * Chooses converters according to useGson. The four-argument a sends everything to either the Gson
 * factory or the proto factory. For the three-argument a, a plain class gets a
 * GsonResponseConverter that holds both converters and decides per body, with Gson forced when
 * useGson is true. Other types go through Gson alone. The proto factory is built eagerly with a
 * session provider returning the given callback; the Gson factory is built lazily on first use.
 */
package com.edu.android.common.network

import com.bytedance.frameworks.baselib.network.http.retrofit.converter.gson.GsonConverterFactory
import com.bytedance.retrofit2.c.g
import com.bytedance.retrofit2.c.h
import com.bytedance.retrofit2.f
import com.bytedance.retrofit2.q
import com.edu.android.common.network.proto.ProtoConverterFactory
import com.edu.android.common.network.proto.ResponseCallback
import com.edu.android.common.network.proto.SessionProvider
import java.lang.reflect.Type

class RetrofitConverterFactory(private val useGson: Boolean, private val provider: ResponseCallback?) : f.a_2() {

    /**
     * Lazy, so the Gson factory is created only when first needed.
     */
    private val gsonFactory by lazy {
        GsonConverterFactory.a()
    }

    /**
     * Alias for gsonFactory; despite its name it yields the factory itself.
     */
    private val gsonConverter: GsonConverterFactory
        get() {
            return gsonFactory
        }

    /**
     * Built with every instance; its session provider returns provider, which may be null.
     */
    private val fallbackFactory: ProtoConverterFactory = ProtoConverterFactory.create(
            object : SessionProvider {
                override fun getSession(): ResponseCallback? {
                    return provider
                }
            }
    )

    /**
     * Dispatches on useGson alone; no body exists here to inspect, unlike the three-argument a.
     */
    override fun a(type: Type?, parameterAnnotations: Array<out Annotation>?, methodAnnotations: Array<out Annotation>?, retrofit: q?): f<*, h>? {
        return if (useGson) {
            gsonConverter.a(type, parameterAnnotations, methodAnnotations, retrofit)
        } else {
            fallbackFactory.a(type, parameterAnnotations, methodAnnotations, retrofit)
        }
    }

    /**
     * A type that is not a plain Class, such as a parameterized type, is read with Gson alone.
     * Both response converters are built every time, even when only one will be used.
     */
    override fun a(type: Type?, annotations: Array<out Annotation>?, retrofit: q?): f<g, *> {
        val clazz = type as? Class<*> ?: return gsonConverter.a(type, annotations, retrofit)
        val fallbackConverter = fallbackFactory.a(type, annotations, retrofit)
        val gsonResponseConverter = gsonConverter.a(type, annotations, retrofit)
        // Example: with useGson true, forceGson is true, so the fallback converter built above is
        // never consulted.
        return GsonResponseConverter(clazz, gsonResponseConverter, fallbackConverter, useGson)
    }
}
