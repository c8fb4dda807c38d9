/*
 * Buffers incoming doodle actions per board and releases them to per-board DoodleHandler objects
 * from a dedicated HandlerThread, pacing delivery so that strokes appear over time instead of all
 * at once. addScheduleActions stores sorted actions under the lock and posts a first schedule
 * message after 200 ms. scheduleActions then takes a time window from the current board's queue
 * and passes it to scheduleNowActions, which either applies the window whole on the shared
 * executor or splits line actions into short pieces that scheduleNextSplitLine hands out one
 * message at a time. Each of these paths posts the next schedule message, and the loop stops only
 * when the current board's queue is empty. Boards are also kept in a recently-switched list so
 * that checkPacketCountLimit can evict the oldest board once 10000 packets are counted.
 */
package com.edu.classroom.doodle.data

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import android.view.MotionEvent
import com.edu.classroom.doodle.bridge.TouchBridge
import com.edu.classroom.doodle.model.BoardTimeRecord
import com.edu.classroom.doodle.model.actions.DoodleAction
import com.edu.classroom.doodle.model.actions.LineAction
import com.edu.classroom.doodle.model.actions.LineAction.StrokePoint
import com.edu.classroom.board.transform.ExecutorHolder as DoodleExecutor
import com.edu.classroom.board.transform.LogReporterDelegate
import edu.drariza.board.ActionType
import java.util.LinkedList

/**
 * 用于做涂鸦绘制的一些控制
 */
class DoodleDrawController(private val drawBridge: TouchBridge) {
    /**
     * One DoodleHandler per board id, created on demand by getOrCreateBoardDraw and looked up by
     * getBoardDraw; entries are removed only by checkPacketCountLimit and release.
     */
    private val doodleHandlerHashMap: HashMap<String, DoodleHandler> by lazy { LinkedHashMap<String, DoodleHandler>() }

    /**
     * Actions waiting to be paced, keyed by doodle id; written under lock by addScheduleActions
     * and drained by scheduleActions, which only ever reads the queue of the board drawBridge
     * currently reports.
     */
    private val readyToScheduleAction: HashMap<String, MutableList<DoodleAction>> by lazy { HashMap<String, MutableList<DoodleAction>>() }


    /**
     * Every message of mDoodleDrawHandler runs on this one thread, so scheduleActions,
     * scheduleNextSplitLine and draw flushes never run concurrently with each other; release quits
     * it and nothing restarts it.
     */
    private var drawThread = HandlerThread("doodle_draw")
    /**
     * Assigned in init once drawThread is started, because the Handler needs the thread's looper.
     */
    private lateinit var mDoodleDrawHandler: Handler

    /**
     * Receives touch events, draw flushes and redraw requests; init sets it to the default board
     * and switchBoard replaces it.
     */
    private var currentBoardDraw: DoodleHandler? = null

    //if splitLineActions is not null, and not empty, it means has some line actions waiting for distribution
    private var splitLineActions: MutableList<DoodleAction>? = null

    /**
     * 涂鸦数据保护
     */
    private var packetCount = 0
    /**
     * True while a schedule-message loop is running, so that later addScheduleActions calls only
     * append and do not start a second loop; scheduleActions resets it when it finds nothing to
     * do.
     */
    private var scheduled = false
    /**
     * Boards in order of last switch, oldest first: switchBoard moves a revisited board to the end
     * and checkPacketCountLimit evicts from index 0.
     */
    private val boardTimeList: MutableList<BoardTimeRecord> = ArrayList()
    /**
     * Monitor shared by addScheduleActions and the draw thread to guard readyToScheduleAction and
     * scheduled.
     */
    private val lock = ByteArray(0)

    init {
        // The thread must be started before its looper is read on the next line.
        drawThread.start()
        mDoodleDrawHandler = object : Handler(drawThread.looper) {
            // The base dispatch runs first, then the message code picks the step to run on the
            // draw thread.
            override fun dispatchMessage(msg: Message) {
                super.dispatchMessage(msg)
                when (msg.what) {
                    MESSAGE_DRAW -> {
                        // Drops draw requests still pending, so a burst of requestDraw calls ends
                        // in one flush; e.g. three calls within 20 ms lead to a single
                        // flushIfDirty.
                        mDoodleDrawHandler.removeMessages(MESSAGE_DRAW)
                        currentBoardDraw?.flushIfDirty()
                    }
                    MESSAGE_SCHEDULE_ACTIONS -> {
                        // Starts one pacing round; scheduleActions and the code it calls post the
                        // following message.
                        scheduleActions()
                    }
                    //split line action
                    MESSAGE_SPLIT_LINE_FIST_STEP -> {
                        // Hands out the next split piece; scheduleNextSplitLine posts the message
                        // after that.
                        scheduleNextSplitLine()
                    }
                }
            }
        }
        //禁止了空画布的时候 currentBoardDraw == null 的情况出现
        if (currentBoardDraw == null) {
            // Nothing has set currentBoardDraw yet here, so the "#DEFAULT" board is created;
            // createDefaultDraw already stores it, and the assignment stores the same handler.
            currentBoardDraw = createDefaultDraw()
            currentBoardDraw?.run {
                scheduleRedraw()
            }
        }
    }


    /**
     * 添加需要绘制的
     */
    fun addScheduleActions(list: List<DoodleAction>) {
        // The list must not be empty, because list[0] supplies the doodle id under which every
        // action in the list is filed.
        synchronized(lock) {
            val doodleId = list[0].doodleId
            var readyActions = readyToScheduleAction[doodleId]
            if (null == readyActions) {
                readyActions = ArrayList()
                readyToScheduleAction[doodleId] = readyActions
            }
            readyActions.addAll(list)
            // Sorting with the actions' own ordering keeps the queue in the order scheduleActions
            // consumes from the front.
            readyActions.sort()
            LogReporterDelegate.logTagged(
                TAG, "addScheduleActions: size="
                        + list.size
                        + ", ready Actions size=" + readyActions.size
                        + ", time=" + System.currentTimeMillis()
            )
            // Only the first add after the loop has gone idle posts a message; later adds just
            // join the queue.
            if (!scheduled) {
                scheduled = true
                LogReporterDelegate.logTagged(
                    TAG,
                    "addScheduleActions: schedule actions first step, size=" + list.size
                )
                // The 200 ms wait lets more packets gather before the first round takes its
                // window.
                mDoodleDrawHandler.sendMessageDelayed(
                    Message.obtain(mDoodleDrawHandler, MESSAGE_SCHEDULE_ACTIONS),
                    200L
                )
            }
        }
    }

    /**
     * 立即分发当前所有涂鸦
     */
    private fun scheduleCurrentForce() {
        // Applies a copy of everything queued for the bridge's current board in one call, without
        // pacing; the queue is copied, not drained.
        synchronized(lock) {
            val currentBoardId = drawBridge.boardId
            val readyActions = readyToScheduleAction[currentBoardId]
            if (readyActions.isNullOrEmpty()) {
                return
            }
            val needScheduleActions: MutableList<DoodleAction> = ArrayList(readyActions)
            // The handler is only looked up, so nothing is applied when no handler exists for that
            // id.
            val boardDraw = getBoardDraw(readyActions[0].doodleId)
            if (null != boardDraw) {
                boardDraw.applyActions(needScheduleActions, false)
                LogReporterDelegate.logTagged(
                    TAG, "scheduleCurrentForce: action size="
                            + needScheduleActions.size
                            + ", firstActionTime=" + needScheduleActions[0].time
                )
            }
        }
    }


    /**
     * 分发收到的涂鸦指令
     */
    fun distributeActions(
        doodleId: String,
        actions: List<DoodleAction>,
        batch: Boolean,
        draw: Boolean,
        hasTailFrames: Boolean
    ) {
        // A missing handler is created with drawBridge.userId as its attach id; boardDraw stays
        // null only for an empty doodleId.
        var boardDraw = doodleHandlerHashMap[doodleId]
        if (null == boardDraw) {
            boardDraw = getOrCreateBoardDraw(doodleId, drawBridge.userId)
        }
        boardDraw?.onReceived(actions, batch, draw, hasTailFrames)
    }

    /**
     * 向当前所在白板分发涂鸦指令
     */
    fun distributeToCurrentBoard(actions: List<DoodleAction>) {
        // Recreates the default board if release or another path has cleared the current one.
        if (currentBoardDraw == null) {
            currentBoardDraw = createDefaultDraw()
            currentBoardDraw?.run {
                scheduleRedraw()
            }
        }
        val myActions: MutableList<DoodleAction> = ArrayList()
        val boardId = drawBridge.boardId
        // Only actions whose doodleId equals the bridge's board id are kept; the others are
        // dropped, not queued.
        for (action in actions) {
            if (TextUtils.equals(action.doodleId, boardId)) {
                myActions.add(action)
            }
        }
        currentBoardDraw?.onReceived(myActions, false, false)
    }

    fun switchBoard(pageId: String, boardId: String) {
        // The old board is marked dirty before the switch, and the new one gets its queued actions
        // applied at once by scheduleCurrentForce, before the redraw is requested.
        currentBoardDraw?.setDirtyFlag()
        currentBoardDraw = getOrCreateBoardDraw(boardId, pageId)
        scheduleCurrentForce()
        LogReporterDelegate.logTagged(
            TAG,
            "switchBoard: success, current paged rendered"
        )
        //compute stale count
        monitorPacketOutOfOrder(drawBridge.boardId)

        currentBoardDraw?.run {
            scheduleRedraw()
        }
        // Updates the switch order: with [A, B, C] a switch to A gives [B, C, A] with A's time
        // refreshed, and a board not in the list yet is appended.
        var hasFoundRecord: BoardTimeRecord? = null
        for (boardTimeRecord in boardTimeList) {
            if (TextUtils.equals(boardId, boardTimeRecord.boardId)) {
                hasFoundRecord = boardTimeRecord
                break
            }
        }
        if (null != hasFoundRecord) {
            boardTimeList.remove(hasFoundRecord)
            boardTimeList.add(hasFoundRecord)
            hasFoundRecord.time = System.currentTimeMillis()
        } else {
            boardTimeList.add(BoardTimeRecord(boardId, System.currentTimeMillis()))
        }
    }

    fun startDrawing() {
        currentBoardDraw?.run {
            scheduleRedraw()
        }
    }

    fun onMotionEvent(motionEvent: MotionEvent) {
        currentBoardDraw?.onTouchEvent(motionEvent)
    }

    /**
     * The 20 ms delay, together with the removeMessages call in the MESSAGE_DRAW branch, merges
     * requests that arrive close together.
     */
    fun requestDraw() {
        //draw after a 20ms delay
        mDoodleDrawHandler.sendMessageDelayed(
            Message.obtain(mDoodleDrawHandler, MESSAGE_DRAW),
            20L
        )
    }

    /**
     * 检查涂鸦总数，防止过大
     */
    fun checkPacketCountLimit(currentBoardId: String) {
        // Counts one packet per call; below 10000 it returns. At the limit it reports the error,
        // then evicts the least recently switched board, unless that board is the current one, in
        // which case it gives up. If that board has no handler, everything but the current board's
        // packet ids and handler is dropped instead. recountPackets afterwards sets packetCount to
        // the ids actually left, so the next check starts from the real size.
        packetCount++
        if (packetCount < 10000) {
            return
        }
        val params = Bundle()
        params.putString("board_id", currentBoardId)
        params.putInt("packet_size", packetCount)
        LogReporterDelegate.logError(
            "packet_count_over_limit",
            Throwable("current packet=" + packetCount + ", limit=10000"),
            params
        )
        var delResult = false
        if (boardTimeList.size > 0) {
            val boardTimeRecord = boardTimeList[0]
            if (TextUtils.equals(currentBoardId, boardTimeRecord.boardId)) {
                LogReporterDelegate.logTagged(
                    TAG,
                    "checkPacketCountLimit: delete old board fail,no unused board"
                )
                return
            }
            // The board's packet ids are removed and the count redone only when a handler really
            // existed for it.
            if (null != doodleHandlerHashMap.remove(boardTimeRecord.boardId)) {
                operatorPacket.remove(boardTimeRecord.boardId)
                recountPackets()
                boardTimeList.remove(boardTimeRecord)
                LogReporterDelegate.logTagged(
                    TAG,
                    "checkPacketCountLimit: delete old board success"
                )
                delResult = true
            }
        } else {
            LogReporterDelegate.logTagged(
                TAG,
                "checkPacketCountLimit: delete old board fail,current no board"
            )
            return
        }
        if (!delResult) {
            // Keeps the current board's entry across the clear: its value is saved, the map
            // emptied, then the entry put back.
            val operatorPacketValue = operatorPacket[currentBoardId]
            operatorPacket.clear()
            operatorPacketValue?.let {
                operatorPacket[currentBoardId] = it
            }
            val value = doodleHandlerHashMap[currentBoardId]
            doodleHandlerHashMap.clear()
            value?.let {
                doodleHandlerHashMap[currentBoardId] = it
            }
            // The switch list restarts with just the current board, stamped now.
            boardTimeList.clear()
            boardTimeList.add(BoardTimeRecord(currentBoardId, System.currentTimeMillis()))
            recountPackets()
        }
    }

    /**
     * 重新统计内存中已存在的packet id总数
     */
    fun recountPackets(): Int {
        // Sums the list sizes over every board and every inner key of the bridge's map; e.g. board
        // A {k1:[1,2], k2:[3]} and board B {k1:[4]} give 4, which becomes packetCount.
        var recountPacketSize = 0
        for (operatorEntry in operatorPacket.entries) {
            val operatorMap: Map<String, LinkedList<Int>> = operatorEntry.value
            val operatorListSet: Collection<LinkedList<Int>> = operatorMap.values
            for (linkedList in operatorListSet) {
                recountPacketSize += linkedList.size
            }
        }
        packetCount = recountPacketSize
        return packetCount
    }

    /**
     * Null for a null or empty id and for unknown boards; it never creates a handler.
     */
    fun getBoardDraw(doodleId: String?): DoodleHandler? {
        return if (doodleId.isNullOrEmpty()) {
            null
        } else doodleHandlerHashMap[doodleId]
    }

    /**
     * Locks the controller instance, not lock, and sets currentBoardDraw as a side effect.
     */
    @Synchronized
    fun createDefaultDraw(): DoodleHandler? {
        currentBoardDraw = getOrCreateBoardDraw("#DEFAULT", "#DEFAULT_PAGE")
        return currentBoardDraw
    }

    fun getOrCreateBoardDraw(boardId: String, attachId: String): DoodleHandler? {
        // An empty id gets no handler, and nothing is stored for it.
        if (TextUtils.isEmpty(boardId)) {
            return null
        }
        var doodleHandler: DoodleHandler? = null
        // attachId is only used when a handler is created; a later call with another attachId
        // returns the existing handler unchanged.
        if (doodleHandlerHashMap.containsKey(boardId)) {
            doodleHandler = doodleHandlerHashMap[boardId]
        }
        if (null == doodleHandler) {
            doodleHandler = DoodleHandler(
                boardId, attachId, drawBridge
            )
            doodleHandlerHashMap[boardId] = doodleHandler
        }
        return doodleHandler
    }

    /**
     * Reading this may create the default board as a side effect; "#DEFAULT" is the fallback when
     * there is still no handler.
     */
    val currentBoardId: String
        get() {
            if (currentBoardDraw == null) {
                currentBoardDraw = createDefaultDraw()
            }
            return currentBoardDraw?.doodleId ?: "#DEFAULT";
        }

    /**
     * Pending messages are dropped when the thread quits, and the thread cannot be restarted, so
     * the controller is not reusable afterwards.
     */
    fun release() {
        currentBoardDraw?.run {
            setDirtyFlag()
        }
        currentBoardDraw = null
        doodleHandlerHashMap.clear()
        drawThread.quit()
        packetCount = 0
        boardTimeList.clear()
    }

    /**
     * 普通版本定时调度所有的
     */
    private fun scheduleActions() {
        // Runs on the draw thread under lock and only drains the bridge's current board; other
        // boards' queues wait until they become current.
        synchronized(lock) {
            val currentBoardId = drawBridge.boardId
            val originActions = readyToScheduleAction[currentBoardId]
            // An empty queue ends the loop with scheduled cleared, so the next addScheduleActions
            // posts a new first message.
            if (originActions == null || originActions.size == 0) {
                scheduled = false
                LogReporterDelegate.logTagged(
                    TAG,
                    "scheduleActions: actionList null or empty"
                )
                return
            }
            LogReporterDelegate.logTagged(
                TAG, "scheduleActions: begin, size=" + originActions.size
                        + ", time=" + System.currentTimeMillis()
            )
            scheduled = true
            val newActions: MutableList<DoodleAction> = ArrayList()
            // if over 30 , force to send all
            if (originActions.size <= 30) {
                val firstAction = originActions.removeAt(0)

                val iterator = originActions.iterator()
                newActions.add(firstAction)
                val firstTime = firstAction.time
                while (iterator.hasNext()) {
                    val newAction = iterator.next()
                    if (newAction.time >= firstTime + 180) {
                        //newAction is later, leave it for the next round
                        break
                    }
                    //newAction schedule in this round, list can add newAction
                    newActions.add(newAction)
                    //delete newAction from list
                    iterator.remove()
                }
            } else {
                newActions.addAll(originActions)
                LogReporterDelegate.logTagged(
                    TAG,
                    "scheduleActions: action size more than 30, force send all"
                )
                originActions.clear()
            }

            // The lock is still held here; scheduleNowActions posts the following message itself.
            scheduleNowActions(newActions)
        }

    }

    /**
     * Decides how one round is delivered. Two or three strokes that all have a start point are
     * split and paced; other groups are applied whole on the shared executor and the next round
     * comes 190 ms later, just after the 180 ms window. A single line is split over 185 ms; any
     * other single action is applied whole. From scheduleActions the list always holds at least
     * one action.
     */
    private fun scheduleNowActions(newActions: List<DoodleAction>) {
        LogReporterDelegate.logTagged(
            TAG,
            "scheduleNowActionsVersion2: actionSize=" + newActions.size
                    + ", time " + System.currentTimeMillis()
        )

        if (newActions.size > 1) {
            // The cast below relies on every stroke-type action being a LineAction.
            val isAllLineAction = newActions.all { doodleAction ->
                return@all doodleAction.type == ActionType.ActionType_Stroke
            }
            //any line point is empty, can not split
            val isAnySplit =
                if (!isAllLineAction) false else newActions.any {
                    return@any (it as LineAction).startPoint == null
                }
            // Worked example: with 100 ms per line and offsets 0, 110 and 220, a first line of 5
            // points makes 4 pieces stamped 25, 50, 75 and 100, and a second of 5 points makes
            // 135, 160, 185 and 210. Only the gaps between these stamps become message delays.
            val canSplitThreeActions = isAllLineAction && !isAnySplit && newActions.size <= 3
            if (canSplitThreeActions) {
                var lineAction1: LineAction? = null
                var lineAction2: LineAction? = null
                var lineAction3: LineAction? = null
                //split at most three line actions
                lineAction1 = newActions[0] as LineAction
                lineAction2 = newActions[1] as LineAction
                if (newActions.size == 3) {
                    lineAction3 = newActions[2] as LineAction
                }
                val splitActions: MutableList<DoodleAction> = ArrayList()
                val splitSquaredAction1 = splitLineAction(lineAction1, 100L, 0L)
                splitActions.addAll(splitSquaredAction1)
                val splitSquaredAction2 = splitLineAction(lineAction2, 100L, 110L)
                splitActions.addAll(splitSquaredAction2)
                if (lineAction3 != null) {
                    val splitSquaredAction3 = splitLineAction(lineAction3, 100L, 220L)
                    splitActions.addAll(splitSquaredAction3)
                }
                // With latency -1 the first piece goes at once, since Handler treats a negative
                // delay as zero.
                scheduleSplitLineActions(splitActions, -1)
            } else {
                //can not split, send the package directly
                DoodleExecutor.getInstance().executor.execute(object : Runnable {
                        override fun run() {
                            val boardDraw =
                                getBoardDraw(newActions[0].doodleId)
                            if (null != boardDraw) {
                                boardDraw.applyActions(
                                    newActions,
                                    draw = false
                                )
                                LogReporterDelegate.logTagged(
                                    TAG,
                                    "scheduleNowActionsVersion2: real distribute action 1"
                                            + ", actionSize=" + newActions.size
                                            + ", firstActionTime=" + newActions[0].time
                                )
                            }
                        }
                    })
                // schedule next packet, so that we never stuck
                mDoodleDrawHandler.sendMessageDelayed(
                    Message.obtain(mDoodleDrawHandler, MESSAGE_SCHEDULE_ACTIONS),
                    190L
                )
            }
        }
        // A lone line is paced on its own; any other lone action takes the direct path below.
        if (newActions.size == 1) {
            val oneAction = newActions[0]
            if (oneAction is LineAction) {
                val lineAction1 = oneAction
                //no startPoint and only two points, nothing to split
                val canNotSplit = lineAction1.startPoint == null && lineAction1.points.size == 2
                val splitActions: MutableList<DoodleAction> = ArrayList()
                var latency = 0L
                if (canNotSplit) {
                    splitActions.add(oneAction)
                } else {
                    // Pieces are stamped 200 ms before the action's time and spread over 185 ms;
                    // e.g. time 5000 and 8 points give 7 pieces stamped 4826 to 4982, 26 ms apart.
                    val lastPointTimeExpect: Long = oneAction.time - 200
                    val splitSquaredAction0 = splitLineAction(
                        lineAction1,
                        185, lastPointTimeExpect
                    )
                    splitActions.addAll(splitSquaredAction0)
                    val totalLatency: Long = 185
                    if (splitActions.size > 0) {
                        // Integer division: 185 ms over 7 pieces gives 26 ms before the first
                        // piece.
                        latency = totalLatency / splitActions.size
                    }
                }
                scheduleSplitLineActions(splitActions, latency)
            } else {
                DoodleExecutor.getInstance().executor.execute(object : Runnable {
                        override fun run() {
                            val boardDraw =
                                getBoardDraw(newActions[0].doodleId)
                            if (null != boardDraw) {
                                boardDraw.applyActions(
                                    newActions,
                                    draw = false
                                )
                                LogReporterDelegate.logTagged(
                                    TAG,
                                    "scheduleNowActionsVersion2: real distribute action 2"
                                            + ", actionSize=" + newActions.size
                                            + ", one nonLineActionTime=" + oneAction.time
                                            + ", currentTime " + System.currentTimeMillis()
                                )
                            }
                        }
                    })
                // schedule next packet, so that we never stuck
                mDoodleDrawHandler.sendMessageDelayed(
                    Message.obtain(mDoodleDrawHandler, MESSAGE_SCHEDULE_ACTIONS),
                    190L
                )
            }
        }
    }

    /**
     * 将一条线拆分成若干条，按时间均匀分布
     */
    private fun splitLineAction(
        lineAction: LineAction,
        latency: Long,
        firstPointTime: Long
    ): List<DoodleAction> {
        // Cuts the line into min(points - 1, 14) pieces, each stamped firstPointTime + (i + 1) ×
        // intervalTime. The start point, or a copy of the first point when there is none, is put
        // in front of the list returned by lineAction.points. Each step takes a run of that list,
        // makes its first entry the piece's start point and the rest its points, so every piece
        // draws on from a point the one before it already covered.
        val newActions: MutableList<DoodleAction> = ArrayList()
        val oneActionPoints = lineAction.points
        val points = oneActionPoints.size
        if (points < 2) {
            // Too short to split, so it goes whole, stamped like a last piece so that the pieces
            // scheduled around it keep their spacing.
            lineAction.setStartTime(firstPointTime + latency)
            newActions.add(lineAction)
            return newActions
        }
        val startPoint: StrokePoint? = lineAction.startPoint
        val actionPoints: MutableList<StrokePoint> = lineAction.points
        var firstPointTime = firstPointTime
        // A negative firstPointTime means the first point's own time is used instead.
        if (firstPointTime < 0) {
            //suppose list has already sorted, [0] is the first point int time
            firstPointTime = actionPoints[0].time
        }
        var latency = latency
        // A negative latency means the span from the first to the last point's time is used.
        if (latency < 0) {
            //suppose list has already sorted, last one is the last point int time
            latency = actionPoints[actionPoints.size - 1].time - firstPointTime
        }
        //at most 14 lines
        val lines = minOf(points - 1, 14)
        // Integer division, e.g. 100 ms over 4 pieces gives 25 ms.
        val intervalTime = latency / lines
        // Example: 5 points plus the start point S give the list [S, p0..p4]; with 4 pieces and a
        // step of 1, piece 0 takes S–p1, piece 1 p0–p2, piece 2 p1–p3, and the last piece p2–p4.
        val pointCountInStep: Int = (points - 1) / lines
        //inject back startPoint and solve the problem that the first frame has no drawing
        val injectBackPoints: MutableList<StrokePoint> = lineAction.points
        // A piece that starts its stroke has no startPoint; its first point stands in, so the first
        // step draws from the stroke's first point on.
        injectBackPoints.add(0, startPoint ?: actionPoints[0].clone())
        var i = 0
        while (i < lines) {
            val newTime = firstPointTime + (i + 1) * intervalTime
            val lineActionClone: LineAction
            lineActionClone = try {
                lineAction.clone()
            } catch (e: CloneNotSupportedException) {
                // A failed clone skips that step, so fewer pieces are returned; the pieces left
                // keep their own stamps.
                LogReporterDelegate.logTagged(
                    TAG,
                    "splitVersion2LineAction: Exception in clone Line Action ,schedule packet actions"
                )
                i++
                continue
            }
            lineActionClone.setStartTime(newTime)
            val pointListInStep: MutableList<StrokePoint> = ArrayList()
            // points + 1 is the size of the list after the insertion above, so the last step runs
            // to its end.
            if (i == lines - 1) {
                //last step get all left points
                pointListInStep.addAll(
                    injectBackPoints.subList(
                        i * pointCountInStep,
                        points + 1
                    )
                )
            } else {
                pointListInStep.addAll(
                    injectBackPoints.subList(
                        i * pointCountInStep,
                        (i + 1) * pointCountInStep + 2
                    )
                )
            }
            // The point text is built only for the log line below.
            val pointIds = StringBuilder()
            for (item in pointListInStep) {
                pointIds.append("(")
                pointIds.append(item.x)
                pointIds.append(",")
                pointIds.append(item.y)
                pointIds.append(",")
                pointIds.append(item.time)
                pointIds.append(")")
            }
            // An empty slice produces no piece.
            if (pointListInStep.isEmpty()) {
                i++
                continue
            }
            //means this is first action
            val firstPointInList = pointListInStep.removeAt(0)
            LogReporterDelegate.logTagged(
                TAG, "splitVersion2LineAction: point list $pointIds"
            )
            // The piece's shape comes from the clone with its start point and points replaced.
            lineActionClone.startPoint = firstPointInList
            lineActionClone.points = pointListInStep
            newActions.add(lineActionClone)
            i++
        }
        return newActions
    }

    /**
     * Delivers one round of split pieces. Null or empty input only schedules the next round after
     * 190 ms. If pieces from an earlier round are still waiting, they are applied together first,
     * so a new round never discards them. The new list then becomes splitLineActions, and its
     * first piece is released after latency.
     */
    private fun scheduleSplitLineActions(actionList: MutableList<DoodleAction>?, latency: Long) {
        if (actionList == null || actionList.isEmpty()) {
            mDoodleDrawHandler.sendMessageDelayed(
                Message.obtain(mDoodleDrawHandler, MESSAGE_SCHEDULE_ACTIONS),
                190L
            )
            return
        }
        val copyActionList = splitLineActions
        //if copyActionList is not null, and size greater than 0, it means copyActionList's data is not distributed, schedule it
        if (copyActionList != null && copyActionList.isNotEmpty()) {
            //complete action list previous list
            LogReporterDelegate.logTagged(
                TAG,
                "scheduleSplitLineActions: previous actionListSize=" + copyActionList.size
                        + ", firstActionTime=" + copyActionList[0].time
                        + ", currentTime=" + System.currentTimeMillis()
            )
            val actionList1: MutableList<DoodleAction> = ArrayList(copyActionList)
            DoodleExecutor.getInstance().executor.execute(object : Runnable {
                    override fun run() {
                        val boardDraw = getBoardDraw(actionList1[0].doodleId)
                        if (null != boardDraw) {
                            boardDraw.applyActions(
                                actionList1,
                                draw = false
                            )
                            LogReporterDelegate.logTagged(
                                TAG,
                                "scheduleSplitLineActions: real distribute action  3 ,actionSize="
                                        + actionList.size
                            )
                        }
                    }
                })
        }
        //replace the previous action list
        splitLineActions = actionList
        //on API 19 and below, distribute all at once
        if (Build.VERSION.SDK_INT <= 19) {
            // On API 19 and lower the pieces go in one executor task, and the list is emptied, so
            // no split message is posted.
            LogReporterDelegate.logTagged(
                TAG, "scheduleSplitLineActions: version under 4, distribute all"
            )
            // The copy is needed because the task runs later, while actionList, now the same list
            // as splitLineActions, is cleared right away.
            val splitActions = ArrayList(actionList)
            actionList.clear()
            DoodleExecutor.getInstance().executor.execute(object : Runnable {
                    override fun run() {
                        val boardDraw = getBoardDraw(splitActions[0].doodleId)
                        if (null != boardDraw) {
                            boardDraw.applyActions(
                                splitActions,
                                draw = false
                            )
                            LogReporterDelegate.logTagged(
                                TAG,
                                ("scheduleSplitLineActions: real distribute action 3"
                                        + ", actionSize=" + actionList.size)
                            )
                        }
                    }
                })
            // schedule next packet, so that we never stuck
            mDoodleDrawHandler.sendMessageDelayed(
                Message.obtain(mDoodleDrawHandler, MESSAGE_SCHEDULE_ACTIONS),
                190L
            )
            return
        }
        // The first piece is released after latency; scheduleNextSplitLine then paces the rest.
        if (actionList.size > 0) {
            //send first split action message
            mDoodleDrawHandler.sendMessageDelayed(
                mDoodleDrawHandler.obtainMessage(MESSAGE_SPLIT_LINE_FIST_STEP),
                latency
            )
        } else {
            //schedule next packet, so that we never stuck
            mDoodleDrawHandler.sendMessageDelayed(
                Message.obtain(mDoodleDrawHandler, MESSAGE_SCHEDULE_ACTIONS),
                190L
            )
        }
    }

    /**
     * Runs on the draw thread for each split message: removes the front piece, applies it on the
     * executor, and posts the next split message after the stamp gap, e.g. 50 − 25 = 25 ms. Once
     * the list is empty, the next schedule round follows after 5 ms.
     */
    private fun scheduleNextSplitLine() {
        val copyActionList = splitLineActions
        if (copyActionList != null && copyActionList.isNotEmpty()) {
            val firstAction: MutableList<DoodleAction> = ArrayList()
            firstAction.add(copyActionList.removeAt(0))
            DoodleExecutor.getInstance().executor.execute(object : Runnable {
                    override fun run() {
                        val boardDraw = getBoardDraw(firstAction[0].doodleId)
                        if (null != boardDraw) {
                            boardDraw.applyActions(
                                firstAction,
                                draw = false
                            )
                            LogReporterDelegate.logTagged(
                                TAG,
                                ("scheduleSplitLineActions: real distribute action 5 ,actionSize "
                                        + firstAction.size
                                        + ", actionTime=" + firstAction[0].time
                                        + ", currentTime=" + System.currentTimeMillis())
                            )
                        }
                    }
                })
            LogReporterDelegate.logTagged(
                TAG, ("scheduleSplitLineActions: 2 ,size="
                        + copyActionList.size)
            )
            if (copyActionList.isEmpty()) {
                //split action lists is empty, it means all actions have been scheduled,should schedule next packet
                mDoodleDrawHandler.sendMessageDelayed(
                    Message.obtain(mDoodleDrawHandler, MESSAGE_SCHEDULE_ACTIONS),
                    5L
                )
            } else {
                //send new next split action message
                mDoodleDrawHandler.sendMessageDelayed(
                    mDoodleDrawHandler
                        .obtainMessage(MESSAGE_SPLIT_LINE_FIST_STEP),
                    copyActionList[0].time - firstAction[0].time
                )
            }
        } else {
            //split action lists is empty or null, schedule next packet
            mDoodleDrawHandler.sendMessageDelayed(
                Message.obtain(mDoodleDrawHandler, MESSAGE_SCHEDULE_ACTIONS),
                5L
            )
        }
    }

    /**
     * The bridge is asked again on each access; the map holds packet id lists keyed by board, then
     * by inner key.
     */
    private val operatorPacket
        get() = drawBridge.getPacketIdMap()

    /**
     * Reports staleCount per packet in parts per ten thousand, truncated; e.g. 3 stale out of 400
     * packets gives 75. Nothing is sent when the board has no packets or no handler.
     */
    private fun monitorPacketOutOfOrder(doodleId: String) {
        val idWeightMap = operatorPacket[doodleId]
        if (idWeightMap == null) {
            return
        }
        var packetLen = 0
        val listCollection = idWeightMap.values
        for (list in listCollection) {
            packetLen += list.size
        }
        LogReporterDelegate.logTagged(
            TAG,
            "monitorPacketOutOfOrder: doodleId=" + doodleId + ", packetCount " + packetLen
        )
        if (packetLen > 0) {
            val handler = getBoardDraw(doodleId)
            if (handler != null) {
                val degree =
                    (handler.staleCount * 1.0f / packetLen.toFloat() * 10000f).toInt()
                val params = Bundle()
                params.putString("board_id", doodleId)
                params.putInt("out_of_order_degree", degree)
                LogReporterDelegate.logEvent("out_of_order_degree", params)
            }
        }
    }

    companion object {
        private const val TAG = "doodle_DoodleDrawController"
        /**
         * Message codes read by the dispatchMessage switch in init.
         */
        private const val MESSAGE_DRAW = 1
        private const val MESSAGE_SCHEDULE_ACTIONS = 2
        private const val MESSAGE_SPLIT_LINE_FIST_STEP = 3
    }

}
