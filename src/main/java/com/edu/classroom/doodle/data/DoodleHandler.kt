/*
 * Keeps one board's drawing history as a list of operations, and turns local touches and received
 * actions into that list. Touches are clamped to the board. They then go out as stroke events, or
 * in eraser mode as per-ten-thousand point events with a hit test that hides the shapes they
 * cross. Received actions enter through onReceived, wait in pendingActions and are drained on the
 * shared executor. There, shape actions become operations, and control actions (clear, undo, redo,
 * visibility, scale) are appended and later replayed by handleCtrlOp. In canvas mode painting goes
 * to the bridge's back and draw canvases; otherwise the handler is marked dirty, and drawIfDirty
 * hands a snapshot of the operations to the pen settings.
 */
package com.edu.classroom.doodle.data

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import com.edu.classroom.doodle.bridge.core.DrawHost
import com.edu.classroom.doodle.bridge.TouchBridge
import com.edu.classroom.doodle.model.DoodleConfig
import com.edu.classroom.doodle.model.actions.CircleAction
import com.edu.classroom.doodle.model.actions.ClearAction
import com.edu.classroom.doodle.model.actions.VisibilityAction
import com.edu.classroom.doodle.model.actions.DoodleAction
import com.edu.classroom.doodle.model.actions.LineAction
import com.edu.classroom.doodle.model.actions.RedoAction
import com.edu.classroom.doodle.model.actions.ScaleAction
import com.edu.classroom.doodle.model.actions.TextAction
import com.edu.classroom.doodle.model.actions.TriangleAction
import com.edu.classroom.doodle.model.actions.UndoAction
import com.edu.classroom.draw.action.DownAction
import com.edu.classroom.draw.action.HideAction
import com.edu.classroom.draw.action.MoveAction
import com.edu.classroom.draw.action.ShapePointEvent
import com.edu.classroom.draw.action.UpAction
import com.edu.classroom.draw.operation.BaseOperation
import com.edu.classroom.draw.operation.ClearOperation
import com.edu.classroom.draw.operation.EraseOperation
import com.edu.classroom.draw.operation.GroupOperation
import com.edu.classroom.draw.operation.ImageOperation
import com.edu.classroom.draw.operation.OperationType
import com.edu.classroom.draw.operation.PaintOperation
import com.edu.classroom.draw.operation.RedoOperation
import com.edu.classroom.draw.operation.ScaleOperation
import com.edu.classroom.draw.operation.ShapeOperation
import com.edu.classroom.draw.operation.TargetedOperation
import com.edu.classroom.draw.operation.UndoOperation
import com.edu.classroom.drawing.stroke.BaseShape
import com.edu.classroom.drawing.stroke.CircleShape
import com.edu.classroom.doodle.model.shape.LineShape
import com.edu.classroom.drawing.stroke.ShapeBriefInfo
import com.edu.classroom.drawing.stroke.StrokeRenderer
import com.edu.classroom.doodle.model.shape.TextShape
import com.edu.classroom.drawing.stroke.TriangleShape
import com.edu.classroom.board.transform.DisplayUtils
import com.edu.classroom.board.transform.ExecutorHolder as DoodleExecutor
import com.edu.classroom.board.transform.LogReporterDelegate
import com.edu.classroom.board.transform.TouchSlopTracker
import edu.drariza.board.ActionType
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Each instance serves one doodleId. Many methods act only when that id equals drawBridge.boardId,
 * so a handler for a board that is not current records operations but does not paint them.
 */
class DoodleHandler(doodleId: String, attachId: String, drawBridge: TouchBridge) {
    private val drawBridge: TouchBridge
    val doodleId: String
    private val attachId: String
    private val context: Context

    /**
     * Operations in seq-id order after each sort. Collections.synchronizedList guards single
     * calls; iteration and multi-step work lock on this list itself, which drawBackCanvas and
     * handleCtrlOp also rely on.
     */
    var operations: MutableList<BaseOperation>
        private set
    /**
     * The last operation added for each ShapeBriefInfo. Undo, redo, erase and scale resolve their
     * targets through it, so a target missing here is skipped by the replay.
     */
    private var operationsByShape: MutableMap<ShapeBriefInfo, BaseOperation>
    /**
     * Newest createTime seen per operator, used only to count stale batches in onReceivedImpl.
     */
    private val lastOperatorTime: MutableMap<String, Long>
    /**
     * Previous eraser point in per-ten-thousand units; the hit test checks the segment from here
     * to the new point.
     */
    var lastX = 0f
    var lastY = 0f
    /**
     * Drops stroke points that are too close to the last kept one; its slop is set in init.
     */
    private var pointFilter: TouchSlopTracker
    /**
     * A value of -1 means unset; the ...ForMessage getters start a new period lazily on first use.
     */
    private var strokeStartTime: Long = -1
    private var segmentStartTime: Long = -1
    /**
     * In onReceived, actions with a timestamp below clearTime are drawn at once instead of being
     * handed back to the bridge; resetClearTime puts it back to -1.
     */
    private var clearTime: Long = -1

    /**
     * Actions waiting for the executor. dispatchActions fills the list and the next task drains it
     * whole, both under pendingLock.
     */
    private val pendingActions: MutableList<DoodleAction>
    private val pendingLock: ByteArray
    /**
     * Set by setDirtyFlag and cleared by scheduleRedraw, both under the companion lock.
     */
    @Volatile
    private var drawPending = false
    /**
     * Set by setDirty and cleared in drawIfDirty. It is volatile because executor tasks write it
     * while the render caller reads it.
     */
    @Volatile
    private var dirty = false // 是否需要刷新绘制
    /**
     * Counts received batches whose first action is older than the newest one already seen from
     * the same operator.
     */
    var staleCount // 过期消息计数
            = 0
        private set
    private var handlingCtrlOp = false

    /**
     * Queues a full repaint on the executor: the draw canvas is wiped first, then the back canvas
     * is rebuilt from the operations, in that order within one task.
     */
    fun scheduleRedraw() {
        synchronized(lock) {
            drawPending = false
            val executor = DoodleExecutor.getInstance().executor
            executor.execute(Runnable {
                clearDrawCanvas()
                drawBackCanvas()
            })
        }
    }

    /**
     * Read on each access, so board size, eraser mode and canvas mode come from the bridge's
     * current config.
     */
    private val bridgeConfig
        get() = drawBridge.config

    /**
     * 清除黑板绘制操作
     */
    fun clearOperations() {
        // Both collections are cleared under the list lock, so a replay holding the same lock does
        // not see one emptied and the other still full.
        synchronized(operations) {
            operations.clear()
            operationsByShape.clear()
            resetClearTime()
        }
    }

    /**
     * 手写触摸事件
     */
    fun onTouchEvent(motionEvent: MotionEvent) {
        // 坐标限制在黑板范围内
        val width = bridgeConfig.boardWidth
        // Clamping example: on a 1080-wide board an x of -5 becomes 0 and an x of 1100 becomes
        // 1080.
        val height = bridgeConfig.boardHeight
        var x = motionEvent.x
        x = if (x < 0) 0f else if (x > width) width.toFloat() else x
        var y = motionEvent.y
        y = if (y < 0) 0f else if (y > height) height.toFloat() else y
        // One timestamp for the whole event; historical points are stamped relative to it rather
        // than to the event's uptime clock.
        val time = nowMillis
        val eventTime = motionEvent.eventTime
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> onActionDown(x, y, time, motionEvent.pressure)
            MotionEvent.ACTION_MOVE -> {
                val historySize = motionEvent.historySize
                LogReporterDelegate.logTagged("doodle_doodleHandler",
                        "onTouchEvent: MOVE - currentTime " + nowMillis
                                + "historySize " + historySize + " eventX " + motionEvent.x
                                + " eventY " + motionEvent.y + " time " + motionEvent.eventTime)
                for (i in 0 until historySize) {
                    val historicalX = motionEvent.getHistoricalX(i)
                    val historicalY = motionEvent.getHistoricalY(i)
                    val historicalTime = motionEvent.getHistoricalEventTime(i)
                    // A historical sample keeps its offset from the event: eventTime 1000,
                    // historical time 984 and now 5000 give a move stamped 4984.
                    val historicalEventDeltaTime = eventTime - historicalTime
                    onActionMove(historicalX, historicalY, time - historicalEventDeltaTime, motionEvent.getHistoricalPressure(i))
                    LogReporterDelegate.logTagged("doodle_doodleHandler", "onTouchEvent: MOVE - hisX " + historicalX + " hisY " + historicalY + " time " + historicalTime)
                }
                // The current position follows all batched history, so points go out oldest first.
                onActionMove(x, y, time, motionEvent.pressure)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val historySize = motionEvent.historySize
                // Batched samples before an up or cancel are sent as moves, so the tail of the
                // stroke is kept.
                for (i in 0 until historySize) {
                    val historicalX = motionEvent.getHistoricalX(i)
                    val historicalY = motionEvent.getHistoricalY(i)
                    val historicalTime = motionEvent.getHistoricalEventTime(i)
                    val historicalEventDeltaTime = eventTime - historicalTime
                    onActionMove(historicalX, historicalY, time - historicalEventDeltaTime, motionEvent.getHistoricalPressure(i))
                    LogReporterDelegate.logTagged("doodle_doodleHandler", "onTouchEvent: CANCEL - hisX " + historicalX + " hisY " + historicalY + " time " + historicalTime)
                }
                // A cancel still ends the stroke, but its up action is marked unfinished.
                val canceled = motionEvent.action == MotionEvent.ACTION_CANCEL
                onActionUp(x, y, time, motionEvent.pressure, canceled)
            }
        }
    }

    /**
     * Starts a new stroke period and returns it, so the down action carries the same time that was
     * stored.
     */
    private fun resetStrokeStartTime(): Long {
        strokeStartTime = nowMillis
        return strokeStartTime
    }

    /**
     * Down, move and up of one stroke share this start time; a new one is started if none was set.
     */
    private val strokeStartTimeForMessage: Long
        private get() {
            if (strokeStartTime < 0) {
                resetStrokeStartTime()
            }
            return strokeStartTime
        }
    /**
     * Each message gets a fresh time as its id string, unlike the stroke start time, which is
     * shared.
     */
    private val messageCreateTime: Long
        private get() = nowMillis
    /**
     * Handler times, including touch stamps, come from LogReporterDelegate.getTimestamp rather
     * than SystemClock.
     */
    private val nowMillis: Long
        private get() = LogReporterDelegate.getTimestamp()

    /**
     * 记录一次编辑操作周期的起始时间
     */
    private fun resetSegmentStartTime(): Long {
        segmentStartTime = nowMillis
        return segmentStartTime
    }

    /**
     * 本次编辑操作的起始时间
     */
    private val segmentStartTimeForMessage: Long
        private get() {
            if (segmentStartTime < 0) {
                resetSegmentStartTime()
            }
            return segmentStartTime
        }

    /**
     * 手笔落点
     */
    private fun onActionDown(x: Float, y: Float, time: Long, pressure: Float) {
        val width = bridgeConfig.boardWidth
        val height = bridgeConfig.boardHeight
        // In eraser mode points go out in per-ten-thousand units of the board, e.g. x 540 on a
        // 1080-wide board becomes 5000; otherwise raw pixels are used.
        if (bridgeConfig.isEraserMode) {
            // 坐标换算为万分比
            val touchPointRatioX = x * 10000 / width
            val touchPointRatioY = y * 10000 / height
            recordDownPoint(touchPointRatioX, touchPointRatioY, time)
        } else {
            // Seeds the slop filter, so the first move is measured from the down point.
            pointFilter.setLastPoint(x, y)
            // Only the stroke action type sends stroke events; other pen types only update the
            // filter.
            if (bridgeConfig.getDrawConfig(doodleId).actionType == ActionType.ActionType_Stroke) {
                val downAction = DownAction(resetStrokeStartTime(), messageCreateTime.toString(),
                        doodleId, attachId, time, x, y, pressure)
                drawBridge.session.sendStrokeEvent(downAction)
            }
        }
    }

    /**
     * 绘制手笔的移动点
     */
    private fun onActionMove(x: Float, y: Float, time: Long, pressure: Float) {
        val width = bridgeConfig.boardWidth
        val height = bridgeConfig.boardHeight
        if (bridgeConfig.isEraserMode) {
            val touchPointRatioX = x * 10000 / width
            val touchPointRatioY = y * 10000 / height
            recordMovePoint(touchPointRatioX, touchPointRatioY, time)
        } else {
            // Points within the slop of the last kept point are dropped and not sent; a kept point
            // becomes the new reference.
            if (!pointFilter.moveIfBeyondSlop(x, y)) {
                LogReporterDelegate.logTagged("doodle_doodleHandler", "handleActionMove: remove point x = $x y = $y")
                return
            }
            pointFilter.setLastPoint(x, y)
            if (bridgeConfig.getDrawConfig(doodleId).actionType == ActionType.ActionType_Stroke) {
                val moveAction = MoveAction(strokeStartTimeForMessage, messageCreateTime.toString(),
                        doodleId, attachId, time, x, y, pressure)
                drawBridge.session.sendStrokeEvent(moveAction)
            }
        }
    }

    /**
     * 绘制手笔的结束点
     */
    private fun onActionUp(x: Float, y: Float, time: Long, pressure: Float, canceled: Boolean) {
        val width = bridgeConfig.boardWidth
        val height = bridgeConfig.boardHeight
        if (bridgeConfig.isEraserMode) {
            val touchPointRatioX = x * 10000 / width
            val touchPointRatioY = y * 10000 / height
            recordUpPoint(touchPointRatioX, touchPointRatioY, time)
        } else {
            // There is no slop check here, so the up point is sent even when it lies close to the
            // last kept point.
            if (bridgeConfig.getDrawConfig(doodleId).actionType == ActionType.ActionType_Stroke) {
                val upAction = UpAction(strokeStartTimeForMessage, messageCreateTime.toString(),
                        doodleId, attachId, time, x, y, pressure)
                upAction.isFinished = !canceled
                drawBridge.session.sendStrokeEvent(upAction)
            }
        }
    }
    ///////////////////////////////////// 点事件 //////////////////////////////////////////////////////
    /**
     * 手笔落点
     */
    private fun recordDownPoint(x: Float, y: Float, time: Long) {
        // Stores the start of the eraser track and opens a new segment period that its move and up
        // events share.
        lastX = x
        lastY = y
        val pointAction = ShapePointEvent(1, resetSegmentStartTime(), doodleId, attachId, time, x, y)
        drawBridge.session.sendShapeEvent(pointAction)
    }

    /**
     * 手笔的移动点：隐藏与移动轨迹相交的图形
     */
    private fun recordMovePoint(x: Float, y: Float, time: Long) {
        // The hit test runs on the executor under the list lock, while the point event below is
        // sent right away from the calling thread.
        val executor = DoodleExecutor.getInstance().executor
        executor.execute(Runnable {
            synchronized(operations) {
                for (operation in operations) {
                    if (operation is TargetedOperation<*>) {
                        val target = operation.shape
                        // Shapes already hidden, or not crossed by the segment from the previous
                        // point to this one, are skipped.
                        if (!target.isVisible || !operation.shape.intersects(lastX, lastY, x, y)) {
                            continue
                        }
                        // Each crossed shape is hidden locally and reported to the session with
                        // its operator and order.
                        val hideAction = HideAction(resetStrokeStartTime(),
                                doodleId, attachId, time, operation.operator, operation.order)
                        operation.setVisibility(1)
                        drawBridge.session.sendStrokeEvent(hideAction)
                    }
                }
            }
            // Advanced after the scan, inside the task, so the next queued scan starts from this
            // point.
            lastX = x
            lastY = y
        })
        val pointAction = ShapePointEvent(0, segmentStartTimeForMessage, doodleId, attachId, time, x, y)
        drawBridge.session.sendShapeEvent(pointAction)
    }

    /**
     * 手笔的结束点
     */
    private fun recordUpPoint(x: Float, y: Float, time: Long) {
        // Closes the eraser track in the same segment period; no hit test is run for the final
        // point.
        val pointAction = ShapePointEvent(2, segmentStartTimeForMessage, doodleId, attachId, time, x, y)
        drawBridge.session.sendShapeEvent(pointAction)
    }

    /**
     * Copies each operation whose operator has an entry at least equal to its packetId. With
     * {a=5}, operator a's packets 1 to 5 are copied, 6 is not, and operators without an entry are
     * skipped. An operation whose clone fails is left out.
     */
    fun copyOperationsInRange(copyRange: Map<String, Int>): List<BaseOperation> { // 根据传入的range 拷贝传入的operations
        val result: MutableList<BaseOperation> = ArrayList()
        synchronized(operations) {
            for (operation in operations) {
                val range = copyRange[operation.operator]
                if (range != null && range >= operation.packetId) {
                    try {
                        result.add(operation.clone() as BaseOperation)
                    } catch (e: CloneNotSupportedException) {
                    }
                }
            }
        }
        return result
    }

    /**
     * Entry point for the render side; it paints only when setDirty has run since the last flush.
     */
    fun flushIfDirty() {
        drawIfDirty()
    }

    /**
     * Null or empty input is ignored. The map keeps the last operation for each ShapeBriefInfo.
     * After the append, the whole list is put back in seq-id order.
     */
    fun addOperations(operations: List<BaseOperation>?) {
        if (operations == null || operations.isEmpty()) return
        synchronized(this.operations) {
            this.operations.addAll(operations)
            for (baseOperation in operations) {
                operationsByShape[baseOperation.shapeBriefInfo] = baseOperation
            }
            this.operations.sortWith(BY_ORDER)
        }
        // In canvas mode the back canvas is rebuilt at once on the calling thread, before the
        // handler is marked dirty.
        if (bridgeConfig.isCanvasMode) drawBackCanvas()
        setDirty()
    }

    private fun resetClearTime() {
        clearTime = -1
    }

    /**
     * 收到新的消息
     *
     * @param fullMessage       是否是全量
     */
    @JvmOverloads
    fun onReceived(actionList: List<DoodleAction>, delay: Boolean, fullMessage: Boolean, currentShow: Boolean = false) {
        // An empty list is still processed when currentShow is set, so showing a board with no
        // actions clears it.
        if (actionList.isEmpty() && !currentShow) {
            return
        }
        // Full snapshots and show requests replace the board: existing operations are cleared
        // before the actions are applied.
        if (fullMessage || currentShow) {
            dispatchActions(actionList, true, currentShow)
            return
        }
        // Delaying needs a timestamp on every action; a single zero timestamp sends the whole
        // batch straight to applyActions.
        var allTimestamped = true
        for (action in actionList) {
            if (action.timestamp == 0L) {
                allTimestamped = false
                break
            }
        }
        if (delay && allTimestamped) {
            val justDraw = mutableListOf<DoodleAction>()
            val delayDraw = mutableListOf<DoodleAction>()
            for (action in actionList) {
                // Only actions older than clearTime are drawn now. With clearTime at -1, an action
                // stamped 1500 is not below it and goes to submitActions.
                if (action.timestamp < clearTime) {
                    justDraw.add(action)
                    continue
                }
                delayDraw.add(action)
            }
            LogReporterDelegate.logTagged("doodle_doodleHandler", "onReceived: actionSize = ${actionList.size} justDraw ${justDraw.size} delay drawSize ${delayDraw.size}")
            // The immediate part runs first; the rest is handed back to the bridge through
            // sendActions.
            applyActions(justDraw, false)
            submitActions(delayDraw)
            return
        }
        applyActions(actionList, false)
    }

    private fun submitActions(actions: List<DoodleAction>?) {
        if (actions == null || actions.isEmpty()) {
            return
        }
        drawBridge.sendActions(actions)
    }

    /**
     * 对传入的消息立即分发
     */
    fun applyActions(actionList: List<DoodleAction>, draw: Boolean) {
        // Applies the actions without clearing; draw is passed on as justDraw.
        dispatchActions(actionList, draw, false)
    }

    private fun dispatchActions(actions: List<DoodleAction>, justDraw: Boolean,
                                needClear: Boolean) {
        if (actions.isEmpty()) {
            // With nothing to draw, a clear empties the operations, and a task clears the draw
            // canvas and redraws the back canvas.
            if (needClear) {
                clearOperations()
                val clearExecutor = DoodleExecutor.getInstance().executor
                clearExecutor.execute(Runnable {
                    clearDrawCanvas()
                    drawBackCanvas()
                })
            }
            return
        }
        // A clear that comes with actions empties the operations here and lets the queued task
        // rebuild them.
        if (needClear) {
            clearOperations()
            setDirty()
        }
        // Batches queued before the executor runs are merged. If A and B are queued, the first
        // task drains both and the second finds nothing and returns. The merged batch uses the
        // justDraw flag of the task that drains it.
        synchronized(pendingLock) { pendingActions.addAll(actions) }
        val executor = DoodleExecutor.getInstance().executor
        executor.execute(Runnable {
            val actionList: MutableList<DoodleAction> = ArrayList()
            synchronized(pendingLock) {
                if (pendingActions.size > 0) {
                    actionList.addAll(pendingActions)
                    pendingActions.clear()
                }
            }
            onReceivedImpl(actionList, justDraw)
        })
    }

    /**
     * Runs on the executor with one drained batch.
     */
    private fun onReceivedImpl(actions: List<DoodleAction>, justDraw: Boolean) {
        if (actions.isEmpty()) {
            return
        }
        // Staleness is judged by the first action only. With 100 recorded for the operator, 120
        // replaces it, 90 adds one to staleCount and 100 does nothing.
        val action = actions[0]
        val createTime = action.createTime
        val operator = action.operator
        val lastTime = lastOperatorTime[operator] ?: 0L
        if (createTime > lastTime) {
            lastOperatorTime[operator] = createTime
        } else if (createTime < lastTime) {
            staleCount++
        }
        var needReDraw = false
        // One non-shape action switches the batch to the ordered path, which ends in a full
        // back-canvas redraw.
        for (act in actions) {
            if (act != null && !act.isShapeAction) {
                needReDraw = true
                break
            }
        }
        val redrawPendingActions = LinkedList<DoodleAction>()
        // Shape-only batches that are not just drawn take the incremental path: operations are
        // created with executorTask true, so each new shape is drawn straight onto the draw
        // canvas.
        if (!needReDraw && !justDraw) {
            for (act in actions) {
                if (act != null && act.isShapeAction) {
                    redrawPendingActions.add(act)
                }
            }
            if (redrawPendingActions.size > 0) {
                submitRedraw(redrawPendingActions, true, justDraw)
                setDirty()
            }
        } else {
            LogReporterDelegate.logTagged("doodle_doodleHandler", "onReceivedImpl: reDraw action size " + actions.size)
            // Shape actions are buffered and flushed before each control action, so operations are
            // added in the batch's order.
            for (act in actions) {
                if (act != null) {
                    if (act.isShapeAction) {
                        redrawPendingActions.add(act)
                    } else {
                        submitRedraw(redrawPendingActions, false, justDraw)
                        dispatchAction(act)
                    }
                }
            }
            if (redrawPendingActions.size > 0) {
                submitRedraw(redrawPendingActions, false, justDraw)
            }
            // Full redraws of the current board are spaced at least 200 ms apart by sleeping on
            // the executor thread: a redraw 50 ms after the last waits 150 ms. The first redraw
            // only records the time.
            if (doodleId == drawBridge.boardId) {
                if (mLastRedrawTime == -1L) {
                    mLastRedrawTime = SystemClock.elapsedRealtime()
                } else {
                    val cost = SystemClock.elapsedRealtime() - mLastRedrawTime
                    if (cost < 200) {
                        try {
                            val waitValue = 200 - (SystemClock.elapsedRealtime() - mLastRedrawTime)
                            LogReporterDelegate.logTagged("doodle_doodleHandler", "onReceivedImpl: refresh too frequent wait $waitValue")
                            SystemClock.sleep(waitValue)
                        } catch (e: Exception) {
                        }
                    }
                    LogReporterDelegate.logTagged("doodle_doodleHandler", "onReceivedImpl: full refresh interval ${SystemClock.elapsedRealtime() - mLastRedrawTime}")
                    mLastRedrawTime = SystemClock.elapsedRealtime()
                }
                drawBackCanvas()
            }
        }
    }

    private var mLastRedrawTime = -1L

    /**
     * In canvas mode the draw canvas is wiped directly; otherwise the handler is only marked
     * dirty. Handlers for another board do nothing.
     */
    private fun clearDrawCanvas() {
        if (drawBridge.boardId != doodleId) {
            return
        }
        if (bridgeConfig.isCanvasMode) {
            val canvas = drawBridge.penSettings.drawCanvas
            canvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        } else {
            setDirty()
        }
    }

    private fun drawBackCanvas() {
        if (drawBridge.boardId != doodleId) {
            return
        }
        // Control operations are replayed first, so the cleared, undone and visibility flags are
        // current before painting.
        synchronized(operations) { handleCtrlOp() }
        if (bridgeConfig.isCanvasMode) {
            val canvas = drawBridge.penSettings.backCanvas
            if (canvas != null) {
                val startTime = SystemClock.uptimeMillis()
                // The back canvas is wiped and only visible targeted operations are painted, in
                // list order; then the buffers are swapped to show the result.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                synchronized(operations) {
                    val ops: MutableList<TargetedOperation<*>> = ArrayList()
                    for (operation in operations) {
                        if (operation is TargetedOperation<*>) {
                            if (operation.shape.isVisible) {
                                ops.add(operation)
                            }
                        }
                    }
                    drawOperation(canvas, ops)
                }
                drawBridge.penSettings.swapBuffers()
                val cost = SystemClock.uptimeMillis() - startTime
                LogReporterDelegate.logTagged("doodle_doodleHandler", "drawCurrentPage: reDraw cost $cost")
            }
        } else {
            setDirty()
        }
    }

    /**
     * Shapes are painted in the given order, so later operations cover earlier ones.
     */
    private fun drawOperation(canvas: Canvas, operations: List<TargetedOperation<*>>) {
        val startTs = SystemClock.elapsedRealtime()
        for (operation in operations) {
            operation.shape.draw(canvas)
        }
        val elapsed = SystemClock.elapsedRealtime() - startTs
        LogReporterDelegate.logTagged("doodle_doodleHandler", "drawOperation: cost $elapsed ops size ${operations.size}")
    }

    /**
     * Maps each control action type to its operation; other types and a null type are ignored.
     */
    private fun dispatchAction(action: DoodleAction) {
        val type = action.type
        if (type != null) {
            when (type) {
                ActionType.ActionType_Visibility -> addDisplayOperation(action as VisibilityAction)
                ActionType.ActionType_Clear -> addCleanOperation(action as ClearAction)
                ActionType.ActionType_Undo -> addUndoOperation(action as UndoAction)
                ActionType.ActionType_Redo -> addRedoOperation(action as RedoAction)
                ActionType.ActionType_Scale -> addScaleOperation(action as ScaleAction)
                else -> {
                }
            }
        }
    }

    /**
     * Clears the passed buffer after use, so the caller can keep filling it for the next run.
     */
    private fun submitRedraw(actions: MutableList<DoodleAction>?, executorTask: Boolean,
                             justDraw: Boolean) {
        if (actions == null || actions.isEmpty()) {
            return
        }
        createOperations(actions, executorTask, justDraw)
        actions.clear()
    }

    /**
     * Only raises the pending flag; scheduleRedraw is what clears it.
     */
    fun setDirtyFlag() {
        synchronized(lock) { drawPending = true }
    }

    /**
     * In canvas mode the pen settings are asked to redraw. Otherwise they receive a copy of the
     * operations taken under the list lock, so rendering does not iterate the live list.
     */
    private fun drawIfDirty() {
        if (dirty) {
            synchronized(operations) {
                if (bridgeConfig.isCanvasMode) drawBridge.penSettings.requestRedraw() else {
                    val shapes: List<BaseOperation> = ArrayList(operations)
                    drawBridge.penSettings.setShapes(shapes)
                }
                dirty = false
            }
        }
    }

    /**
     * Waits while the local user is drawing, polling every 2 ms on the draw lock, then flags the
     * pen settings for the length of the replay. Callers hold the operations lock.
     */
    private fun handleCtrlOp() {
        if (drawBridge.penSettings.isSelfDrawing) {
            synchronized(drawBridge.penSettings.getDrawLock()) {
                while (drawBridge.penSettings.isSelfDrawing) {
                    try {
                        (drawBridge.penSettings.getDrawLock() as java.lang.Object).wait(2L)
                    } catch (e: InterruptedException) {
                    }
                }
            }
        }
        drawBridge.penSettings.setHandlingCtrlOp(true)
        handlingCtrlOp = true
        // The replay below walks from the newest operation back, so the list is kept in seq-id
        // order (operations of several packets may arrive out of order).
        operations.sortWith(BY_ORDER)
        val startTime = SystemClock.elapsedRealtime()
        for (oper in operations) {
            // Flags from the previous replay are reset, so each replay rebuilds the whole state.
            oper.reset()
        }
        val size = operations.size
        var delTimestamp: Long = -1
        // Walking newest first lets later operations act before older ones are read. A redo marks
        // its target undo as undone before the walk reaches that undo, so the undo is skipped. An
        // undo of a clear marks the clear undone, so that clear does not set delTimestamp.
        for (i in 0 until size) {
            val op = operations[size - i - 1]
            val operType = op.type
            // delTimestamp is the highest order of any live clear, and every operation ordered
            // below it is cleared. A clear at order 10 clears orders 1 to 9 but not 11.
            if (operType == OperationType.CLEAN && !op.isUndone && op.order > delTimestamp) {
                delTimestamp = op.order
            }
            if (op.order < delTimestamp) {
                // 把遮黑之前的手笔都置为不绘制
                if (op is PaintOperation) {
                    val lineShape = op.shape
                    if (lineShape != null && lineShape.isFinished) {
                        op.setCleared(true)
                    }
                } else {
                    op.setCleared(true)
                }
            }
            if (operType == OperationType.UNDO) {
                val undoOperation = op as UndoOperation?
                if (undoOperation != null && !undoOperation.isUndone) {
                    // Targets of a live undo are marked undone through the map; targets that are
                    // not found are skipped.
                    for (e in undoOperation.elements) {
                        val elemOp = operationsByShape[e]
                        if (elemOp != null) {
                            elemOp.setUndone(true)
                        }
                    }
                }
            } else if (operType == OperationType.REDO) {
                // A redo without elements is skipped. Only targets that are undo operations are
                // marked, which cancels those undos.
                val redoOperation = op as RedoOperation? ?: continue
                val elements = redoOperation.elements ?: continue
                for (e in elements) {
                    val elemOp = operationsByShape[e]
                    if (elemOp != null && elemOp.type == OperationType.UNDO) {
                        elemOp.setUndone(true)
                    }
                }
            } else if (operType == OperationType.ERASE && !op.isUndone) {
                // A live erase applies its visibility value to each targeted shape it names.
                val displayOperation = op as EraseOperation?
                if (displayOperation != null) {
                    val displayAction = displayOperation.eraser
                    if (displayAction != null) {
                        for (e in displayAction.targets) {
                            val eraseElem = operationsByShape[e]
                            if (eraseElem != null && eraseElem is TargetedOperation<*>) {
                                eraseElem.setVisibility(displayAction.visibility)
                            }
                        }
                    }
                }
            } else if (operType == OperationType.SCALE && !op.isUndone) {
                val scaleOperation = op as ScaleOperation?
                if (scaleOperation != null) {
                    val scales = scaleOperation.scales
                    if (scales != null) {
                        for (scale in scales) {
                            val scaleElem = operationsByShape[scale.shapeBriefInfo]
                            if (scaleElem != null && scaleElem is TargetedOperation<*>) {
                                // Shapes already scaled are skipped. Otherwise a shape built from
                                // the scale's action, with its stroke points added, is applied to
                                // the target.
                                if (!scaleElem.shape.isScaled) {
                                    val shape = convertAction(scale.action, true)
                                    if (shape != null) {
                                        shape.setOperation(scaleElem)
                                        scaleElem.shape.applyScale(shape)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // 写入全局回退
        var canUndo = false
        // Undo is offered if any live operation remains that is neither an undo nor a redo, and is
        // not a targeted operation with visibility 3.
        for (op in operations) {
            if (op.isUndone) {
                continue
            }
            val operType = op.type
            if (operType != OperationType.REDO && operType != OperationType.UNDO
                    && (op !is TargetedOperation<*> || op.visibility != 3)) {
                canUndo = true
                break
            }
        }
        drawBridge.getPacketIdMap()
        drawBridge.sendAction(ActionType.ActionType_Undo, canUndo)

        // 写入全局撤销
        undoOperations.clear()
        val undoSize = operations.size
        // Redo is offered while the newest operations are live undos. Walking back, undos are
        // collected, redos are passed over, and the first other operation stops the walk: [stroke,
        // undo, undo] yields two, [undo, stroke] yields none.
        for (i in 0 until undoSize) {
            val op = operations[undoSize - 1 - i]
            val operType = op.type
            if (operType == OperationType.UNDO) {
                val undoOperation = op as UndoOperation?
                if (undoOperation != null && !undoOperation.isUndone) {
                    undoOperations.add(undoOperation)
                }
            } else if (operType != OperationType.REDO) {
                break
            }
        }
        drawBridge.sendAction(ActionType.ActionType_Redo, undoOperations.size > 0)
        handlingCtrlOp = false
        drawBridge.penSettings.setHandlingCtrlOp(false)
        val endTime = SystemClock.elapsedRealtime()
        val cost = endTime - startTime
        LogReporterDelegate.logTagged("doodle_doodleHandler", "handleCtrlOp: cost $cost")
    }

    /**
     * The live undo operations at the top of the list, rebuilt by each handleCtrlOp.
     */
    private val undoOperations: MutableList<UndoOperation> = ArrayList()

    /**
     * Builds a shape for a shape action, parsing its colour and converting line width from dp to
     * pixels; non-shape or unhandled types give null. With actionSync the stroke's points are
     * added at once; handleCtrlOp passes true for scale targets.
     */
    private fun convertAction(action: DoodleAction?, actionSync: Boolean = false): BaseShape? {
        var shape: BaseShape? = null
        if (action != null && action.isShapeAction) {
            shape = null
            val type = action.type
            if (type != null) {
                when (type) {
                    ActionType.ActionType_Stroke -> {
                        val lineAction = action as LineAction
                        val strokeShape = LineShape(
                                lineAction.subType, lineAction.order, 0f, 0f,
                                parseColorString(lineAction.color), DisplayUtils.dpToPx(context, lineAction.lineWidth), lineAction.operator, drawBridge as DrawHost)
                        shape = strokeShape
                        if (actionSync) {
                            strokeShape.addStroke(StrokeRenderer(lineAction.operator,
                                    lineAction.operatorName, lineAction.points, lineAction.startPoint,
                                    drawBridge as DrawHost, lineAction.doodleId), false, true)
                        }
                        shape.setLayer(lineAction.layer)
                    }
                    ActionType.ActionType_Circle -> {
                        val circleAction = action as CircleAction
                        shape = CircleShape(
                                circleAction.subType, circleAction.order, circleAction.operator,
                                parseColorString(circleAction.color), DisplayUtils.dpToPx(context, circleAction.lineWidth),
                                circleAction.centerX, circleAction.centerY, circleAction.radius, drawBridge as DrawHost)
                        shape.setLayer(circleAction.layer)
                    }
                    ActionType.ActionType_Triangle -> {
                        val triangleAction = action as TriangleAction
                        shape = TriangleShape(
                                triangleAction.subType, triangleAction.order, triangleAction.operator,
                                parseColorString(triangleAction.color), DisplayUtils.dpToPx(context, triangleAction.lineWidth),
                                triangleAction.points, drawBridge as DrawHost)
                        shape.setLayer(triangleAction.layer)
                    }
                    ActionType.ActionType_Text -> {
                        val textAction = action as TextAction
                        shape = TextShape(textAction.subType, textAction.order,
                                textAction.operator, parseColorString(textAction.content.color ?: ""), 0f, textAction.content,
                                drawBridge as DrawHost)
                        shape.setLayer(textAction.layer)
                    }
                    else -> {
                    }
                }
            }
        }
        return shape
    }

    /**
     * Synchronized on the handler, so batches from different executor tasks add their operations
     * one at a time.
     */
    @Synchronized
    private fun createOperations(actions: List<DoodleAction>, executorTask: Boolean,
                                 justDraw: Boolean) {
        for (act in actions) {
            val type = act.type ?: continue
            when (type) {
                ActionType.ActionType_Stroke -> addStrokeOperation(act as LineAction, executorTask, justDraw)
                ActionType.ActionType_Triangle -> addTriangleOperation(act as TriangleAction, executorTask)
                ActionType.ActionType_Circle -> addCircleOperation(act as CircleAction, executorTask)
                ActionType.ActionType_Text -> addTextOperation(act as TextAction, executorTask)
                else -> {
                }
            }
        }
    }

    private fun addDisplayOperation(action: VisibilityAction?) {
        if (action == null || !action.isValid) return
        val displayOperation = EraseOperation(action.order, action.operator, action, action.createTime)
        displayOperation.setTimestamp(action.timestamp)
        operations.add(displayOperation)
        operationsByShape[displayOperation.shapeBriefInfo] = displayOperation
    }

    private fun addCleanOperation(action: ClearAction?) {
        if (action == null || !action.isValid) return
        val cleanOperation = ClearOperation(action.order, action.operator, action.createTime)
        cleanOperation.setTimestamp(action.timestamp)
        operations.add(cleanOperation)
        operationsByShape[cleanOperation.shapeBriefInfo] = cleanOperation
    }

    private fun addUndoOperation(action: UndoAction?) {
        if (action == null || !action.isValid) return
        val undoOperation = UndoOperation(action.order, action.operator, action.createTime, action.targets)
        undoOperation.setTimestamp(action.timestamp)
        operations.add(undoOperation)
        operationsByShape[undoOperation.shapeBriefInfo] = undoOperation
    }

    private fun addRedoOperation(action: RedoAction?) {
        if (action == null || !action.isValid) return
        val redoOperation = RedoOperation(action.order, action.operator, action.createTime, action.targets)
        redoOperation.setTimestamp(action.timestamp)
        operations.add(redoOperation)
        operationsByShape[redoOperation.shapeBriefInfo] = redoOperation
    }

    private fun addScaleOperation(action: ScaleAction?) {
        if (action == null || !action.isValid) return
        val scaleOperation = ScaleOperation(action.order, action.operator, action.createTime, action.entries)
        scaleOperation.setTimestamp(action.timestamp)
        operations.add(scaleOperation)
        operationsByShape[scaleOperation.shapeBriefInfo] = scaleOperation
    }

    private fun addTriangleOperation(action: TriangleAction?, executorTask: Boolean) {
        if (action == null) return
        if (!action.isValid) return
        val triangle = convertAction(action) as TriangleShape?
        if (triangle == null) return
        val triangleOperation = GroupOperation(action.order, action.operator, triangle, action.createTime)
        triangle.setOperation(triangleOperation)
        operations.add(triangleOperation)
        operationsByShape[triangleOperation.shapeBriefInfo] = triangleOperation
        // On the current board with executorTask set, controls are replayed and the new shape is
        // drawn straight onto the draw canvas instead of through a full redraw.
        if (drawBridge.boardId == doodleId && executorTask) {
            synchronized(operations) { handleCtrlOp() }
            triangleOperation.shape.draw(drawBridge.penSettings.drawCanvas)
        }
    }

    private fun addCircleOperation(action: CircleAction?, executorTask: Boolean) {
        if (action == null || !action.isValid) return
        val circle = convertAction(action) as CircleShape?
        if (circle == null) return
        val circleOperation = ShapeOperation(action.order, action.operator, circle, action.createTime)
        circle.setOperation(circleOperation)
        operations.add(circleOperation)
        operationsByShape[circleOperation.shapeBriefInfo] = circleOperation
        // Same incremental draw as for triangles.
        if (drawBridge.boardId == doodleId && executorTask) {
            synchronized(operations) { handleCtrlOp() }
            circleOperation.shape.draw(drawBridge.penSettings.drawCanvas)
        }
    }

    private fun addTextOperation(action: TextAction?, executorTask: Boolean) {
        if (action == null || !action.isValid) return
        val text = convertAction(action) as TextShape?
        if (text == null) return
        val textOperation = ImageOperation(action.order, action.operator, text, action.createTime)
        text.setOperation(textOperation)
        operations.add(textOperation)
        operationsByShape[textOperation.shapeBriefInfo] = textOperation
        // Same incremental draw as for triangles.
        if (drawBridge.boardId == doodleId && executorTask) {
            synchronized(operations) { handleCtrlOp() }
            textOperation.shape.draw(drawBridge.penSettings.drawCanvas)
        }
    }

    /**
     * Creates the PaintOperation for a stroke's first packet. apply draws the points live only on
     * the current board when called from the incremental path.
     */
    private fun createLineOperation(action: LineAction?, executorTask: Boolean, justDraw: Boolean) {
        if (action == null) return
        val line = convertAction(action) as LineShape?
        if (line == null) return
        val lineOperation = PaintOperation(action.order, action.operator, line, drawBridge as DrawHost, action.createTime)
        line.setOperation(lineOperation)
        lineOperation.setTimestamp(action.timestamp)
        operations.add(lineOperation)
        operationsByShape[lineOperation.shapeBriefInfo] = lineOperation
        if (doodleId == drawBridge.boardId && executorTask) {
            synchronized(operations) { handleCtrlOp() }
            lineOperation.apply(action, true, justDraw)
        } else {
            lineOperation.apply(action, false, justDraw)
        }
    }

    private fun addStrokeOperation(action: LineAction?, executorTask: Boolean, justDraw: Boolean) {
        if (action == null) return
        val actionOrder = action.order
        // Searches a snapshot for an operation with the same order and operator, so later packets
        // of one stroke extend it.
        val tmpOps: MutableList<BaseOperation> = CopyOnWriteArrayList()
        tmpOps.addAll(operations)
        var operation: BaseOperation? = null
        for (op in tmpOps) {
            if (op.order == actionOrder && TextUtils.equals(op.operator, action.operator)) {
                operation = op
                break
            }
        }
        // A match that is not a PaintOperation does not stop a new line operation from being
        // created for the same order.
        if (operation != null && operation is PaintOperation) {
            if (doodleId == drawBridge.boardId && executorTask) {
                operation.apply(action, true, justDraw)
            } else {
                operation.apply(action, false, justDraw)
            }
            // The operation keeps the earliest timestamp of its packets: packets at 300 and then
            // 250 leave 250.
            if (action.timestamp < operation.timestamp) {
                operation.setTimestamp(action.timestamp)
            }
        } else {
            createLineOperation(action, executorTask, justDraw)
        }
    }

    /**
     * Marks the handler dirty and notifies the bridge so it can flush.
     */
    private fun setDirty() {
        dirty = true
        drawBridge.notifyDirty()
        LogReporterDelegate.logTagged("doodle_doodleHandler", "setDirty")
    }

    private fun parseColorString(colorString: String): Int {
        // 颜色为不带 # 的 16 进制串，解析失败时兜底成红色
        return try {
            Color.parseColor("#$colorString")
        } catch (t: Throwable) {
            Color.parseColor("#FD3042")
        }
    }

    companion object {
        /**
         * Shared by every handler, so scheduleRedraw and setDirtyFlag contend across boards.
         */
        private val lock = ByteArray(1)

        /** Operations by seq id (BaseOperation.compareByOrder); equal ids keep their order. */
        private val BY_ORDER = Comparator<BaseOperation> { a, b -> a.compareByOrder(b) }
    }

    init {
        this.doodleId = doodleId
        this.attachId = attachId
        this.drawBridge = drawBridge
        // Only the application context is kept; it is used for dp-to-pixel conversion.
        context = DoodleConfig.getInstance().context.applicationContext
        operations = Collections.synchronizedList(LinkedList<BaseOperation>())
        operationsByShape = Collections.synchronizedMap(HashMap<ShapeBriefInfo, BaseOperation>())
        lastOperatorTime = HashMap<String, Long>()
        pointFilter = TouchSlopTracker()
        LogReporterDelegate.logTagged("doodle_doodleHandler", "DoodleHandler init, doodleId=$doodleId")
        // The slop passed is the square of 4 dp in pixels; for example, 12 px gives 144.
        pointFilter.setTouchSlop(Math.pow(DisplayUtils.dpToPx(context, 4.0f).toDouble(), 2.0).toFloat())
        pendingActions = ArrayList()
        pendingLock = ByteArray(0)
    }
}
