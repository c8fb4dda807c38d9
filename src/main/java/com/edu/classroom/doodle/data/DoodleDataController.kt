/*
 * Tracks which doodle packets have been applied, by doodle and operator, and turns incoming packet
 * batches into drawing actions for a DataBridge. handleMessage decodes raw bytes on a shared
 * executor and passes each event through handleEvent to processEvent. processEvent drops stale
 * events and publishes other users' events through publishDoodleEvents, which removes duplicates
 * by packet id and calls sendDoodleData. Outgoing ids come from nextPacketId, which counts up from
 * a per-doodle maximum that mergePacketId can raise. Every method first asks PatchProxy whether a
 * redirect handles the call, and returns that result if so.
 */
package com.edu.classroom.doodle.data

import com.edu.classroom.board.listener.BoardSyncListener
import com.edu.classroom.board.listener.TaskCallback
import com.edu.classroom.doodle.bridge.DataBridge
import com.edu.classroom.doodle.model.BoardPacket
import com.edu.classroom.doodle.model.DoodleEvent
import com.edu.classroom.doodle.model.DoodleSettings
import com.edu.classroom.doodle.model.actions.DoodleAction
import com.edu.classroom.board.transform.decodePackets
import com.edu.classroom.board.transform.ExecutorHolder as DoodleExecutor
import com.edu.classroom.board.transform.LogReporterDelegate
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.LinkedList

/**
 * The constructor's owner is the operator key under which recordPacketId files committed ids.
 * processEvent instead compares events against the owner passed to handleMessage.
 */
class DoodleDataController(
    private val dataBridge: DataBridge,
    private val owner: String
) {
    companion object {
        @JvmStatic
        var changeRedirect: ChangeQuickRedirect? = null

        /**
         * This static entry lets the Runnable in handleMessage reach the private processEvent. A
         * redirect that reports support swallows the event.
         */
        fun handleEvent(controller: DoodleDataController, owner: String, event: DoodleEvent) {
            if (PatchProxy.proxy(arrayOf(controller, owner, event), null, changeRedirect, true, 7372).isSupported) {
                return
            }
            controller.processEvent(owner, event)
        }
    }

    /**
     * Set by setPacketSupply. Without it, fetchPackets only reports onStart.
     */
    private var packetSupply: BoardSyncListener? = null
    /**
     * Maps doodle id to operator to the packet ids already applied or committed.
     * publishDoodleEvents skips any event whose id is listed, and transferPackets and removeBoard
     * copy or drop whole doodle entries.
     */
    val packetIdsByDoodle: HashMap<String, MutableMap<String, LinkedList<Int>>> = hashMapOf()
    /**
     * processEvent reads this by the event's operator, then doodle id; events at or below the
     * stored id are skipped.
     */
    private val operatorMaxPacketIds: MutableMap<String, Map<String, Int>> = hashMapOf()
    /**
     * Maps doodle id to the highest packet id this client has generated or merged. The map is
     * created on first read, and neither clear nor removeBoard empties it.
     */
    private val doodleSelfMaxPacketIdLazy = lazy<HashMap<String, Int>> { hashMapOf() }

    private fun getDoodleSelfMaxPacketId(): MutableMap<String, Int> {
        val result = PatchProxy.proxy(arrayOf(), this, changeRedirect, false, 7356)
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as MutableMap<String, Int>
        }
        return doodleSelfMaxPacketIdLazy.value
    }

    fun setPacketSupply(packetSupply: BoardSyncListener) {
        if (PatchProxy.proxy(arrayOf(packetSupply), this, changeRedirect, false, 7357).isSupported) {
            return
        }
        this.packetSupply = packetSupply
    }

    /**
     * Resets the supplier and both packet tables, but the self-maximum counters survive, so
     * nextPacketId keeps counting from earlier values.
     */
    fun clear() {
        if (PatchProxy.proxy(arrayOf(), this, changeRedirect, false, 7358).isSupported) {
            return
        }
        packetSupply?.onReset()
        packetIdsByDoodle.clear()
        operatorMaxPacketIds.clear()
    }

    fun fetchPackets(previous: BoardPacket?, current: BoardPacket?, callback: TaskCallback?) {
        if (PatchProxy.proxy(arrayOf(previous, current, callback), this, changeRedirect, false, 7359).isSupported) {
            return
        }
        // With no current packet or no supplier, nothing is synced and the callback only gets
        // onStart.
        if (current != null) {
            val supply = packetSupply
            if (supply != null) {
                supply.onSync(previous, current, callback)
            } else {
                callback?.onStart()
            }
        } else {
            callback?.onStart()
        }
    }

    fun handleMessage(owner: String, packetListData: ByteArray) {
        if (PatchProxy.proxy(arrayOf(owner, packetListData), this, changeRedirect, false, 7360).isSupported) {
            return
        }
        // Decoding and dispatch run on the shared executor, so processEvent and
        // publishDoodleEvents execute off the caller's thread.
        val executor = DoodleExecutor.getInstance().executor
        executor.execute(object : Runnable {
            override fun run() {
                if (PatchProxy.proxy(arrayOf(), this, changeRedirect, false, 7374).isSupported) {
                    return
                }
                try {
                    // A null or empty decode result ends the task quietly. Events are otherwise
                    // handled in decoded order.
                    val events = decodePackets(packetListData) ?: return
                    if (events.isEmpty()) return
                    events.forEach { event ->
                        DoodleDataController.Companion.handleEvent(
                            this@DoodleDataController,
                            owner,
                            event
                        )
                    }
                } catch (e: Exception) {
                    // Any exception, whether from decoding or from handling one event, stops the
                    // rest of the batch and is only logged.
                    LogReporterDelegate.logError("handle_message_fail", e, null)
                }
            }
        })
    }

    fun publishDoodleEvents(
        doodleId: String,
        events: List<DoodleEvent>?,
        isMine: Boolean,
        isFromLocal: Boolean,
        force: Boolean = false
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    doodleId,
                    events,
                    (if (isMine) 1 else 0).toByte(),
                    (if (isFromLocal) 1 else 0).toByte(),
                    (if (force) 1 else 0).toByte()
                ),
                this,
                changeRedirect,
                false,
                7361
            ).isSupported
        ) {
            return
        }
        val actions = arrayListOf<DoodleAction>()
        // Unless force is set, a null or empty list returns without touching the bridge. With
        // force, sendDoodleData is still called even when no actions were collected.
        if (!force) {
            if (events == null || events.isEmpty()) {
                return
            }
        }
        // The doodle's entry is created before filtering, so a call whose events are all skipped
        // still leaves an empty map for doodleId.
        val operatorPackets = packetIdsByDoodle[doodleId] ?: mutableMapOf<String, LinkedList<Int>>().also {
            packetIdsByDoodle[doodleId] = it
        }
        events?.forEach { event ->
            if (event.doodleId != doodleId) {
                return@forEach
            }
            val operator = event.operator
            val packetId = event.packetId
            val ids = operatorPackets.getOrPut(operator) { LinkedList() }
            // An id already listed for this operator contributes no actions. For example, with ids
            // [3, 4], an incoming 4 is skipped while 5 is accepted.
            if (ids.contains(packetId)) {
                return@forEach
            }
            val eventActions = event.actions
            if (eventActions != null) {
                actions.addAll(eventActions)
            }
            // The id is recorded even when the event carries no actions, so a later copy is still
            // treated as a duplicate.
            ids.add(packetId)
            dataBridge.sendBoardId(dataBridge.boardId)
        }
        // All accepted actions go out in one call, in event order.
        dataBridge.sendDoodleData(doodleId, actions, isMine, isFromLocal, force)
    }

    fun nextPacketId(doodleId: String, commit: Boolean): Int {
        val result = PatchProxy.proxy(arrayOf(doodleId, (if (commit) 1 else 0).toByte()), this, changeRedirect, false, 7363)
        if (result.isSupported) {
            return result.result as Int
        }
        // With a stored maximum of 4 for "d1", this returns 5 and stores 5. The first call for an
        // unseen doodle returns 1.
        val next = getMaxPacketId(doodleId) + 1
        getDoodleSelfMaxPacketId()[doodleId] = next
        // Only a committed id is added to the owner's list in packetIdsByDoodle, so
        // publishDoodleEvents will skip that id if it later arrives under owner.
        if (commit) {
            recordPacketId(doodleId, next)
        }
        return next
    }

    fun mergePacketId(doodleId: String?, packetId: Int?): Int {
        val result = PatchProxy.proxy(arrayOf(doodleId, packetId), this, changeRedirect, false, 7364)
        if (result.isSupported) {
            return result.result as Int
        }
        // Missing input yields 0 and changes nothing.
        if (doodleId == null || packetId == null) {
            return 0
        }
        var currentMax = getMaxPacketId(doodleId)
        // The maximum only ever rises. With a maximum of 5, packetId 3 returns 5 unchanged, while
        // 8 stores and returns 8, so the next nextPacketId gives 9.
        if (packetId > currentMax) {
            getDoodleSelfMaxPacketId()[doodleId] = packetId
            currentMax = packetId
        }
        return currentMax
    }

    fun transferPackets(doodleId: String?, newDoodleId: String?, copyRange: Map<String, Int>) {
        if (PatchProxy.proxy(arrayOf(doodleId, newDoodleId, copyRange), this, changeRedirect, false, 7365).isSupported) {
            return
        }
        // Builds a fresh map from the source doodle's lists. Operators absent from copyRange are
        // dropped, and each kept list holds only ids at or below that operator's limit, so a limit
        // of 3 turns [1, 2, 5] into [1, 2].
        val sourceOperators = packetIdsByDoodle[doodleId]
        val target = hashMapOf<String, LinkedList<Int>>()
        sourceOperators?.forEach { (operator, packetIds) ->
            if (copyRange.containsKey(operator)) {
                val threshold = copyRange[operator] ?: -1
                val filtered = LinkedList<Int>()
                packetIds.forEach {
                    if (it <= threshold) {
                        filtered.add(it)
                    }
                }
                target[operator] = filtered
            }
        }
        // Any earlier entry for newDoodleId is replaced. If doodleId has no entry, the new doodle
        // gets an empty map.
        if (newDoodleId != null) {
            packetIdsByDoodle[newDoodleId] = target
        }
    }

    fun setOperatorMaxPacketIds(operator: String?, operatorMap: Map<String, Int>) {
        if (PatchProxy.proxy(arrayOf(operator, operatorMap), this, changeRedirect, false, 7368).isSupported) {
            return
        }
        // Null or empty operator names are ignored. A later call for the same operator replaces
        // its whole map.
        if (operator == null || operator.isEmpty()) {
            return
        }
        operatorMaxPacketIds[operator] = operatorMap
    }

    fun removeBoard(boardId: String) {
        if (PatchProxy.proxy(arrayOf(boardId), this, changeRedirect, false, 7369).isSupported) {
            return
        }
        // Drops the table entry under this key, but clears the operator maxima for every doodle.
        packetIdsByDoodle.remove(boardId)
        operatorMaxPacketIds.clear()
    }

    private fun processEvent(owner: String, doodleEvent: DoodleEvent) {
        if (PatchProxy.proxy(arrayOf(owner, doodleEvent), this, changeRedirect, false, 7370).isSupported) {
            return
        }
        // Drops events at or below the stored max for this operator and doodle.
        if (operatorMaxPacketIds[doodleEvent.operator]?.get(doodleEvent.doodleId)?.let { it >= doodleEvent.packetId } == true) {
            return
        }
        // Events from other operators are published as remote data. isMine is true only when level
        // checking is on and the event level is 2 or more.
        if (owner != doodleEvent.operator) {
            publishDoodleEvents(
                doodleEvent.doodleId,
                arrayListOf(doodleEvent),
                DoodleSettings.getInstance().isLevelCheckEnabled() && doodleEvent.level >= 2,
                false
            )
        } else {
            // Events from owner are not redrawn. The first action's timestamp is used only to log
            // delivery delay.
            val actions = doodleEvent.actions
            if (actions.size > 0) {
                reportSelfPacketDelay(actions[0].timestamp)
            }
        }
    }

    private fun reportSelfPacketDelay(timestamp: Long) {
        if (PatchProxy.proxy(arrayOf(timestamp), this, changeRedirect, false, 7371).isSupported) {
            return
        }
        // The logged delay is the reporter's current timestamp minus the action's, so 1500 minus
        // 1200 logs 300.
        val now = LogReporterDelegate.getTimestamp()
        LogReporterDelegate.logTagged("doodle_DoodleDataController", "monitorSelfPacketDelay: self packet delay = ${now - timestamp}")
    }

    private fun getMaxPacketId(doodleId: String): Int {
        val result = PatchProxy.proxy(arrayOf(doodleId), this, changeRedirect, false, 7366)
        if (result.isSupported) {
            return result.result as Int
        }
        // Doodles never seen report 0.
        return getDoodleSelfMaxPacketId()[doodleId] ?: 0
    }

    private fun recordPacketId(doodleId: String, packetId: Int) {
        if (PatchProxy.proxy(arrayOf(doodleId, packetId), this, changeRedirect, false, 7367).isSupported) {
            return
        }
        val operators = packetIdsByDoodle[doodleId] ?: mutableMapOf<String, LinkedList<Int>>().also {
            packetIdsByDoodle[doodleId] = it
        }
        val ids = operators[owner] ?: LinkedList<Int>().also {
            operators[owner] = it
        }
        // The list stays unique, so committing the same id twice lists it once.
        if (!ids.contains(packetId)) {
            ids.add(packetId)
        }
    }
}
