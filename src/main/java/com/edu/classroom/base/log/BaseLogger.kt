/*
 * Writes messages to ALog and to Android logcat: verbose, debug, info and warn go to ALog, and
 * error does not. Info, warn and error also build a JSON event and send it through
 * ServiceReporter.reportEvent under the logger's logType. Bundle extras are appended to the text
 * by formatMessage and merged as top-level fields by buildEvent. One logLevel in the companion
 * gates only the logcat echo, and every instance and subclass object shares it.
 */
package com.edu.classroom.base.log

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.time.TimeUtils
import com.edu.classroom.base.monitor.ServiceReporter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.agilelogger.ALog
import org.json.JSONObject
import java.io.PrintWriter
import java.io.StringWriter

@SuppressLint("LogUsage")
open class BaseLogger(private val tag: String, private val logType: String) {

    /**
     * Derives both names from the short tag: tag "x" gives tag "classroom_x" and logType
     * "classroom_x_log".
     */
    constructor(tag: String) : this("classroom_$tag", "${"classroom_$tag"}_log")

    fun verbose(msg: String) {
        if (PatchProxy.proxy(arrayOf(msg), this, patchRedirect, false, 4403).isSupported) {
            return
        }
        ALog.a(tag, msg)
        // The ALog call above runs regardless of logLevel. With the default Log.INFO (4), VERBOSE
        // (2) and DEBUG (3) never reach logcat.
        if (logLevel <= Log.VERBOSE) {
            Log.v(tag, msg)
        }
    }

    fun debug(msg: String) {
        if (PatchProxy.proxy(arrayOf(msg), this, patchRedirect, false, 4404).isSupported) {
            return
        }
        ALog.b(tag, msg)
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, msg)
        }
    }

    @JvmOverloads
    fun info(msg: String, bundle: Bundle? = null) {
        if (PatchProxy.proxy(arrayOf(msg, bundle), this, patchRedirect, false, 4405).isSupported) {
            return
        }
        val message = formatMessage(msg, bundle)
        ALog.c(tag, message)
        // The event carries the raw msg, not the formatted message. Bundle values arrive as
        // separate JSON fields instead.
        val event = buildEvent(msg, bundle)
        ServiceReporter.reportEvent(logType, event)
        if (logLevel <= Log.INFO) {
            Log.i(tag, message)
        }
    }

    @JvmOverloads
    fun warn(msg: String, bundle: Bundle? = null) {
        if (PatchProxy.proxy(arrayOf(msg, bundle), this, patchRedirect, false, 4407).isSupported) {
            return
        }
        val message = formatMessage(msg, bundle)
        ALog.d(tag, message)
        val event = buildEvent(msg, bundle)
        ServiceReporter.reportEvent(logType, event)
        if (logLevel <= Log.WARN) {
            Log.w(tag, message)
        }
    }

    @JvmOverloads
    fun error(msg: String, e: Throwable? = null, bundle: Bundle? = null) {
        if (PatchProxy.proxy(arrayOf(msg, e, bundle), this, patchRedirect, false, 4409).isSupported) {
            return
        }
        val message = formatMessage(msg, bundle)
        val event = buildEvent(msg, bundle)
        // Error has no ALog call and no logLevel check, so its logcat output is never filtered. A
        // bundle key named stackTrace is replaced here by the trace.
        if (e != null) {
            val stackTrace = formatStackTrace(e)
            event.put("stackTrace", stackTrace)
            Log.e(tag, "$message: $stackTrace")
        } else {
            Log.e(tag, message)
        }
        ServiceReporter.reportEvent(logType, event)
    }

    private fun formatStackTrace(t: Throwable): String {
        val result = PatchProxy.proxy(arrayOf(t), this, patchRedirect, false, 4411)
        if (result.isSupported) {
            return result.result as String
        }
        val sw = StringWriter(256)
        // The flush before toString ensures all printStackTrace output is in the StringWriter. 256
        // is only the starting capacity.
        val pw = PrintWriter(sw, false)
        t.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

    private fun formatMessage(msg: String, bundle: Bundle?): String {
        val result = PatchProxy.proxy(arrayOf(msg, bundle), this, patchRedirect, false, 4412)
        if (result.isSupported) {
            return result.result as String
        }
        // Example: msg "join" with bundle {a=1, b=x} gives "join: a=1 b=x" in keySet order. An
        // empty bundle gives "join:" with a trailing colon.
        return if (bundle == null) msg else {
            val keys = bundle.keySet()
            var message = "$msg:"
            for (elem in keys) {
                message += " $elem=${bundle.get(elem)}"
            }
            message
        }
    }

    private fun buildEvent(msg: String, bundle: Bundle?): JSONObject {
        val result = PatchProxy.proxy(arrayOf(msg, bundle), this, patchRedirect, false, 4413)
        if (result.isSupported) {
            return result.result as JSONObject
        }
        val config = ClassroomConfig.obtain()
        // ntp_error is true when TimeUtils.isSynced() returns false. userId is invoked again for
        // each event.
        val event = JSONObject()
            .put("event", msg)
            .put("proto_version", "1.0")
            .put("sdk_version", "0.4.0")
            .put("user_id", config.accountInfo.userId.invoke())
            .put("room_id", config.appName)
            .put("host_id", config.appProperty.aid.toString())
            .put("ntp_time", TimeUtils.now())
            .put("switch_boe", config.networkConfig.isBoe)
            .put("scene", config.appChannel.toLowerCase())
            .put("ntp_error", !TimeUtils.isSynced())
        // Bundle entries are written after the fixed fields, so a bundle key such as event or
        // user_id replaces that field's value.
        bundle?.keySet()?.forEach { key -> event.put(key, bundle.get(key)) }
        return event
    }

    companion object {
        /**
         * One level for the whole process: setLogLevel on any logger changes logcat output for all
         * BaseLogger instances.
         */
        private var logLevel = Log.INFO

        fun setLogLevel(level: Int) {
            if (PatchProxy.proxy(arrayOf(level), this, patchRedirect, false, 4415).isSupported) {
                return
            }
            logLevel = level
        }

        private var patchRedirect: ChangeQuickRedirect? = null
    }
}
