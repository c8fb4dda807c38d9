/*
 * Forwards every logging call to a DoodleLogger held through a weak reference, and keeps the
 * application context set at init. Until init supplies a logger, or once that logger has been
 * collected, the log calls do nothing.
 */
package com.edu.classroom.board.transform

import android.content.Context
import android.os.Bundle
import com.edu.classroom.board.log.DoodleLogger
import org.json.JSONObject
import java.lang.ref.WeakReference

internal object LogReporterDelegate: DoodleLogger {

    lateinit var appContext: Context
    /**
     * A weak reference, so this object does not keep the registered logger alive.
     */
    private var listenerRef: WeakReference<DoodleLogger>? = null

    fun init(context: Context, logger: DoodleLogger?) {
        this.appContext = context.applicationContext
        // Passing null keeps any previously registered logger.
        if (logger != null) {
            this.listenerRef = WeakReference(logger)
        }
    }

    override fun logTagged(tag: String, message: String) {
        listenerRef?.get()?.logTagged(tag, message)
    }

    override fun logEvent(serviceName: String, bundle: Bundle?) {
        listenerRef?.get()?.logEvent(serviceName, bundle)
    }

    override fun logError(serviceName: String, throwable: Throwable?, bundle: Bundle?) {
        listenerRef?.get()?.logError(serviceName, throwable, bundle)
    }

    override fun logJson(data: JSONObject?, network: JSONObject?, root: JSONObject?) {
        listenerRef?.get()?.logJson(data, network, root)
    }

    override fun getTimestamp(): Long {
        // Without a live logger, the device clock is used.
        return listenerRef?.get()?.getTimestamp() ?: System.currentTimeMillis()
    }
}
