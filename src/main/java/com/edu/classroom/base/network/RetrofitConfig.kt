package com.edu.classroom.base.network

import com.bytedance.retrofit2.b.a_2
import com.edu.classroom.base.config.ClassroomConfigDsl

class RetrofitConfig private constructor(builder: Builder) {
    val host: String = builder.host
    val useHttp: Boolean = builder.isUseHttp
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
            // The server setting (system property ec.server.url, scheme://host[:port]) chooses
            // the host and the scheme when set, e.g. the local stand-in server.
            val server = System.getProperty("ec.server.url")?.trim()?.trimEnd('/')
            if (host.isEmpty() && !server.isNullOrEmpty()) {
                isUseHttp = server.startsWith("http://")
                host = server.substringAfter("://")
            }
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
