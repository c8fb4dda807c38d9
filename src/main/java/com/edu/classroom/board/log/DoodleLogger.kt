/*
 * Contract that drawing code calls to write debug lines, events, errors and JSON reports, and to
 * read its action clock; implementations decide where each call goes.
 */
package com.edu.classroom.board.log

import android.os.Bundle
import org.json.JSONObject

/**
 * Where the board's drawing code logs and reports: tagged debug lines, named events and errors,
 * raw JSON reports, and the clock it stamps actions with (the room's synchronized time).
 */
interface DoodleLogger {
    fun logTagged(tag: String, message: String)
    fun logEvent(serviceName: String, bundle: Bundle?)
    /**
     * Both throwable and bundle are nullable, so an error can be reported without an exception or
     * without extra data.
     */
    fun logError(serviceName: String, throwable: Throwable?, bundle: Bundle?)
    /**
     * Any of the three objects may be null.
     */
    fun logJson(category: JSONObject?, metric: JSONObject?, extra: JSONObject?)
    fun getTimestamp(): Long
}
