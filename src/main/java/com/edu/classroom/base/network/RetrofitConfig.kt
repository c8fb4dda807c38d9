package com.edu.classroom.base.network

import com.bytedance.retrofit2.b.a_2
import com.edu.classroom.base.config.ClassroomConfigDsl

class RetrofitConfig private constructor(builder: Builder) {
    val host: String = builder.host
    val useHttp: Boolean = builder.useHttp
    val boe: Boolean = builder.boe
    /**
     * Null means no extra interceptors are added to the client.
     */
    val interceptors: Set<a_2>? = builder.interceptors

    @ClassroomConfigDsl
    class Builder {
        var host: String = ""
            private set
        var useHttp: Boolean = false
        var boe: Boolean = false
        var interceptors: Set<a_2>? = null
        fun build(): RetrofitConfig {
            // An empty host gets a default chosen by boe, so a built config never has an empty
            // host.
            if (host.isEmpty()) {
                val defaultHost = if (boe) "lesson-staging.example" else "lesson.example"

                host = defaultHost
            }
            return RetrofitConfig(this)
        }
    }
}
