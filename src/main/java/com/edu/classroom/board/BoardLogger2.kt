/*
 * Implements DoodleLogger by forwarding tagged messages, events and errors to BoardLogger's debug,
 * info and error levels, JSON metrics to ServiceReporter, and timestamps to TimeUtils.
 */
package com.edu.classroom.board

import android.os.Bundle
import com.edu.classroom.base.monitor.ServiceReporter
import com.edu.classroom.base.time.TimeUtils
import com.edu.classroom.board.log.DoodleLogger
import org.json.JSONObject
import javax.inject.Inject

internal class BoardLogger2 @Inject constructor() : DoodleLogger {

    override fun logTagged(tag: String, message: String) {
        BoardLogger.debug("tag=$tag, message=$message")
    }

    override fun logEvent(serviceName: String, bundle: Bundle?) {
        BoardLogger.info(serviceName, bundle)
    }

    override fun logError(serviceName: String, e: Throwable?, bundle: Bundle?) {
        BoardLogger.error(serviceName, e, bundle)
    }

    override fun logJson(category: JSONObject?, metric: JSONObject?, extra: JSONObject?) {
        // Every JSON log goes out under the same fixed service name, whatever the category.
        ServiceReporter.reportLog("classroom_board_service", category, metric, extra)
    }

    override fun getTimestamp(): Long = TimeUtils.currentTimeMillis()

}
