/*
 * Formats a map of integer lists as a JSON string for logging, and renders a throwable's stack
 * trace as text.
 */
package com.edu.classroom.board.transform

import org.json.JSONArray
import org.json.JSONObject
import java.io.PrintWriter
import java.io.StringWriter

fun Map<String, List<Int>>.toLogString(): String {
    return try {
        val jsonObject = JSONObject()
        this.entries.forEach {
            val array = JSONArray()
            it.value.forEach {
                array.put(it)
            }
            jsonObject.put(it.key, array)
        }
        jsonObject.toString()
    } catch (t: Throwable) {
        // On any JSON failure, the stack trace text is returned in place of the JSON.
        t.stackTraceToString()
    }
}

/**
 * A null receiver yields an empty string.
 */
fun Throwable?.stackTraceToString(): String {
    if (this != null) {
        val sw = StringWriter(256)
        val pw = PrintWriter(sw, false)
        printStackTrace(pw)
        pw.flush()
        val result = sw.toString()
        return result
    }
    return ""
}
