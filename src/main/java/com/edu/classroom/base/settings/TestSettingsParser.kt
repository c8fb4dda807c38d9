/*
 * Parses a JSON string into TestSettings, reading test_1 as the level and test_2 as the name.
 */
package com.edu.classroom.base.settings

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONException
import org.json.JSONObject

class TestSettingsParser {

    /**
     * Malformed JSON is caught and the defaults are returned; on a parse that succeeds, missing
     * keys still overwrite the defaults, since optInt gives 0 and optString gives an empty string,
     * so {} yields level 0 and name ''.
     */
    fun parse(result: String?): TestSettings {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(result), this, changeRedirect, false, 4824)
        if (proxyResult.isSupported) {
            return proxyResult.result as TestSettings

        }
        val settings = TestSettings()
        try {
            val json = JSONObject(result)
            val level = json.optInt("test_1")
            val name = json.optString("test_2")
            settings.setLevel(level)
            settings.setName(name)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return settings
    }

    companion object {

        @JvmField
        var changeRedirect: ChangeQuickRedirect? = null
    }
}
