package com.edu.classroom.base.network

import com.bytedance.retrofit2.b.a_2
import com.edu.classroom.base.config.ClassroomConfigDsl

class RetrofitConfig private constructor(builder: Builder) {
    private val configuredHost: String = builder.host
    private val configuredUseHttp: Boolean = builder.isUseHttp
    /**
     * The server setting (system property ec.server.url, scheme://host[:port]) wins when set, e.g.
     * the local stand-in server; it is read each time, so it may be set after the config is built.
     */
    private val server: String?
        get() = System.getProperty("ec.server.url")?.trim()?.trimEnd('/')?.takeIf { it.contains("://") }
    val host: String
        get() = server?.substringAfter("://") ?: configuredHost
    val useHttp: Boolean
        get() = server?.startsWith("http://") ?: configuredUseHttp
    val isBoe: Boolean = builder.isBoe
    /**
     * Null means no extra interceptors are added to the client.
     */
    val interceptors: Set<a_2>? = builder.interceptors

    @ClassroomConfigDsl
    class Builder {
        var host: String = ""
            private set
        var isUseHttp: Boolean = false
        var isBoe: Boolean = false
        var interceptors: Set<a_2>? = null
            private set
        fun setInterceptors(interceptors: Set<a_2>?) {
            this.interceptors = interceptors
        }
        fun build(): RetrofitConfig {
            // An empty host gets a default chosen by boe, so a built config never has an empty
            // host.
            if (host.isEmpty()) {
                val defaultHost = if (isBoe) "lesson-staging.example" else "lesson.example"

                host = defaultHost
            }
            return RetrofitConfig(this)
        }
    }
}
