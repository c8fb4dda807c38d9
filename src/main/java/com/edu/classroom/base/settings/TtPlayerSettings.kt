package com.edu.classroom.base.settings

import org.json.JSONObject

/**
 * classroom_ttplayer_setting: codec and DNS options of the video engine. The class also parses
 * itself from the stored JSON (a(json)); absent or malformed keys keep the defaults.
 */
class TtPlayerSettings {
    private var enableByteVC1 = false
    private var enableByteVC1HardwareDecode = false
    private var enableH265 = false
    private var h264HardwareDecode = 0
    private var mainDnsType = 0
    private var backupDnsType = 0

    fun enableByteVC1(): Boolean = enableByteVC1

    fun enableByteVC1HardwareDecode(): Boolean = enableByteVC1HardwareDecode

    fun enableH265(): Boolean = enableH265

    fun h264HardwareDecode(): Int = h264HardwareDecode

    fun mainDnsType(): Int = mainDnsType

    fun backupDnsType(): Int = backupDnsType

    fun a(json: String?): TtPlayerSettings {
        val settings = TtPlayerSettings()
        try {
            val obj = JSONObject(json ?: return settings)
            settings.enableByteVC1 = obj.optBoolean("enable_bytevc1", settings.enableByteVC1)
            settings.enableByteVC1HardwareDecode = obj.optBoolean("enable_bytevc1_hardware_decode", settings.enableByteVC1HardwareDecode)
            settings.enableH265 = obj.optBoolean("enable_h265", settings.enableH265)
            settings.h264HardwareDecode = obj.optInt("h264_hardware_decode", settings.h264HardwareDecode)
            settings.mainDnsType = obj.optInt("main_dns_type", settings.mainDnsType)
            settings.backupDnsType = obj.optInt("backup_dns_type", settings.backupDnsType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return settings
    }
}
