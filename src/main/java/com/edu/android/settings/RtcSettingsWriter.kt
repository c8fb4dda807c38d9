/*
 * Copies the four-value resolution array under classroom_rtc_setting into a preferences editor and
 * records whether it did so.
 */
package com.edu.android.settings

import org.json.JSONObject

/**
 * 将 settings 中 classroom_rtc_setting 的分辨率配置写入 SharedPreferences 的工具方法。
 */
object RtcSettingsWriter {
    fun saveRtcSettings(settings: JSONObject, recordEdit: android.content.SharedPreferences.Editor) {
        val rtc = settings.optJSONObject("classroom_rtc_setting")
        var fromSettings = false
        if (rtc != null) {
            val resArr = rtc.optJSONArray("resolution")
            // Only an array of exactly four entries is used, in the order width, height, frame
            // rate, bitrate; [1280,720,15,800] writes those four ints, and a non-numeric entry
            // becomes 0 through optInt.
            if (resArr != null && resArr.length() == 4) {
                val w = resArr.optInt(0)
                val h = resArr.optInt(1)
                val fps = resArr.optInt(2)
                val bitrate = resArr.optInt(3)
                // 写入 SharedPreferences
                recordEdit.putInt("rtc_resolution_width", w)
                recordEdit.putInt("rtc_resolution_height", h)
                recordEdit.putInt("rtc_frame_rate", fps)
                recordEdit.putInt("rtc_frame_bitrate", bitrate)
                fromSettings = true
            }
        }
        // This is written on every call, so false marks that the values were not taken from this
        // settings object; the caller still has to apply or commit the editor.
        recordEdit.putBoolean("rtc_from_settings", fromSettings)
    }
}
