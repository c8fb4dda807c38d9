/*
 * Picks between two converters for each response body. The converter given as gsonConverter
 * handles bodies whose media type is exactly JSON, and any body when forceGson is true. The
 * optional fallbackConverter handles all other bodies. The result is returned as T.
 */
package com.edu.android.common.network

import com.bytedance.retrofit2.c.g
import com.bytedance.retrofit2.f
import java.io.IOException

class GsonResponseConverter<T> constructor(
    clazz: Class<T>, private val gsonConverter: f<g, *>,
    private val fallbackConverter: f<g, *>?,
    private val forceGson: Boolean?
) : f<g, T> {
    @Throws(IOException::class)
    override fun b(value: g?): T? {
        return convertResponse(value)
    }

    @Throws(IOException::class)
    fun convertResponse(value: g?): T? {
        var ret: Any?
        if (isJsonContent(value) || forceGson == true) {
            ret = gsonConverter.b(value)
        } else {
            // With no fallback converter, non-JSON bodies yield null.
            ret = fallbackConverter?.b(value)
        }
        return ret as T?
    }

    private fun isJsonContent(body: g?): Boolean {
        if (body == null) {
            return false
        }
        var mtString: String? = body.a()
        if (null != mtString) {
            val semicolonIndex = mtString.indexOf(";")
            // Parameters are stripped, so "application/json; charset=utf-8" becomes
            // "application/json". The check is > 0, so a leading semicolon leaves the string
            // whole.
            if (semicolonIndex > 0) {
                mtString = mtString.substring(0, semicolonIndex)
            }
            mtString = mtString.trim()
            // The comparison is exact and case-sensitive, so "Application/JSON" does not match.
            return MediaTypes.jsonMediaType == mtString
        }
        return false
    }
}
