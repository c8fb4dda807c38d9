/*
 * Describes a named configuration source that can report whether it is enabled.
 */
package com.edu.android.config

/**
 * 配置来源抽象。
 */
interface ConfigSource {
    val name: String
    fun isEnabled(): Boolean
}
