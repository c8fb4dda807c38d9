/*
 * Builds service instances from instances cached by base URL plus a "json" or "pb" suffix, holding
 * at most 10. createService assembles a content-type interceptor and a session-expiry interceptor
 * and creates a RetrofitConverterFactory for the json flag. It then takes the cached or newly
 * built instance from getOrCreateRetrofit. buildRetrofitWithAdapter orders the interceptors before
 * handing everything to g.a. Every method marked Synchronized locks the same object, so cache
 * lookups and inserts never interleave.
 */
package com.edu.android.common.network

import android.util.LruCache
import com.bytedance.retrofit2.q
import com.bytedance.ttnet.e.g
import com.edu.android.common.interceptor.ContentTypeInterceptor
import com.edu.android.common.network.proto.ResponseCallback
import com.edu.android.common.network2.SessionExpiryInterceptor
import com.edu.android.network.provider.adapters.rxjava2.RxJava2CallAdapterFactory
import java.util.LinkedList

/**
 * Retrofit构建的工具类
 */
object RetrofitServiceFactory {
    /**
     * Passed as the response callback to each converter factory created here; it starts as null.
     */
    private var defaultProvider: ResponseCallback? = null

    private const val tag = "RxRetrofitsUtils"

    //按baseUrl和数据格式缓存Retrofit实例
    private val serviceCache = LruCache<String, q>(10)

    /**
     * json defaults to false, which selects the proto path and the "pb" cache key.
     */
    @Synchronized
    fun <S> createService(baseUrl: String, serviceClass: Class<S>, json: Boolean = false): S {
        val interceptors = mutableListOf<com.bytedance.retrofit2.b.a_2>()
        // Receives the inverse of json, so it gets true when the proto format is chosen.
        interceptors.add(ContentTypeInterceptor(!json))
        interceptors.add(SessionExpiryInterceptor())//自定义拦截器
        return createServiceInstance(getOrCreateRetrofit(baseUrl, json, RetrofitConverterFactory(json, defaultProvider), interceptors), serviceClass)
    }

    private fun buildCacheKey(baseUrl: String, json: Boolean): String {
        // Example: baseUrl "api" with json false gives the key "apipb"; with json true it gives
        // "apijson".
        return baseUrl + (if (json) "json" else "pb")
    }



    @Synchronized
    private fun <S> createServiceInstance(r: q, serviceClass: Class<S>): S {
        return r.a(serviceClass)
    }


    /**
     * Get the cached Retrofit instance or create a new one.
     *
     * @param interceptors interceptors added to Retrofit
     * @param factory converterFactory
     * @return a Retrofit instance
     */
    @Synchronized
    private fun getOrCreateRetrofit(baseUrl: String, useGson: Boolean, factory: com.bytedance.retrofit2.f.a_2, interceptors: List<com.bytedance.retrofit2.b.a_2>): q {
        // Checked before the cache, so an empty URL throws IllegalArgumentException on every call.
        if (baseUrl.isEmpty()) {
            throw IllegalArgumentException("baseUrl $baseUrl is empty")
        }
        val cacheKey = buildCacheKey(baseUrl, useGson)
        var retrofit = serviceCache.get(cacheKey)
        // On a hit, the factory and interceptors built for this call are not used; the instance
        // keeps whatever it was first built with.
        if (retrofit != null) {
            return retrofit
        }
        retrofit = buildRetrofit(baseUrl, interceptors, factory)
        // The LruCache evicts the least recently used entry when an eleventh key is added.
        serviceCache.put(cacheKey, retrofit)
        return retrofit
    }

    /**
     * Build the Retrofit instance with given interceptors.
     *
     * @param interceptors interceptors added to Retrofit
     * @return a Retrofit instance
     */
    @Synchronized
    private fun buildRetrofit(baseUrl: String, interceptors: List<com.bytedance.retrofit2.b.a_2>, factory: com.bytedance.retrofit2.f.a_2): q {
        return buildRetrofitWithAdapter(baseUrl, interceptors, factory, DefaultCallAdapterFactory)
    }

    /**
     * Build the Retrofit instance with given interceptors and converter factories.
     *
     * @param interceptors interceptors added to Retrofit
     * @param callAdapterFactory
     * @return a Retrofit instance
     */
    @Synchronized
    private fun buildRetrofitWithAdapter(baseUrl: String, interceptors: List<com.bytedance.retrofit2.b.a_2>?, factory: com.bytedance.retrofit2.f.a_2, callAdapterFactory: com.bytedance.retrofit2.a.a_2.a_3): q {
        // A LinkedList, so the insertion at index 0 below is cheap.
        val interceptorList = LinkedList<com.bytedance.retrofit2.b.a_2>()
        // Records whether the caller supplied a com.bytedance.ttnet.c.b_2, which decides whether a
        // new one must be inserted.
        var hasTTnetInterceptor = false
        if (interceptors != null && interceptors.isNotEmpty()) {
            for (interceptor in interceptors) {
                var canAddToList = true
                if (interceptor is com.bytedance.ttnet.c.b_2) {
                    if (!hasTTnetInterceptor) {
                        hasTTnetInterceptor = true
                    } else {
                        //ttnet拦截器只保留第一个
                        canAddToList = false
                    }
                } else if (interceptor is com.bytedance.frameworks.baselib.network.http.retrofit.b_2) {
                    //该拦截器在链尾统一添加，这里不重复添加
                    canAddToList = false
                }

                if (canAddToList) {
                    interceptorList.add(interceptor)
                }
            }
        }
        // Example: given [content-type, session-expiry], the final chain is [new c.b_2,
        // content-type, session-expiry, new retrofit.b_2].
        if (!hasTTnetInterceptor) {
            //添加ttnet拦截器到拦截器链首位
            interceptorList.add(0, com.bytedance.ttnet.c.b_2())
        }

        // Appended after every supplied interceptor, so the chain ends with exactly one instance
        // of this type.
        interceptorList.add(com.bytedance.frameworks.baselib.network.http.retrofit.b_2())
        return g.a(baseUrl, interceptorList, factory, RxJava2CallAdapterFactory.create())
    }

    /**
     * Each call to a() returns a fresh com.bytedance.ttnet.c.c_2.
     */
    private object DefaultCallAdapterFactory : com.bytedance.retrofit2.a.a_2.a_3 {
        override fun a(): com.bytedance.retrofit2.a.a_2 {
            return createDefaultAdapter()
        }

        fun createDefaultAdapter(): com.bytedance.ttnet.c.c_2 {
            return com.bytedance.ttnet.c.c_2()
        }

    }
}
