/*
 * Collects app identity and version settings in a mutable DSL builder and freezes them into an
 * immutable config. build() validates the required values, then the private constructor copies
 * each one in its init block. Device and install IDs are kept as supplier lambdas, so their values
 * are read at each call, not at build time.
 */
package com.edu.classroom.base.app

import com.edu.classroom.base.config.ClassroomConfigDsl

/**
 * AppConfig
 */
class AppConfig2 private constructor(builder: AppConfigBuilder) {

    /**
     * AID
     */
    val aid: Int

    /**
     * 是否为DEBUG模式
     */
    val isDebug: Boolean

    /**
     * DeviceID提供器
     */
    val deviceId: () -> String

    /**
     * The supplier may return null, but the supplier itself must be set on the builder.
     */
    val installId: () -> String?

    val appVersion: Int

    val updateVersion: Int

    val appKey: String

    val fpid: Int

    val channel: String

    /**
     * Reads through the builder getters, so a builder that never called setInstallId throws
     * UninitializedPropertyAccessException here, even after build() passed its checks.
     */
    init {
        aid = builder.getAid()
        isDebug = builder.isDebug
        deviceId = builder.getDeviceId()
        installId = builder.getInstallId()
        appVersion = builder.appVersion
        updateVersion = builder.updateVersion
        appKey = builder.appKey
        fpid = builder.fpid
        channel = builder.channel
    }

    @ClassroomConfigDsl
    class AppConfigBuilder {

        private var aid = 0

        var isDebug = false

        private var deviceIdSupplier: (() -> String)? = null

        private var installIdSupplier: (() -> String?)? = null

        var appVersion: Int = 0

        var updateVersion: Int = 0

        var appKey: String = ""

        var fpid = 0

        var channel: String = ""

        fun getAid(): Int {
            return aid
        }

        fun setAid(aid: Int) {
            this.aid = aid
        }

        fun setDeviceId(block: () -> String) {
            this.deviceIdSupplier = block
        }

        fun getDeviceId(): () -> String {
            return deviceIdSupplier ?: throw UninitializedPropertyAccessException("lateinit property _deviceId has not been initialized")
        }

        fun setInstallId(block: () -> String?) {
            this.installIdSupplier = block
        }

        fun getInstallId(): () -> String? {
            return installIdSupplier ?: throw UninitializedPropertyAccessException("lateinit property _installId has not been initialized")
        }

        /**
         * Checks run in order and the first failure throws IllegalArgumentException; for example,
         * a builder with only aid set stops at the deviceId check. isDebug and updateVersion are
         * never checked, so their defaults of false and 0 pass through.
         */
        fun build(): AppConfig2 {
            if (aid <= 0) {
                throw IllegalArgumentException("aid is required")
            }
            if (deviceIdSupplier == null) {
                throw IllegalArgumentException("deviceId is required")
            }
            if (appVersion <= 0) {
                throw IllegalArgumentException("appVersion is required")
            }
            if (appKey.isBlank()) {
                throw IllegalArgumentException("appKey is required")
            }
            if (fpid <= 0) {
                throw IllegalArgumentException("fPID is required")
            }
            if (channel.isBlank()) {
                throw IllegalArgumentException("channel is required")
            }
            return AppConfig2(this)
        }
    }
}
