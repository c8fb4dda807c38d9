/*
 * Builds one shared config with c, d and e set to 5000. getDefaultConfig returns that same
 * instance.
 */
package com.edu.classroom.base.network

object NetworkConfig {
    // 默认网络接口配置
    @get:JvmName("defaultConfig")
    val defaultConfig = com.bytedance.ttnet.b.d().apply {
        this.c = 5 * 1000L
        this.d = 5 * 1000L
        this.e = 5 * 1000L
    }

    fun getDefaultConfig(): com.bytedance.ttnet.b.d = defaultConfig
}
