/*
 * Reads the resolution array of a JSON string into a VideoSettings, keeping the defaults whenever
 * the array cannot be used.
 */
package com.edu.classroom.base.settings

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONException
import org.json.JSONObject

class VideoSettingsParser {

    fun parse(result: String?): VideoSettings {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(result), this, changeRedirect, false, 4822)
        if (proxyResult.isSupported) {
            return proxyResult.result as VideoSettings

        }
        val videoSettings = VideoSettings()
        try {
            val json = JSONObject(result)
            val resolutionJson = json.optJSONArray("resolution")
            // Values are applied only when the array has exactly four entries, read as width,
            // height, frame rate and bitrate: [640, 480, 30, 800] gives 640×480 at frame rate 30
            // and bitrate 800. Any other length, a missing array or malformed JSON leaves every
            // default; a non-numeric entry becomes 0.
            if (resolutionJson != null && resolutionJson.length() == 4) {
                val width = resolutionJson.optInt(0)
                val height = resolutionJson.optInt(1)
                val frameRate = resolutionJson.optInt(2)
                val bitrate = resolutionJson.optInt(3)
                videoSettings.setBitrate(bitrate)
                videoSettings.setFrameRate(frameRate)
                val resolution = Pair(width, height)
                videoSettings.setResolution(resolution)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return videoSettings
    }

    companion object {

        @JvmField
        var changeRedirect: ChangeQuickRedirect? = null
    }
}
