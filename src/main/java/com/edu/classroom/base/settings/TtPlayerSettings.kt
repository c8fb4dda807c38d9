/*
 * Parses twelve engine options from stored JSON into a fresh instance; parse leaves the receiver
 * untouched, and each key falls back to its field's own default.
 */
package com.edu.classroom.base.settings

import org.json.JSONObject

/**
 * classroom_ttplayer_setting: codec and DNS options of the video engine. The class also parses
 * itself from the stored JSON (parse(json)); absent or malformed keys keep the defaults.
 */
class TtPlayerSettings {
    /**
     * All booleans default to false and all ints to 0, so an empty object gives the same values as
     * a new instance.
     */
    private var enableByteVC1 = false
    private var enableByteVC1HardwareDecode = false
    private var enableH265 = false
    /**
     * h264HardwareDecode, mainDnsType and backupDnsType are read as ints and returned unchanged by
     * their getters.
     */
    private var h264HardwareDecode = 0
    private var mainDnsType = 0
    private var backupDnsType = 0
    private var asyncInitEnabled = false
    private var asyncStopEnabled = false
    private var standardResolutionForced = false
    private var adaptiveResolutionEnabled = false
    private var seekAsyncEnabled = false
    private var dashEnabled = false

    fun enableByteVC1(): Boolean = enableByteVC1

    fun enableByteVC1HardwareDecode(): Boolean = enableByteVC1HardwareDecode

    fun enableH265(): Boolean = enableH265

    fun h264HardwareDecode(): Int = h264HardwareDecode

    fun mainDnsType(): Int = mainDnsType

    fun backupDnsType(): Int = backupDnsType

    /** Class video player: init and stop the engine off the main thread. */
    fun isAsyncInitEnabled(): Boolean = asyncInitEnabled

    fun isAsyncStopEnabled(): Boolean = asyncStopEnabled

    /** Class video player: always play the standard resolution. */
    fun isStandardResolutionForced(): Boolean = standardResolutionForced

    /** Class video player: let the engine pick the resolution from the network. */
    fun isAdaptiveResolutionEnabled(): Boolean = adaptiveResolutionEnabled

    /** Class video player: seek without blocking playback. */
    fun isSeekAsyncEnabled(): Boolean = seekAsyncEnabled

    /** Replay player: play DASH sources. */
    fun isDashEnabled(): Boolean = dashEnabled

    fun parse(json: String?): TtPlayerSettings {
        val settings = TtPlayerSettings()
        try {
            // A null json returns the defaults early; a string that isn't a JSON object makes the
            // constructor throw, and every field then stays at its default.
            val obj = JSONObject(json ?: return settings)
            // Each opt call uses the current field value as its fallback, so an absent key, or a
            // value of the wrong type, keeps that default.
            settings.enableByteVC1 = obj.optBoolean("enable_bytevc1", settings.enableByteVC1)
            settings.enableByteVC1HardwareDecode = obj.optBoolean("enable_bytevc1_hardware_decode", settings.enableByteVC1HardwareDecode)
            settings.enableH265 = obj.optBoolean("enable_h265", settings.enableH265)
            // optInt also accepts numeric strings and doubles, so "2" and 2.7 both give 2.
            settings.h264HardwareDecode = obj.optInt("h264_hardware_decode", settings.h264HardwareDecode)
            settings.mainDnsType = obj.optInt("main_dns_type", settings.mainDnsType)
            settings.backupDnsType = obj.optInt("backup_dns_type", settings.backupDnsType)
            settings.asyncInitEnabled = obj.optBoolean("async_init", settings.asyncInitEnabled)
            settings.asyncStopEnabled = obj.optBoolean("async_stop", settings.asyncStopEnabled)
            settings.standardResolutionForced = obj.optBoolean("force_standard_resolution", settings.standardResolutionForced)
            settings.adaptiveResolutionEnabled = obj.optBoolean("adaptive_resolution", settings.adaptiveResolutionEnabled)
            settings.seekAsyncEnabled = obj.optBoolean("seek_async", settings.seekAsyncEnabled)
            // For example, {"enable_dash": true, "main_dns_type": 2} gives isDashEnabled true,
            // mainDnsType 2 and every other field at its default.
            settings.dashEnabled = obj.optBoolean("enable_dash", settings.dashEnabled)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return settings
    }
}
