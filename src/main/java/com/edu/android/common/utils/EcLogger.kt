/*
 * Logs events and reports them as JSON. info and warn each pass the formatted message to a_2, send
 * a JSON report through EventReporter2 under logType, and write to Logcat when logLevel allows.
 * error writes only the Logcat line and the report, and adds the stack trace text to both when a
 * Throwable is given. A Bundle of extra fields is flattened both into the message text and into
 * the JSON.
 */
package com.edu.android.common.utils

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import org.json.JSONObject
import java.io.PrintWriter
import java.io.StringWriter

/**
 * 做 log 上报和 log 输出，写入的文件中
 */
@SuppressLint("LogUsage")
open class EcLogger {
    private val tag: String
    private val logType: String

    /**
     * With module "x", the tag becomes "ec_x" and the report type becomes "ec_x_log".
     */
    constructor(module: String) : this("ec_$module", "ec_" + module + "_log") {}
    constructor(tag: String, logType: String) {
        this.tag = tag
        this.logType = logType
    }

    fun info(event: String, tracerBundle: Bundle? = null) {
        val formattedMessage: String = formatMessage(event, tracerBundle)
        com.ss.android.agilelogger.a_2.c(tag, formattedMessage)
        val report = buildEventJson(event, tracerBundle)
        EventReporter2.report(logType, report)
        // logLevel is fixed at Log.INFO (4), so this check and the warn check against Log.WARN (5)
        // both pass.
        if (logLevel <= LOG_LEVEL_INFO) {
            Log.i(tag, formattedMessage)
        }
    }

    fun warn(event: String, tracerBundle: Bundle? = null) {
        val formattedMessage: String = formatMessage(event, tracerBundle)
        com.ss.android.agilelogger.a_2.d(tag, formattedMessage)
        val report: JSONObject = buildEventJson(event, tracerBundle)
        EventReporter2.report(logType, report)
        if (logLevel <= LOG_LEVEL_WARNING) {
            android.util.Log.w(tag, formattedMessage)
        }
    }

    fun error(event: String, tr: Throwable? = null, tracerBundle: Bundle? = null) {
        val formattedMessage: String = formatMessage(event, tracerBundle)
        val report = buildEventJson(event, tracerBundle)
        if (tr != null) {
            val stackTrace: String = stackTraceToString(tr)
            report.put("stackTrace", stackTrace)
            android.util.Log.e(tag, "$formattedMessage: $stackTrace")
        } else {
            android.util.Log.e(tag, formattedMessage)
        }
        EventReporter2.report(logType, report)
    }

    /**
     * Renders the full trace, including causes, into memory; 256 is only the buffer's initial
     * capacity.
     */
    private fun stackTraceToString(t: Throwable): String {
        val sw = StringWriter(256)
        val pw = PrintWriter(sw, false)
        t.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }


    /**
     * For event "load" with bundle {id=3, ok=true}, the message reads "load: id=3 ok=true"; key
     * order follows the Bundle's key set, and a null bundle returns the bare event.
     */
    private fun formatMessage(event: String, tracerBundle: Bundle?): String {
        if (tracerBundle == null) {
            return event
        }
        var formattedMessage = "$event:"
        val keys: Set<String> = tracerBundle.keySet()
        for (key in keys) {
            formattedMessage += " " + key + "=" + tracerBundle.get(key)
        }
        return formattedMessage
    }

    /**
     * Bundle keys are put after "event", so a bundle key named "event" overwrites the event name
     * in the report.
     */
    private fun buildEventJson(event: String, bundle: Bundle?): JSONObject {
        val json: JSONObject = JSONObject().put("event", event)
        if (bundle != null) {
            val keys: Set<String> = bundle.keySet() ?: return json
            for (key in keys) {
                json.put(key, bundle.get(key))
            }
        }
        return json
    }

    companion object {
        private const val LOG_LEVEL_INFO = Log.INFO
        private const val LOG_LEVEL_WARNING = Log.WARN
        private val logLevel = LOG_LEVEL_INFO
    }
}
