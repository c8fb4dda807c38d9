/*
 * Decodes incoming doodle packet bytes on a background executor and draws erase strokes from other
 * users through the renderer taken from the touch bridge. handlePacket passes each decoded event
 * to handleEvent. Events from anyone other than the given owner are drawn by handleEvents. The
 * owner's own events only feed a delay log.
 */
package com.edu.classroom.doodle.data

import android.graphics.Color
import com.edu.classroom.board.transform.decodePackets
import com.edu.classroom.board.transform.ExecutorHolder as DoodleExecutor
import com.edu.classroom.board.transform.LogReporterDelegate
import com.edu.classroom.doodle.DoodleCallback
import com.edu.classroom.doodle.DoodleTool
import com.edu.classroom.doodle.bridge.TouchBridge
import com.edu.classroom.doodle.model.DoodleEvent
import com.edu.classroom.doodle.model.actions.EraseAction

class DoodleTraceController(private val drawBridge: TouchBridge) {
    /**
     * Read once at construction, so a later change to drawBridge.toolInfo is not picked up; while
     * null, every drawing call is skipped.
     */
    private var renderer: DoodleCallback? = drawBridge.toolInfo

    fun handlePacket(owner: String, packetListData: ByteArray) {
        // Decoding and rendering run on the shared executor, not the caller's thread; an exception
        // is caught and logged there, which also drops the remaining events of that packet.
        DoodleExecutor.getInstance().executor.execute {
            try {
                val decodePackets = decodePackets(packetListData)
                if (decodePackets.isNullOrEmpty()) {
                    return@execute
                }
                for (doodleEvent in decodePackets) {
                    handleEvent(owner, doodleEvent)
                }
            } catch (e: Exception) {
                LogReporterDelegate.logError("handle_trace_msg_fail", e, null)
            }
        }
    }

    private fun handleEvent(owner: String, doodleEvent: DoodleEvent) {
        if (owner != doodleEvent.operator) {
            val list = ArrayList<DoodleEvent>()
            list.add(doodleEvent)
            // The single-event list carries this event's own doodleId, so the id filter in
            // handleEvents always passes on this path.
            handleEvents(doodleEvent.doodleId, list)
        } else {
            // Own packets are only used to measure the round-trip delay
            val doodleAction = doodleEvent.actions.lastOrNull()
            if (doodleAction != null) {
                monitorPacketDelay(doodleAction.timestamp)
            }
        }
    }

    private fun handleEvents(doodleId: String, list: List<DoodleEvent>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        val width = drawBridge.config.width
        val height = drawBridge.config.height
        for (doodleEvent in list) {
            if (doodleEvent.doodleId != doodleId) {
                continue
            }
            for (doodleAction in doodleEvent.actions) {
                // Only EraseAction entries are rendered; other action types in the event are
                // ignored.
                if (doodleAction is EraseAction) {
                    val owner = doodleAction.operator
                    val ownerName = doodleAction.operatorName
                    val parseColor = parseColor(doodleAction.color)
                    for (strokePoint in doodleAction.points) {
                        // A point whose position is 2 triggers onEvent instead of coordinates;
                        // otherwise x = 5000 with width 1080 is sent as 540.
                        if (strokePoint.position != 2) {
                            // Point coordinates arrive normalized to 0..10000
                            val x = (strokePoint.x * 1.0f / 10000.0f * width).toInt()
                            val y = (strokePoint.y * 1.0f / 10000.0f * height).toInt()
                            renderer?.onStrokeData(DoodleTool.Erase, owner, ownerName, parseColor, x, y, strokePoint.ts)
                        } else {
                            renderer?.onEvent(DoodleTool.Erase, owner)
                        }
                    }
                }
            }
        }
    }

    private fun monitorPacketDelay(timestamp: Long) {
        val now = LogReporterDelegate.getTimestamp()
        LogReporterDelegate.logTagged(TAG, "monitorSelfPacketDelay: self packet delay = " + (now - timestamp))
    }

    private fun parseColor(color: String): Int {
        return try {
            Color.parseColor("#$color")
        } catch (e: Throwable) {
            // Any parse failure, such as a malformed or empty color string, falls back to this
            // fixed color.
            Color.parseColor("#FD3042")
        }
    }

    companion object {
        private const val TAG = "doodle_DoodleTraceController"
    }
}
