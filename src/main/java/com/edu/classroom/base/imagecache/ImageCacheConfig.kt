package com.edu.classroom.base.imagecache

import com.edu.classroom.base.config.ClassroomConfigDsl

/**
 * 图片缓存配置
 */
class ImageCacheConfig private constructor(builder: Builder) {

    // 是否启用内存缓存
    val enableMemory: () -> Boolean = builder.isEnableMemory

    // 是否启用磁盘缓存
    val enableDisk: () -> Boolean = builder.isEnableDisk

    // 缓存目录名称
    private val cacheDirName: () -> String = builder.getCacheDirName()

    // 是否启用日志
    private val enableLog: () -> Boolean = builder.isEnableLog

    // 是否启用预加载
    val enablePreload: () -> Boolean = builder.isEnablePreload

    // 是否启用压缩
    val enableCompress: () -> Boolean = builder.isEnableCompress

    // 最大缓存大小
    val maxSize: () -> Int = builder.getMaxSize()

    // 缓存 key 前缀
    val prefix: () -> String = builder.getPrefix()

    // 是否启用性能统计
    val enableStats: () -> Boolean = builder.getEnableStats()

    // 是否启用内存自动清理
    private val enableEvict: () -> Boolean = builder.isEnableEvict

    // 是否启用缓存预热
    val enableWarmup: () -> Boolean = builder.getEnableWarmup()

    /**
     * Each option is stored as a function, not a value, so a built config calls it on every read
     * and can follow state that changes at runtime.
     */
    @ClassroomConfigDsl
    class Builder {
        var isEnableMemory: () -> Boolean = { true }
        var isEnableDisk: () -> Boolean = { true }
        private var cacheDirName: () -> String = { "image_cache" }
        var isEnableLog: () -> Boolean = { true }
        var isEnablePreload: () -> Boolean = { false }
        var isEnableCompress: () -> Boolean = { false }

        // 是否启用加密（暂不使用）
        private var enableEncrypt: () -> Boolean = { false }
        // These four have no setter, so every built config gets these defaults: maxSize 0, an
        // empty prefix, and stats and warmup on.
        private var maxSize: () -> Int = { 0 }
        private var prefix: () -> String = { "" }
        private var enableStats: () -> Boolean = { true }
        var isEnableEvict: () -> Boolean = { true }
        private var enableWarmup: () -> Boolean = { true }

        fun getCacheDirName(): () -> String = cacheDirName

        /**
         * 获取最大缓存大小配置闭包
         *
         * @return 返回一个返回值为最大缓存大小的函数，默认值为 0
         */
        fun getMaxSize(): () -> Int = maxSize
        fun getPrefix(): () -> String = prefix
        fun getEnableStats(): () -> Boolean = enableStats
        fun getEnableWarmup(): () -> Boolean = enableWarmup

        // Each setter replaces the previous function, so the last call wins.
        // The config copies the current function references, so setter calls after build leave
        // that config unchanged, and the builder can make further configs.
        fun build(): ImageCacheConfig {
            return ImageCacheConfig(this)
        }
    }
}
