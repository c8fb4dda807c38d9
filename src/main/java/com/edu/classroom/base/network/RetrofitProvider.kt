/*
 * Builds the q instance once, on the first create call, from RetrofitConfig and the fixed
 * interceptors, adapters and converters. Every later create reuses that instance.
 */
package com.edu.classroom.base.network

import com.bytedance.retrofit2.q

internal class RetrofitProvider(
    private val globalRetrofitInterceptor: GlobalInterceptor,
    private val config: RetrofitConfig,
) :
    RetrofitClient {
    lateinit var retrofit: q

    override fun <T> create(clazz: Class<T>): T {
        // Because the instance is cached, the base URL is fixed at first use; setting
        // ec.server.url afterwards no longer changes it.
        if (!this::retrofit.isInitialized) {
            retrofit = createRetrofit()
        }
        return retrofit.a(clazz)
    }

    private fun createRetrofit(): q {
        val retrofit = q.a_2()
            .a(buildBaseUrl())
            .a(com.bytedance.retrofit2.a.a_2.a_3 { com.bytedance.ttnet.c.c_2() })
            .a(com.bytedance.ttnet.c.b_2())
            .a(globalRetrofitInterceptor)
            .a(ApiErrorInterceptor())
            .a(com.bytedance.frameworks.baselib.network.http.e.c_2())
            .a(com.edu.classroom.base.network.adapters.rxjava2.RxJava2CallAdapterFactory.create())
            .a(com.edu.classroom.base.network.adapters.common.CommonCallAdapterFactory.create())
            .a(com.edu.classroom.base.network.converter.ClassroomConverterFactory.create())
            .a(com.bytedance.frameworks.baselib.network.http.e.a.a.a_2.a())

        // Config interceptors are added after ApiErrorInterceptor and the others above. A null set
        // adds none.
        config.interceptors?.forEach { interceptor ->
            retrofit.a(interceptor)
        }

        return retrofit.build()
    }

    private fun buildBaseUrl(): String {
        return (if (config.useHttp) "http://" else "https://") + config.host
    }
}
